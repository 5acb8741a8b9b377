/*
 * Registers a new user end to end. sendForm fills both pages of register and gets through the
 * terms and SMS dialogs. It then reads the four-digit code from the SMS that Robolectric's
 * SmsManager recorded. The tests then enter that code by hand, or deliver it as an incoming SMS
 * broadcast, or use a tell that is already taken. answer presses the dialogs from a helper thread,
 * and pressed records their titles so that the order can be asserted.
 */
package org.android.gpforwp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A new user registers, from the first start (main opens register) to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static final int OK = android.content.DialogInterface.BUTTON_POSITIVE;
    static final String TERMS = "شرایط استفاده از برنامه", SMS = "ارسال یک پیامک";

    /** The titles of the dialogs pressed, in order. */
    final List<String> pressed = new ArrayList<>();

    /** Presses the given buttons on the next modal dialogs, one each. A thread posts the tries, so that they also reach
     * a modal loop that waits for a reply from the server. */
    void answer(int... which) {
        // Dialogs shown while a modal loop holds the main thread can still be reached by messages
        // posted to the main looper, so the presses are posted from a second thread.
        Handler main = new Handler(Looper.getMainLooper());
        AtomicInteger k = new AtomicInteger();
        Dialog[] last = {null};
        Thread t = new Thread(() -> {
            // It posts at most 3000 tries, 5 ms apart, so it gives up after about 15 seconds. It
            // stops early once every requested button has been pressed.
            for (int n = 0; n < 3000 && k.get() < which.length; n++) {
                main.post(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    // last[0] keeps a dialog that is still shown from being pressed twice. k
                    // advances only on a press, so each entry of which goes to a different dialog,
                    // in order.
                    if (k.get() < which.length && d instanceof AlertDialog && d != last[0] && d.isShowing()) {
                        last[0] = d;
                        pressed.add(String.valueOf(shadowOf(d).getTitle()));
                        ((AlertDialog) d).getButton(which[k.getAndIncrement()]).performClick();
                    }
                });
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon, the thread that is still trying cannot keep the JVM alive after the test
        // ends.
        t.setDaemon(true);
        t.start();
    }

    static void type(android.app.Activity a, String view, String text) {
        ((EditText) Host.view(a, view)).setText(text);
    }

    /** First start: register over main; the form filled and sent on through both dialogs; returns the code SMSed. */
    String sendForm(Host h, String tell) {
        register r = h.await(register.class);
        type(r, "name", "Ali");
        type(r, "age", "25");
        type(r, "city", "Shiraz");
        Host.view(r, "button1").performClick();
        type(r, "tell", tell);
        type(r, "mail", "Ali@Mail.example");
        type(r, "password", "secret1");
        // The answers are armed before the click, because that click shows the terms dialog and
        // then the SMS dialog, and both must be confirmed for the form to go on.
        answer(OK, OK);
        Host.view(r, "button1").performClick();
        assertEquals(List.of(TERMS, SMS), pressed);
        h.await(sendcode.class);
        assertTrue(h.running(getcode.class));
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(tell, sms.getDestinationAddress());
        // The text must end in exactly four digits with only non-digits before them, so removing
        // the non-digits leaves the code, e.g. "code: 1234" gives "1234".
        assertTrue(sms.getText(), sms.getText().matches("\\D*\\d{4}"));
        return sms.getText().replaceAll("\\D", "");
    }

    @Test
    public void newUserRegistersWithTheCodeFromTheSms() throws Exception {
        Host h = Host.start();
        String code = sendForm(h, "09123334444");
        sendcode s = (sendcode) h.top();
        // Adding one always gives a wrong code, e.g. 1234 gives 1235, and 9999 gives 10000.
        type(s, "codetext", String.valueOf(Integer.parseInt(code) + 1));
        Host.view(s, "button1").performClick();
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        h.settle();
        // After the wrong code, settle runs any pending work, and sendcode must still be the top
        // activity.
        assertSame(s, h.top());
        type(s, "codetext", code);
        Host.view(s, "button1").performClick();
        h.await(main.class);
        assertTrue(report._isreg(null));
        assertFalse(h.running(getcode.class));
        // the server now holds the user (mail lower-cased)
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/wp/login.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("tell=09123334444&password=secret1".getBytes(StandardCharsets.UTF_8));
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.startsWith("200~!~0~!~Ali~!~09123334444~!~ali@mail.example~!~"));
    }

    @Test
    public void theCodeArrivingBySmsWhileGetcodeRunsRegisters() throws Exception {
        Host h = Host.start();
        sendForm(h, "09125556666");
        // The broadcast carries one PDU in 3GPP format, and its text is the SMS the app sent, so
        // the code it holds is the right one.
        Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
            .putExtra("pdus", new Object[] {deliverPdu("09125556666", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText())});
        Host.app().sendBroadcast(i);
        h.await(main.class);
        assertTrue(report._isreg(null));
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body. */
    static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // SMSC length 0 means no SMSC address follows. Next come the SMS-DELIVER first octet, the
        // sender length in digits, and the type of address.
        o.writeBytes(new byte[] {0, 4, (byte) from.length(), (byte) 0x81});
        for (int k = 0; k < from.length(); k += 2)
            o.write((k + 1 < from.length() ? from.charAt(k + 1) - '0' : 0xF) << 4 | (from.charAt(k) - '0'));
        // Protocol id 0, data coding 8 for UCS-2, then the seven timestamp octets.
        o.writeBytes(new byte[] {0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0});
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the user data length counts octets, two per UTF-16 unit.
        o.write(ud.length);
        o.writeBytes(ud);
        return o.toByteArray();
    }

    @Test
    public void aTellAlreadyRegisteredIsToldAndMainDoesNotOpen() throws Exception {
        Host h = Host.start();
        String code = sendForm(h, "09120000001");
        type(h.top(), "codetext", code);
        // The third dialog, raised by the server's reply for a tell that is already registered, is
        // pressed here. The click is blocked until that dialog is answered.
        answer(OK);
        Host.view(h.top(), "button1").performClick();
        h.until(() -> pressed.size() == 3);
        assertEquals("Existence Your Tell", pressed.get(2));
        h.settle();
        assertTrue(h.top() instanceof register);
        assertFalse(report._isreg(null));
    }

    @Test
    public void formRulesAndHavingAnAccount() throws Exception {
        Host h = Host.start();
        register r = h.await(register.class);
        type(r, "age", "25");
        // Typing 250 is refused: the field keeps 25 and a toast is shown.
        type(r, "age", "250");
        assertEquals("25", ((EditText) Host.view(r, "age")).getText().toString());
        assertEquals("عمو جون واقعا سنت ایقده؟؟؟؟", ShadowToast.getTextOfLatestToast());
        Host.view(r, "button1").performClick();
        assertEquals(View.VISIBLE, Host.view(r, "panel1").getVisibility());
        Host.view(r, "back").performClick();
        assertEquals(View.GONE, Host.view(r, "panel1").getVisibility());
        assertEquals(View.VISIBLE, Host.view(r, "age").getVisibility());
        Host.view(r, "button1").performClick();
        type(r, "tell", "09127778888");
        // With only the tell filled on the second page, the click shows a toast and no dialog.
        Host.view(r, "button1").performClick();
        assertEquals("لطفا شماره تلفن یا پسورد خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        h.settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(r, h.top());
        Host.view(r, "label2").performClick(); // "I already have an account"
        h.await(main.class);
        assertTrue(r.isFinishing() && report._isreg(null));
    }
}
