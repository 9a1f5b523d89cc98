/*
 * Wraps the private preferences file VALUES, which holds a theme style id under BACK_COLOR and a
 * mode under MOODE. getInstance shares one lazily built object, though the public constructor can
 * still make others over the same file. getThemeColor turns the stored style id into a color int
 * for tinting.
 */
package app.reader.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.melvetor.novelfiftyone.R;

public class ThemePrefs {
    public SharedPreferences prefs;
    public int textSize, lastColor, textColor, darkTextColor, mode;
    public Context context;
    public static ThemePrefs instance;
    public ThemePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("VALUES", Context.MODE_PRIVATE);
    }
    public static synchronized ThemePrefs getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared instance from holding on to an
            // Activity.
            instance = new ThemePrefs(context.getApplicationContext());
        }
        return instance;
    }
    public int getThemeColor() {
        // BACK_COLOR stores a style resource id, not a color; when it is unset, AppTheme is
        // assumed and resolves to pink.
        int colorCode = prefs.getInt("BACK_COLOR", R.style.AppTheme);
        switch (colorCode) {
            case R.style.AppTheme:
                colorCode = context.getResources().getColor(R.color.pink);
                break;
            case R.style.AppThemeGreen:
                colorCode = context.getResources().getColor(R.color.green);
                break;
            case R.style.AppThemeGray:
                colorCode = context.getResources().getColor(R.color.grey);
                break;  
            case R.style.AppThemeOrange:
                colorCode = context.getResources().getColor(R.color.orange);
                break;
            case R.style.AppThemePink:
                colorCode = context.getResources().getColor(R.color.pink);
                break;
            case R.style.AppThemePurple:
                colorCode = context.getResources().getColor(R.color.purple);
                break;
            // Red and DarkBlue use fixed framework colors, DarkRed and Black share dark_red, and
            // any unknown id falls to pink.
            case R.style.AppThemeRed:
                colorCode = Color.RED;
                break;  
            case R.style.AppThemeYellow:
                colorCode = context.getResources().getColor(R.color.yellow);
                break;
            case R.style.AppThemeDarkBlue:
                colorCode = Color.BLUE;
                break;
            case R.style.AppThemeDarkRed:
            case R.style.AppThemeBlack:
                colorCode = context.getResources().getColor(R.color.dark_red);
                break;
            case R.style.AppThemefairozi:
                colorCode = context.getResources().getColor(R.color.blueGreen);
                break;  
            case R.style.AppThemeBrown:
                colorCode = context.getResources().getColor(R.color.brown);
                break; 
            case R.style.AppThemeLightBlue:
                colorCode = context.getResources().getColor(R.color.blue);
                break;
            default:
                colorCode = context.getResources().getColor(R.color.pink);
                break;
        } 
        return colorCode;
    }  
    public int getMode() {
        // Also caches the value in the mode field; the value is 0 when it was never set.
        mode = prefs.getInt("MOODE", 0);
        return mode;
    }
    public void setMode(int mode) {
        // commit() writes to disk synchronously on the calling thread, and the value can be read
        // back right away.
        prefs.edit().putInt("MOODE", mode).commit();
    } 
    public void setBackColor(int backColor) {
        // Takes one of the R.style ids listed in getThemeColor; any other int reads back as pink.
        prefs.edit().putInt("BACK_COLOR", backColor).commit();
    }
}
