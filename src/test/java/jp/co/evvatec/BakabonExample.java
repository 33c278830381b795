/*
 * Drives the game's Android side from start to finish under Robolectric and prints each result
 * without asserting anything. GameHost launches the manifest's launcher activity. The method then
 * calls the plug-in entry points in turn: notifications, the messaging-app post, translated texts,
 * app and device info, the clipboard, the web view, the video screen and the share sheet. Each
 * call that starts an activity is read back at once with GameHost.nextStarted, which takes one
 * recorded intent off the queue, so every read matches its own call. Each result is printed on its
 * own line with a ">>" prefix, which sets it apart from the log lines sent to the same output.
 */
package jp.co.evvatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.evvatec.bakabonq.BakabonActivity;
import jp.co.evvatec.webviewplugin.WebViewPlugin;
import jp.co.evvatec.youtube.YoutubeViewActivityBridge;
import jp.co.solmetec.share.DataShareManager;
import jp.co.solmetec.unityplugins.device.DeviceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) launches the game's activity, then this makes the calls that the
 * game's C# scripts make, once for each job, and prints what comes back and the code's own log.
 * Not a test: run it with mvn -B -q test -Dtest=BakabonExample
 */
@RunWith(RobolectricTestRunner.class)
public class BakabonExample {

    @Test
    public void playTheGamesPart() throws Exception {
        // Sends android.util.Log output, including the UnitySendMessage and YouTubePlayer lines,
        // to standard output so it appears among the printed results.
        ShadowLog.stream = System.out;
        Activity started = GameHost.start();
        // The activity that start returned is read again through UnityPlayer.currentActivity. The
        // cast throws ClassCastException if the launcher activity is some other class.
        BakabonActivity game = (BakabonActivity) UnityPlayer.currentActivity;
        print("1 start", started.getClass().getName() + " in " + game.getPackageName());

        // Schedules an alarm under notification id 1. The alarm's operation PendingIntent holds
        // the intent that is printed below.
        game.RegisterLocalNotification(60, "Stamina is full", "Bakabon", "Come back and play!", 1);
        ShadowAlarmManager.ScheduledAlarm alarm = GameHost.alarms().peekNextScheduledAlarm();
        print("2 alarm at " + alarm.triggerAtTime, describe(shadowOf(alarm.operation).getSavedIntent()));
        // Firing the alarm runs its broadcast on the main looper, which posts notification 1. The
        // lookup below must come after this, or getNotification(1) returns null and the next line
        // fails.
        GameHost.fireNextAlarm();
        Notification n = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        print("2 notification", "title=" + n.extras.get(Notification.EXTRA_TITLE) + " text="
                + n.extras.get(Notification.EXTRA_TEXT) + " ticker=" + n.tickerText);
        // Registers id 2 and then unregisters it at once, so the printed count shows whether
        // cancelling by id left any alarm behind.
        game.RegisterLocalNotification(3600, "Event", "Bakabon", "The event starts", 2);
        game.UnregisterLocalNotification(2);
        print("3 alarms left after unregister", GameHost.alarms().getScheduledAlarms().size());

        game.PostLine("Let's play Bakabon!");
        // The messaging app is not installed yet, so this shows the fallback intent. BranchesTest
        // expects a store page for the app here.
        print("4 PostLine without LINE", describe(GameHost.nextStarted()));
        // Adds the package to the shadow package manager, so the second PostLine takes the
        // installed-app path.
        GameHost.install("jp.naver.line.android");
        game.PostLine("Let's play Bakabon!");
        print("4 PostLine with LINE", describe(GameHost.nextStarted()));

        // Rows are stored in call order, so this call makes row 0 and the next makes row 1. Each
        // row holds one text per language, in the order of the arguments.
        LanguageManager.registerData("エラー", "Error", "Erreur", "Errore", "Fehler", "Error", "Erro", "错误", "錯誤", "오류");
        LanguageManager.registerData("復元完了", "Restored", "Restauré", "Ripristinato", "Wiederhergestellt",
                "Restaurado", "Restaurado", "已恢复", "已恢復", "복원 완료");
        // getText returns the row at the given index in the device language. The printed text
        // therefore depends on which index RESTORE_COMPLETE holds.
        print("5 getText(RESTORE_COMPLETE)", LanguageManager.getText(LanguageManager.RESTORE_COMPLETE));
        print("5 getDeviceLanguage", LanguageManager.getDeviceLanguage());

        print("6 IsInstallApplication(LINE)", UtilityPlugin.IsInstallApplication(game, "jp.naver.line.android"));
        UtilityPlugin.OpenStore(game);
        print("7 OpenStore", describe(GameHost.nextStarted()));
        print("8 GetApplicationVersionName", UtilityPlugin.GetApplicationVersionName(game));
        print("8 getAppVersionName / Code", DeviceUtility.getAppVersionName(game) + " / "
                + DeviceUtility.getAppVersionCode(game));
        print("9 getOSVersion / getDeviceModel / getLocale", DeviceUtility.getOSVersion() + " / "
                + DeviceUtility.getDeviceModel() + " / " + DeviceUtility.getLocale());

        UtilityPlugin.CopyClipBoard(game, "TRANSFER-1234");
        print("10 clipboard", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());

        // init names the game object that receives the callbacks. Size, position and JavaScript
        // are set before load, so the view is added already sized.
        WebViewPlugin web = new WebViewPlugin();
        web.init("WebViewObject");
        web.setSize(640, 480);
        web.setPosition(0, 120);
        web.setJavaScriptEnabled(true);
        web.load("https://example.com/news");
        // Finds the WebView by walking the decor view tree. Its parent FrameLayout holds the size
        // as width and height and the position as the left and top margins, here 640x480 at 0,120.
        WebView view = GameHost.find(game.getWindow().getDecorView(), WebView.class);
        android.widget.FrameLayout.LayoutParams box =
                (android.widget.FrameLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        print("11 web view", shadowOf(view).getLastLoadedUrl() + " " + box.width + "x" + box.height + " at "
                + box.leftMargin + "," + box.topMargin + " js=" + view.getSettings().getJavaScriptEnabled());
        // The client callbacks are called by hand because no page really loads under Robolectric.
        // onPageFinished is what sends OnLoadFinish to the game object, which shows up in the log.
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "https://example.com/news", null);
        client.onPageFinished(view, "https://example.com/news");
        // The printed boolean comes from shouldOverrideUrlLoading for a tapped link. The label
        // expects the web view to leave that navigation to the game.
        print("11 link tapped, loading left to the game", client.shouldOverrideUrlLoading(view, "https://example.com/item/1"));
        // Passes -2, WebViewClient.ERROR_HOST_LOOKUP, with its description and failing URL.
        // Anything the client does with it shows only in the log.
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.com/offline");

        // ShowActivity only starts an intent. The activity is then built from that intent so its
        // onCreate runs and the player logs the style and the video id.
        YoutubeViewActivityBridge.ShowActivity(game, "dQw4w9WgXcQ");
        Intent video = GameHost.nextStarted();
        print("12 ShowActivity", describe(video));
        Robolectric.buildActivity(Class.forName(video.getComponent().getClassName()).asSubclass(Activity.class),
                video).setup();

        // A PlainText share with a null path sends the message alone.
        DataShareManager.share(game, DataShareManager.PlainText, "I scored 1200 points!", null);
        print("13 share text", describe(GameHost.nextStarted()));
        // The picture must exist under getFilesDir so the file provider can give it a content URI.
        // An empty file is enough.
        File picture = new File(game.getFilesDir(), "screenshot.png");
        new FileOutputStream(picture).close();
        DataShareManager.share(game, DataShareManager.Picture, "My screenshot", picture.getPath());
        print("13 share picture", describe(GameHost.nextStarted()));
    }

    private static void print(String what, Object result) {
        System.out.println(">> " + what + ": " + result);
    }

    /**
     * Returns "nothing started" for null, so a step that launched nothing still prints. Otherwise
     * it lists the action, data, type, component and every extra as key=value.
     */
    private static String describe(Intent intent) {
        if (intent == null) {
            return "nothing started";
        }
        StringBuilder s = new StringBuilder(intent.getAction() + " data=" + intent.getData() + " type="
                + intent.getType() + " component=" + intent.getComponent());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                s.append(" ").append(key).append("=").append(intent.getExtras().get(key));
            }
        }
        return s.toString();
    }
}
