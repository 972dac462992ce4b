/*
 * Holds one contact's display name and phone number, both starting empty.
 */
package com.ralsalor.foundation.util;

public class ContactsInfo {
    public String Phone = "";
    public String Name = "";
}
