/*
 * One list row: a story title and the icon resource drawn beside it.
 */
package app.reader.ui;

public class TitleItem
{
    public String title;
    public int iconRes;
}
