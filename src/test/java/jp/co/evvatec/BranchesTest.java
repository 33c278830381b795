/*
 * Covers the fallbacks and failure paths of the same plug-ins. Each test starts from a freshly
 * launched game activity. Two static fields outlive a test: LanguageManager's cached instance and
 * the web plug-in's layout. GameHost.clearStatic resets them by reflection before a test relies on
 * them.
 */
package jp.co.evvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;
import java.util.Locale;

import jp.co.evvatec.bakabonq.BakabonActivity;
import jp.co.evvatec.webviewplugin.WebViewPlugin;
import jp.co.solmetec.share.DataShareManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BranchesTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = GameHost.start();
    }

    @Test
    public void languageIsChosenOnceFromTheLocale() throws Exception {
        // Each pair is a default locale and the language expected for it. Locales without their
        // own entry fall to a fixed one per language: en_GB gives en_US, pt_PT gives pt_BR, es_MX
        // gives es_ES, and zh_HK gives en_US.
        String[][] cases = {
                {"ja_JP", "ja_JP"}, {"en_GB", "en_US"}, {"fr_FR", "fr_FR"}, {"it_IT", "it_IT"},
                {"de_DE", "de_DE"}, {"zh_CN", "zh_CN"}, {"zh_TW", "zh_TW"}, {"ko_KR", "ko_KR"},
                {"pt_PT", "pt_BR"}, {"es_MX", "es_ES"}, {"zh_HK", "en_US"},
        };
        Locale before = Locale.getDefault();
        try {
            for (String[] c : cases) {
                String[] parts = c[0].split("_");
                Locale.setDefault(new Locale(parts[0], parts[1]));
                // The language is cached in m_instance, so it must be cleared after each
                // setDefault. Otherwise the first case's answer would be returned for every later
                // one.
                GameHost.clearStatic(LanguageManager.class, "m_instance");
                assertEquals(c[0], c[1], LanguageManager.getDeviceLanguage());
            }
        } finally {
            // Restores the default locale so later tests in the same JVM see the original one.
            Locale.setDefault(before);
        }
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void textOfAnIdWithNoRowThrows() throws Exception {
        // With the instance cleared no rows are registered, so asking for any id throws
        // IndexOutOfBoundsException.
        GameHost.clearStatic(LanguageManager.class, "m_instance");
        LanguageManager.getText(LanguageManager.CLOSE);
    }

    @Test
    public void withoutLineItsStorePageOpens() {
        assertFalse(UtilityPlugin.IsInstallApplication(activity, "jp.naver.line.android"));
        ((BakabonActivity) activity).PostLine("hello");
        Intent store = GameHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=jp.naver.line.android"), store.getData());
    }

    @Test
    public void shareStartsNothingForAnUnknownTypeOrAFileOutsideTheProvider() {
        // 9 is not one of the share types, so nothing is started.
        DataShareManager.share(activity, 9, "text", null);
        assertNull(GameHost.nextStarted());
        // The clip sits in the cache directory, and the test name marks it as outside the
        // provider. No intent is sent.
        DataShareManager.share(activity, DataShareManager.Movie, "text",
                new File(activity.getCacheDir(), "clip.mp4").getPath());
        assertNull(GameHost.nextStarted());
    }

    @Test
    public void emptyMessageAddsNoText() {
        DataShareManager.share(activity, DataShareManager.PlainText, "", null);
        Intent send = GameHost.nextStarted();
        assertEquals("text/*", send.getType());
        assertFalse(send.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void hiddenWebViewLeavesTheLayout() throws Exception {
        GameHost.clearStatic(WebViewPlugin.class, "mLayout");
        WebViewPlugin plugin = new WebViewPlugin();
        plugin.init("Browser");
        plugin.load("https://example.com/");
        WebView web = GameHost.find(activity.getWindow().getDecorView(), WebView.class);
        // Hiding the view detaches it from its parent, so getParent returns null.
        plugin.setVisibility(false);
        assertNull(web.getParent());
    }
}
