/*
 * Holds one story's title, content and tag and makes it Parcelable, so it can travel in a Bundle
 * or Intent; CREATOR rebuilds copies from a Parcel.
 */
package app.reader.ui;

import android.os.Parcel;
import android.os.Parcelable;

// النموذج
public class StoryItem implements Parcelable {
    public String title;
    public String content;
    public String tag;
    public StoryItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so adding a field means changing
     * both places in step.
     */
    public StoryItem(Parcel in) {
        title = in.readString();
        content = in.readString();
        tag = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<StoryItem> CREATOR = new Creator<StoryItem>() {
        @Override
        public StoryItem createFromParcel(Parcel in) {
            return new StoryItem(in);
        }

        @Override
        public StoryItem[] newArray(int size) {
            return new StoryItem[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(tag);
    }

    public StoryItem(String title, String content, String tag) {
        this.title = title;
        this.content = content;
        this.tag = tag;
    }
}
