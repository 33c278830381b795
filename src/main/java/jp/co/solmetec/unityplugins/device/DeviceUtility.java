/*
 * Read-only static queries for the app's version name and code, the OS release, the device model
 * and the default locale string. Both version lookups return a fallback constant instead of
 * throwing on any failure.
 */
package jp.co.solmetec.unityplugins.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public final class DeviceUtility
{
    private static final String TAG = "DeviceUtility";
    /**
     * Fallbacks returned when the package lookup fails.
     */
    public static final int UNKOWN_APP_VERSION_CODE = -1;
    public static final String UNKOWN_APP_VERSION_NAME = "Unkown App Version";

    private DeviceUtility()
    {
    }

    protected static PackageInfo getPackageInfo(Context context)
            throws PackageManager.NameNotFoundException
    {
        PackageManager mgr = context.getPackageManager();
        // Flags 0 request no optional sections; the version fields are filled regardless.
        return mgr.getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * バージョン名を取得する
     * @param context ContextオブジェクトまたはgetBaseContextの戻り値など
     * @return バージョン名。取得失敗の場合、UNKOWN_APP_VERSION_NAMEの値が返る
     */
    public static String getAppVersionName(final Context context)
    {
        // Preset so that any failure inside the try still returns the fallback.
        String ret = UNKOWN_APP_VERSION_NAME;

        try
        {
            final PackageInfo packageInfo = getPackageInfo(context);
            ret = packageInfo.versionName;
        } catch(Throwable e) {
            // Logs an empty message together with the stack trace, then falls through to the
            // fallback.
            Log.e(TAG, "", e);
        }

        return ret;
    }

    /**
     * バージョンコードを取得する
     * @param context ContextオブジェクトまたはgetBaseContextの戻り値など
     * @return バージョンコード。UNKOWN_APP_VERSION_CODEの値が返った場合、取得失敗している場合がある
     */
    public static int getAppVersionCode(final Context context)
    {
        int ret = UNKOWN_APP_VERSION_CODE;

        try
        {
            final PackageInfo packageInfo = getPackageInfo(context);
            ret = packageInfo.versionCode;
        } catch(Throwable e) {
            Log.e(TAG, "", e);
        }

        return ret;
    }

    /**
     * OSのバージョン情報を取得する
     * @return OSバージョン
     */
    public static String getOSVersion()
    {
        // The user-visible release string, such as "9", not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * デバイスの機種名を取得する
     * @return 機種名
     */
    public static String getDeviceModel()
    {
        return Build.MODEL;
    }

    /**
     * ロケール情報を取得する
     * @return Locale.getDefault().toString()で取得
     */
    public static String getLocale()
    {
        // Same format that LanguageManager inspects, for example "en_US".
        return Locale.getDefault().toString();
    }
}
