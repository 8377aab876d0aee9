/* Stand-in for the after-call SDK's contacts lookup (the SDK's own build can't be had): the device's contacts, through PhoneLookup. */
package com.calldorado.search.contact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactApi {
    private static final ContactApi INSTANCE = new ContactApi();
    private Context context;
    private Object searchListener;

    public static ContactApi getInstance() {
        return INSTANCE;
    }

    public boolean isContactsEnabled() {
        return context != null && context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /** The contact's name for the number, or null when it is no contact (or contacts can't be read). */
    public String getContact(Context context, String number) {
        this.context = context.getApplicationContext();
        if (number == null || number.isEmpty() || !isContactsEnabled()) return null;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setSearchListener(Object listener, boolean active, String from) {
        searchListener = listener;
    }
}
