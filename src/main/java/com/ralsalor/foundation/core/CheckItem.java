/*
 * Serializable selectable entry made of an id, a title, an optional value, an optional picture
 * resource and a selection flag. The two-argument constructor leaves Value empty and Picture null.
 */
package com.ralsalor.foundation.core;

import java.io.Serializable;

public class CheckItem implements Serializable {

    public String Id = "";
    public String Title = "";
    public String Value = "";
    public Integer Picture;
    public boolean IsSelected;

    public CheckItem(String Id, String Title) {
        this.Id = Id;
        this.Title = Title;
    }

    public CheckItem(String Id, String Title, String Value, Integer Picture) {
        this.Id = Id;
        this.Title = Title;
        this.Value = Value;
        this.Picture = Picture;
    }
}
