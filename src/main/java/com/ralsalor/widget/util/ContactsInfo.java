/*
 * Holds one contact's name and phone number, each empty by default.
 */
package com.ralsalor.widget.util;

public class ContactsInfo {

    public String Phone = "";
    public String Name = "";
}
