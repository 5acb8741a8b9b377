// Stand-in for the B4A runtime's NotificationWrapper: a status-bar Notification on channel "default".
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    static final String CHANNEL = "default";

    private static NotificationManager manager() {
        NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL) == null)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        return nm;
    }

    public void Initialize() {
        manager();
        Notification.Builder b = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(BA.applicationContext, CHANNEL) : new Notification.Builder(BA.applicationContext);
        setObject(b.setWhen(System.currentTimeMillis()).build());
    }
    /** Title, body and the activity (module class, name or intent) opened when it is tapped. */
    public void SetInfo(CharSequence title, CharSequence body, Object activity) {
        Notification n = getObject();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, body);
        Context c = BA.applicationContext;
        Intent i = null;
        try {
            if (activity instanceof Intent) i = (Intent) activity;
            else if (activity instanceof Class) i = new Intent(c, (Class<?>) activity);
            else if (activity instanceof String && !((String) activity).isEmpty())
                i = new Intent(c, Class.forName(BA.packageName + "." + ((String) activity).toLowerCase(BA.cul)));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (i != null)
            n.contentIntent = PendingIntent.getActivity(c, 0, i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    public void Notify(int id) {
        Notification n = getObject();
        if (n.icon == 0 && n.getSmallIcon() == null)
            n.icon = BA.applicationContext.getApplicationInfo().icon != 0 ? BA.applicationContext.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        manager().notify(id, n);
    }
}
