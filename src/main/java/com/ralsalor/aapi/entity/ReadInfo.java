/*
 * Serializable record of user, site, book and page ids with two flags; every field starts
 * non-null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class ReadInfo implements Serializable {
    public String Id = "";
    public String UserId = "";
    public String SiteName = "";
    public String BookId = "";
    public String PageId = "";
    public Boolean BookEnabled = false;
    public Boolean AwardEnabled = false;
}
