/*
 * Stand-in for gdut.bsx.share2.FileUtil (Share2 library, not served): a shareable Uri for a file,
 * a content Uri through the app's androidx FileProvider when one is declared, else a file Uri.
 */
package gdut.bsx.share2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {

    /** shareType is the MIME type the file is shared as; the Uri does not depend on it. */
    public static Uri getFileUri(Context context, String shareType, File file) {
        String authority = fileProviderAuthority(context);
        if (authority != null) {
            try {
                return FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException e) {
                // The provider's paths do not cover this file.
                Log.w("FileUtil", "file outside the provider's paths: " + file, e);
            }
        }
        return Uri.fromFile(file);
    }

    /** Authority of the first FileProvider the app declares, or null. */
    private static String fileProviderAuthority(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) {
                return null;
            }
            for (ProviderInfo provider : info.providers) {
                if (FileProvider.class.getName().equals(provider.name) && provider.authority != null) {
                    return provider.authority.split(";")[0];
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("FileUtil", "own package not found", e);
        }
        return null;
    }
}
