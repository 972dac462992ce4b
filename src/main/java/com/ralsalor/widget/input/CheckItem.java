/*
 * Serializable holder for one checkable input option: an id and title, with an optional value,
 * picture resource and selection flag.
 */
package com.ralsalor.widget.input;

import java.io.Serializable;

public class CheckItem implements Serializable {
    public String Id = "";
    public String Title = "";
    public String Value = "";
    public Integer Picture;
    public boolean IsSelected;

    public CheckItem(String id,String title){
        this.Id = id;
        this.Title = title;
    }

    /**
     * The two-argument constructor leaves Value empty and Picture null; this one fills both.
     */
    public CheckItem(String id,String title,String value,Integer picture){
        this.Id = id;
        this.Title = title;
        this.Value = value;
        this.Picture = picture;
    }
}
