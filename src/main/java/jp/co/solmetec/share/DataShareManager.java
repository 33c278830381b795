/*
 * Builds an ACTION_SEND intent for plain text, an image or a video and starts it from the given
 * Activity. Media files are attached as FileProvider content URIs in EXTRA_STREAM. A non-empty
 * message is added as EXTRA_TEXT. Failures are logged and never passed back to the caller.
 */
package jp.co.solmetec.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class DataShareManager
{
    private static final String TAG = "DataShareManager";
    /**
     * FileProvider authority; getUriForFile throws IllegalArgumentException if this does not match
     * a declared provider or the file lies outside its configured paths.
     */
    private static final String IDENTIFIER = "com.dtechno.bakabon.fileprovider";

    /**
     * Allowed dataType values for share; any other value is logged and ignored.
     */
    public static final int PlainText = 1;
    public static final int Picture = 2;
    public static final int Movie = 3;

    private DataShareManager()
    {
    }

    /**
     * インテントで共有する
     * @param owner 呼び出し元のActivity
     * @param dataType PlainText,Picture,Movieのいづれか
     * @param message 共有する文字。省略する場合はnullを指定する。
     * @param param Picture,Movieの場合はファイル名. 共有するメディアファイル。
     *              絶対パス、相対パスは呼び出し元で決定する
     */
    public static void share(final Activity owner, final int dataType,
                             final String message, final String param)
    {
        try
        {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String mime;
            switch(dataType)
            {
                // Plain text attaches no stream, so param is ignored in this case.
                case PlainText:
                    mime = "text/*";
                    break;
                case Picture:
                    mime = "image/*";
                    putExtraStream(intent, param, owner);
                    break;
                case Movie:
                    mime = "video/*";
                    putExtraStream(intent, param, owner);
                    break;
                default:
                    Log.e(TAG, "Unknown dataType:" + dataType + ", param:" + param);
                    // Returns before startActivity, so an unknown type opens nothing.
                    return;
            }

            // Both null and "" skip EXTRA_TEXT; TextUtils.isEmpty is true for either.
            if(TextUtils.isEmpty(message) == false)
            {
                intent.putExtra(Intent.EXTRA_TEXT, message);
            }

            intent.setType(mime);
            owner.startActivity(intent);

        } catch (Throwable e) {
            Log.e(TAG, "Error", e);
            Log.e(TAG, "dataType:" + dataType + ", param:" + param);
        }
    }

    /**
     * ファイルをFileProvider経由のStreamとして設定する
     * @param target
     * @param filePath
     * @param _context
     */
    private static void  putExtraStream(Intent target, String filePath, Activity _context){
        // A relative filePath resolves against the process's working directory.
        File forUriFile = new File(filePath);
        final Uri uri = FileProvider.getUriForFile(_context, IDENTIFIER, forUriFile);
        target.putExtra(Intent.EXTRA_STREAM, uri);
    }
}
