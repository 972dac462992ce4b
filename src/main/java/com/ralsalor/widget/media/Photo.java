/*
 * Serializable record of one image: numeric id kept as text, file path, and picker selection flag.
 */
package com.ralsalor.widget.media;

import java.io.Serializable;

public class Photo implements Serializable {
    public String Id;

    public String Path;

    public boolean IsSelected = false;

    public Photo(int id, String path) {
        this.Id = String.valueOf(id);
        this.Path = path;
    }
}
