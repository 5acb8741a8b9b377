// Stand-in for the "Whatssapp" B4A library (the spelling is the app's): checks the contacts for a number and
// opens a WhatsApp chat with it.
package com.whatsapp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import anywheresoftware.b4a.BA;

public class Whatssapp {
    /** True when a contact has this phone number. */
    public boolean existPhoneNumber(BA ba, String number) {
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = context(ba).getContentResolver().query(uri, new String[]{PhoneLookup._ID}, null, null, null)) {
            return c != null && c.moveToFirst();
        }
    }

    /** Opens WhatsApp's chat link for the number (digits only, country code first). */
    public void OpenChatWithNumber(BA ba, String number) {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.whatsapp.com/send?phone=" + number.replaceAll("[^0-9]", "")));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context(ba).startActivity(i);
    }

    private static Context context(BA ba) {
        return ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }
}
