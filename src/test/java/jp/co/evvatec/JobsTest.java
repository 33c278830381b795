/*
 * Checks one job of the game's Android side per test. Each test calls the plug-ins the way the
 * game does and asserts on what Robolectric's shadows recorded: alarms, notifications, started
 * intents, the clipboard, the view tree and the log. GameHost.start returns
 * UnityPlayer.currentActivity, so the activity field and that static are the same object and may
 * be passed interchangeably. Messages sent back to the game are checked through the UnityPlayer
 * and YouTubePlayer log tags.
 */
package jp.co.evvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import jp.co.evvatec.bakabonq.BakabonActivity;
import jp.co.evvatec.webviewplugin.WebViewPlugin;
import jp.co.evvatec.youtube.YoutubeViewActivity;
import jp.co.evvatec.youtube.YoutubeViewActivityBridge;
import jp.co.solmetec.share.DataShareManager;
import jp.co.solmetec.unityplugins.device.DeviceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** One test a job of the game's Android side, each through the code as the game joins it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = GameHost.start();
    }

    @Test
    public void launcherStartsTheGameActivityAsUnitysActivity() {
        assertTrue(activity instanceof BakabonActivity);
        // The package name comes from the manifest the runner loads.
        assertEquals("com.dtechno.bakabon", activity.getPackageName());
    }

    @Test
    public void firedNotificationShowsItsTextsAndOpensTheGame() {
        ((BakabonActivity) activity).RegisterLocalNotification(60, "ticker", "title", "body", 7);
        GameHost.fireNextAlarm();

        Notification n = shadowOf((NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("body", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("ticker", n.tickerText);
        // The small icon is expected to be the drawable named notification_icon, found by name in
        // the app's own package.
        assertEquals(activity.getResources().getIdentifier("notification_icon", "drawable",
                activity.getPackageName()), n.getSmallIcon().getResId());
        // Tapping the notification is expected to open BakabonActivity.
        assertEquals(BakabonActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        ((BakabonActivity) activity).RegisterLocalNotification(90, "ticker", "later", "body", 8);
        // Fires a second notification under another id, then checks that the first notification's
        // content PendingIntent is still live.
        GameHost.fireNextAlarm();
        assertFalse(shadowOf(n.contentIntent).isCanceled());
    }

    @Test
    public void unregisterRemovesThePendingAlarm() {
        ((BakabonActivity) activity).RegisterLocalNotification(60, "ticker", "title", "body", 7);
        ((BakabonActivity) activity).UnregisterLocalNotification(7);
        // Unregistering by the same id leaves no scheduled alarm.
        assertTrue(GameHost.alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void postLineSendsTheTextToLine() {
        GameHost.install("jp.naver.line.android");
        ((BakabonActivity) activity).PostLine("hello world");
        assertEquals(Uri.parse("line://msg/text/hello+world"), GameHost.nextStarted().getData());
    }

    @Test
    public void languageManagerGivesTheRowInTheDeviceLanguage() throws Exception {
        // Clears the cached instance so earlier rows don't shift the indexes.
        GameHost.clearStatic(LanguageManager.class, "m_instance");
        LanguageManager.registerData("エラー", "Error", "Erreur", "Errore", "Fehler", "Error", "Erro", "错误", "錯誤", "오류");
        LanguageManager.registerData("閉じる", "Close", "Fermer", "Chiudi", "Schließen", "Cerrar", "Fechar", "关闭", "關閉", "닫기");
        assertEquals(Locale.getDefault().toString(), LanguageManager.getDeviceLanguage());
        // Rows are indexed by registration order, so id 1 is the second row. The runner's default
        // locale is expected to select the English column.
        assertEquals("Close", LanguageManager.getText(1));
    }

    @Test
    public void isInstallApplicationFindsAnInstalledApp() {
        GameHost.install("com.example.other");
        assertTrue(UtilityPlugin.IsInstallApplication(UnityPlayer.currentActivity, "com.example.other"));
    }

    @Test
    public void openStoreShowsTheStorePage() {
        UtilityPlugin.OpenStore(UnityPlayer.currentActivity);
        Intent store = GameHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected store id is fixed and differs from the running package,
        // com.dtechno.bakabon.
        assertEquals(Uri.parse("market://details?id=jp.co.evvatec.balancekan"), store.getData());
    }

    @Test
    public void versionsAreTheManifests() {
        // The manifest gives versionName "1.0" and versionCode 1.
        assertEquals("1.0", UtilityPlugin.GetApplicationVersionName(UnityPlayer.currentActivity));
        assertEquals("1.0", DeviceUtility.getAppVersionName(activity));
        assertEquals(1, DeviceUtility.getAppVersionCode(activity));
    }

    @Test
    public void deviceInfoIsTheDevices() {
        // "15" and "robolectric" are the OS version and model that the runner reports, so they
        // follow the SDK the runner uses.
        assertEquals("15", DeviceUtility.getOSVersion());
        assertEquals("robolectric", DeviceUtility.getDeviceModel());
        assertEquals(Locale.getDefault().toString(), DeviceUtility.getLocale());
    }

    @Test
    public void copyClipBoardSetsTheClipboardText() {
        UtilityPlugin.CopyClipBoard(UnityPlayer.currentActivity, "ID-1234");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ID-1234", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void webViewLoadsSizedAndTellsTheGameObject() throws Exception {
        // Clears the shared layout so a layout left by an earlier test is not reused.
        GameHost.clearStatic(WebViewPlugin.class, "mLayout");
        WebViewPlugin plugin = new WebViewPlugin();
        plugin.init("Browser");
        plugin.setSize(200, 100);
        plugin.setPosition(10, 20);
        plugin.setJavaScriptEnabled(true);
        plugin.load("https://example.com/news");

        WebView web = GameHost.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals("https://example.com/news", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) ((FrameLayout) web.getParent()).getLayoutParams();
        assertEquals(200, box.width);
        assertEquals(100, box.height);
        assertEquals(10, box.leftMargin);
        assertEquals(20, box.topMargin);

        // Empties the log so that entry 0 under the UnityPlayer tag is the callback's message.
        ShadowLog.clear();
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/news");
        // The message has the form "UnitySendMessage", then the game object, the method and the
        // URL.
        assertEquals("UnitySendMessage Browser OnLoadFinish https://example.com/news",
                ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);

        FrameLayout layout = (FrameLayout) web.getParent();
        // A second init replaces the old web view. The layout keeps one child, and that child
        // loads the new URL.
        plugin.init("Browser");
        plugin.load("https://example.com/next");
        assertEquals(1, layout.getChildCount());
        assertEquals("https://example.com/next", shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void videoScreenLoadsItsIdAndClosesOnClose() {
        YoutubeViewActivityBridge.ShowActivity(UnityPlayer.currentActivity, "abc123");
        Intent show = GameHost.nextStarted();
        assertEquals(YoutubeViewActivity.class.getName(), show.getComponent().getClassName());

        ShadowLog.clear();
        // setup runs onCreate, where the player is initialized from the intent. The second
        // YouTubePlayer log entry is expected to be loadVideo with the id the bridge passed.
        YoutubeViewActivity video = Robolectric.buildActivity(YoutubeViewActivity.class, show).setup().get();
        assertTrue(ShadowLog.getLogsForTag("YouTubePlayer").get(1).msg.startsWith("loadVideo abc123"));
        // The close button is the first Button in the video screen's view tree. Clicking it should
        // finish the activity.
        Button close = GameHost.find(video.getWindow().getDecorView(), Button.class);
        assertEquals("CLOSE", close.getText());
        close.performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void sharedPictureGoesAsAFileProviderStream() throws Exception {
        File picture = new File(activity.getFilesDir(), "shot.png");
        new FileOutputStream(picture).close();
        DataShareManager.share(UnityPlayer.currentActivity, DataShareManager.Picture, "Look", picture.getPath());

        Intent send = GameHost.nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://com.dtechno.bakabon.fileprovider/files/shot.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
