/*
 * Serializable notice with text, a time string and a newest flag, all starting non-null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class NoticeInfo implements Serializable {

    public String Id = "";
    public String Title = "";
    public String CreateTime = "";
    public String Detail = "";
    public Boolean IsNewest = false;
}
