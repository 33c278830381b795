/*
 * Schedules and cancels delayed local notifications for Unity code by arming AlarmManager with a
 * broadcast PendingIntent aimed at NotificationReceiver, which builds the notification when the
 * alarm fires. The primary key is that PendingIntent's request code, so sendNotification and
 * clearNotification must get the same key to refer to the same alarm.
 */
package jp.co.evvatec.bakabonq.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class LocalNotificationManager
{
    public void sendNotification(String _title,
                                 String _subtitle,
                                 String _body,
                                 int _delaySec,
                                 int _primaryKey)
    {
        Log.i("Unity","!!!!!! SendNotificationStart");
        Activity _activity = UnityPlayer.currentActivity;
        Context _context = _activity.getApplicationContext();
        Intent _intent = new Intent(_context, NotificationReceiver.class);
        _intent.putExtra("TITLE",_title);
        _intent.putExtra("SUBTITLE",_subtitle);
        _intent.putExtra("BODY",_body);
        // The key also travels as an extra so the receiver can reuse it as the notification id.
        _intent.putExtra("PRIMARY_KEY",_primaryKey);

        //Intentをラップ PendingIntent
        PendingIntent _sender = PendingIntent.getBroadcast(
                _context, _primaryKey, _intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Fire time is now plus _delaySec seconds, e.g. 3600 at 12:00:00 gives 13:00:00; zero or
        // negative gives a time not after now.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND,_delaySec);

        // アラームをセットする。
        AlarmManager alarm = (AlarmManager) _context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device to deliver the broadcast.
        alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), _sender);
    }

    public void clearNotification(int _primaryKey)
    {
        Log.i("Unity","ClearNotificationStart");
        Activity _activity = UnityPlayer.currentActivity;
        Context _context = _activity.getApplicationContext();
        // This intent has no extras, but with the same target and key it still matches the alarm
        // set in sendNotification.
        Intent _intent = new Intent(_context, NotificationReceiver.class);

        //Intentをラップ PendingIntent
        PendingIntent _sender = PendingIntent.getBroadcast(
                _context, _primaryKey, _intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // アラームを解除する。
        AlarmManager alarm = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(_sender);

        // Only the pending alarm is cleared here; a notification already posted stays on screen.
        _sender.cancel();
    }
}
