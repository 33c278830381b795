/*
 * Runs when an alarm from LocalNotificationManager fires. It reads the title, subtitle, body and
 * key extras and builds a high-priority notification whose tap launches BakabonActivity. It then
 * posts the notification with the key as its id. Because the id is the key, a later alarm with the
 * same key replaces the shown notification instead of adding another.
 */
package jp.co.evvatec.bakabonq.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import jp.co.evvatec.bakabonq.BakabonActivity;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context _context, Intent _intent) {
        Log.i("NOTIFICATION", "!!!!!!! onReceive");

        String _title = _intent.getStringExtra("TITLE");
        String _subtitle = _intent.getStringExtra("SUBTITLE");
        String _body = _intent.getStringExtra("BODY");
        // A missing key falls back to 0, which then serves as both request code and notification
        // id.
        int _primaryKey = _intent.getIntExtra("PRIMARY_KEY", 0);


        // ACTION_MAIN with CATEGORY_LAUNCHER and these flags start the app the way its launcher
        // icon would, bringing an existing task forward.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(_context.getApplicationContext().getPackageName(),
                BakabonActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // FLAG_CANCEL_CURRENT drops any earlier tap intent made with this key before creating a
        // fresh one.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(_context, _primaryKey, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        //自身のアイコンを取得
        PackageManager pm = _context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(_context.getPackageName() , PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the method returns and no notification is posted.
            return;
        }
        int App_icon = applicationInfo.icon;
        // The launcher icon becomes the large bitmap, while the small icon is looked up by the
        // name "notification_icon" among drawables; getIdentifier yields 0 when no such drawable
        // exists.
        Bitmap App_icon_Bitmap = BitmapFactory.decodeResource(_context.getResources(),App_icon);
        int notification_icon = _context.getResources().getIdentifier("notification_icon",
                "drawable", _context.getPackageName());

        // 通知タイトル
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context);
        builder.setContentIntent(pendingIntent);
        builder.setTicker(_subtitle);
        builder.setSmallIcon(notification_icon);
        builder.setContentTitle(_title);
        builder.setContentText(_body);
        builder.setLargeIcon(App_icon_Bitmap);
        // The timestamp shown is the moment the broadcast arrived, not when it was scheduled.
        builder.setWhen(System.currentTimeMillis());
        // 通知時の音・バイブ・ライト
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        //ヘッドアップ表示
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        //通知開始
        NotificationManagerCompat manager = NotificationManagerCompat.from(_context);

        // id で通知を識別
        manager.notify(_primaryKey, builder.build());
    }
}
