// Stand-in for B4A's HttpUtils2 HttpJob class module: POSTs a string on a background thread and raises
// "jobdone" (with the job) on the BA given to _initialize, on the main thread.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    private BA ba;
    private byte[] reply = new byte[0];

    /**
     * The target argument is ignored in this stub: in HttpUtils2 the JobDone event goes to the
     * target module passed here, while this stub raises it on the given ba.
     */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        _jobname = name;
        return "";
    }

    public String _poststring(final String link, final String text) {
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                String error = "";
                byte[] body = new byte[0];
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
                    try {
                        c.setConnectTimeout(30000);
                        c.setReadTimeout(30000);
                        c.setDoOutput(true);
                        c.setRequestMethod("POST");
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        byte[] out = text.getBytes(StandardCharsets.UTF_8);
                        c.setFixedLengthStreamingMode(out.length);
                        try (OutputStream os = c.getOutputStream()) {
                            os.write(out);
                        }
                        int code = c.getResponseCode();
                        ok = code >= 200 && code < 300;
                        InputStream in = ok ? c.getInputStream() : c.getErrorStream();
                        body = in == null ? new byte[0] : readAll(in);
                        if (!ok)
                            error = "HTTP " + code + " " + c.getResponseMessage();
                    } finally {
                        c.disconnect();
                    }
                } catch (Exception e) {
                    ok = false;
                    error = e.toString();
                }
                final boolean fOk = ok;
                final String fError = error;
                final byte[] fBody = body;
                BA.handler.post(new Runnable() {
                    public void run() {
                        _success = fOk;
                        _errormessage = fError;
                        reply = fOk ? fBody : new byte[0];
                        ba.raiseEvent(httpjob.this, "jobdone", httpjob.this);
                    }
                });
            }
        }, "httpjob-" + _jobname).start();
        return "";
    }

    public String _getstring() {
        return new String(reply, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (in) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                b.write(buf, 0, n);
            return b.toByteArray();
        }
    }
}
