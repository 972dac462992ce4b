/*
 * Holds the four string fields that PushHandler reads from a push message.
 */
package com.ralsalor.ebooke.receiver;

public class PushInfo {

    public String Type;
    public String Title;
    public String Site;
    public String Region;
}
