package com.ralsalor.foundation.core;

import java.io.Serializable;

public class ListItem implements Serializable {

    public String Id = "";
    public String Title = "";
    public String Value = "";
    public Integer Picture;
    public boolean IsSelected;

    public ListItem(String Id, String Title) {
        this.Id = Id;
        this.Title = Title;
    }

    public ListItem(String Id, String Title, String Value, Integer picture) {
        this.Id = Id;
        this.Title = Title;
        this.Value = Value;
        this.Picture = picture;
    }
}
