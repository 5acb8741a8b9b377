// Stand-in for the miscUtil library (Initialize, createContactEntry): adds a contact to the phone's contacts.
package lilivel.b4a.miscUtil;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class miscUtil {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    /** Inserts a raw contact (no account) with a name, a phone row and an email row; types go in as given. */
    public void createContactEntry(String name, String phone, int phoneType, String email, int emailType) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null).build());
        ops.add(row(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        ops.add(row(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Phone.NUMBER, phone)
                .withValue(CommonDataKinds.Phone.TYPE, phoneType).build());
        ops.add(row(CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Email.ADDRESS, email)
                .withValue(CommonDataKinds.Email.TYPE, emailType).build());
        ba.context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    // A data row that belongs to the raw contact inserted first in the batch.
    private static ContentProviderOperation.Builder row(String mimeType) {
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType);
    }
}
