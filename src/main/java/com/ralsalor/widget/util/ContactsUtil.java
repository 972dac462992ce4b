/*
 * Reads contacts from the Android contacts provider. getContacts resolves one contact URI to its
 * name and first non-empty phone number through a second query on the phone table. readContacts
 * lists every phone row. Cursors are closed on both success and failure, and exceptions are
 * swallowed.
 */
package com.ralsalor.widget.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {

	private static final String ID = "_id";
	private static final String DISPLAY_NAME = "display_name";
	private static final String NUMBER = "data1";
	private static final String HAS_PHONE = "has_phone_number";
	private static final String CONTACT_ID = "contact_id";
	private static final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

	public static ContactsInfo getContacts(Context context, Uri uri) {
		Cursor cur = null;
		// A null uri gives null, whereas a failed query still returns a ContactsInfo holding
		// whatever was filled in.
		if (uri == null){
			return null;
		}
		ContactsInfo info = new ContactsInfo();
		try {
			cur = context.getContentResolver().query(
					uri, null, null, null, null);
			if (cur.moveToFirst()) {
				info.Name = cur.getString(cur.getColumnIndex(DISPLAY_NAME));
				String has_phone = cur.getString(cur.getColumnIndex(HAS_PHONE));
				String contacts_id = cur.getString(cur.getColumnIndex(ID));
				if (has_phone.equalsIgnoreCase("1")) {
					// 用来读取联系人
					Cursor phones = null;
					try {
						phones = context.getContentResolver().query(
								CONTENT_URI,
								null,
								CONTACT_ID + " = ?", new String[]{contacts_id},
								null);
						if (phones != null) {
							// Stops at the first non-empty number; if every number is empty, Phone
							// keeps the last row's value.
							while (phones.moveToNext()) {
								info.Phone = phones.getString(phones.getColumnIndex(NUMBER));
								if (!TextUtils.isEmpty(info.Phone)){
									break;
								}
							}
							phones.close();
						}
					}catch (Exception e){
						if (phones != null){
							phones.close();
						}
					}
				}
			}
			cur.close();
		} catch (Exception ex) {
			if (cur != null) {
				cur.close();
			}
		}
		return info;
	}

	public static List<ContactsInfo> readContacts(Context mContext) {
		List<ContactsInfo> contList = new ArrayList<>();
		Cursor cursor = null;
		try {
			// 查询联系人数据
			cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null,
					null);
			if (cursor != null) {
				// Adds one entry per phone row, so a contact with two numbers appears twice with
				// the same name.
				while (cursor.moveToNext()) {
					// 获取联系人姓名
					ContactsInfo  info = new ContactsInfo();
					info.Name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
					info.Phone = cursor.getString(cursor.getColumnIndex(NUMBER));
					contList.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contList;
	}
}
