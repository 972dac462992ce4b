/*
 * Mutable record of one audio track whose public fields the picker and the player read directly.
 */
package com.ralsalor.widget.media;

public class Music {
    public String Id;

    public String Title;

    public String Album;

    public long Album_id;

    public long Duration;

    public long Size;

    public String Url;

    public String Artist;

    public int IsMusic;
}
