// Stand-in for the B4A Phone library's Phone holder class (only PhoneIntents.OpenBrowser and PhoneSms.Send).
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

public class Phone {
    public static class PhoneIntents {
        /** An intent that opens the uri in the matching viewer (browser, market, ...). */
        public static Intent OpenBrowser(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }

    public static class PhoneSms {
        /** Sends a text message through the default SMS manager. */
        public void Send(String phoneNumber, String text) {
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, text, null, null);
        }
    }
}
