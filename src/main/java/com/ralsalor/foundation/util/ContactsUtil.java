/*
 * Reads contacts through the content resolver. readContacts lists every phone data row, so a
 * contact with two numbers gives two entries. getContacts resolves one contact row URI to its name
 * and its first non-empty phone number. Both methods close their cursors and return what was read
 * even when a query throws.
 */
package com.ralsalor.foundation.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {
    private static final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    private static final String ID = ContactsContract.Contacts._ID;
    private static final String HAS_PHONE = ContactsContract.Contacts.HAS_PHONE_NUMBER;
    private static final String CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
    private static final String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
    private static final String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;

    /**
     * Each row of Phone.CONTENT_URI is one phone number, so the list holds one name and number
     * pair per number. On failure the stack trace is printed and the rows read so far are
     * returned.
     */
    public static List<ContactsInfo> readContacts(Context context) {
        List<ContactsInfo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    ContactsInfo info = new ContactsInfo();
                    info.Name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
                    info.Phone = cursor.getString(cursor.getColumnIndex(NUMBER));
                    result.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns null only for a null URI. Otherwise it returns a ContactsInfo whose fields stay
     * empty if the row is missing or the lookup throws. data must point at a row that has the
     * Contacts display name, has-phone flag and _ID columns.
     */
    public static ContactsInfo getContacts(Context context, Uri data) {
        if (data == null) {
            return null;
        }
        ContactsInfo result = new ContactsInfo();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(data, null, null, null, null);
            if (cursor.moveToFirst()) {
                result.Name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
                String hasPhone = cursor.getString(cursor.getColumnIndex(HAS_PHONE));
                String contactId = cursor.getString(cursor.getColumnIndex(ID));

                // The has-phone column holds "1" when numbers exist. Only then does a second query
                // run for the phone rows whose CONTACT_ID matches this contact's _ID.
                if (hasPhone.equalsIgnoreCase("1")) {
                    Cursor phones = null;
                    try {
                        phones = context.getContentResolver().query(CONTENT_URI, null, CONTACT_ID + " = ?", new String[]{contactId}, null);
                        if (phones != null) {
                            // Stops at the first non-empty number; if every number is empty, Phone
                            // keeps the last value read.
                            while (phones.moveToNext()) {
                                result.Phone = phones.getString(phones.getColumnIndex(NUMBER));
                                if (!TextUtils.isEmpty(result.Phone))
                                    break;
                            }
                            phones.close();
                        }
                    } catch (Exception e) {
                        if (phones != null) {
                            phones.close();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
