/*
 * Copies a PEM certificate file bundled in the app assets into the app's private files directory,
 * so callers can get a file path to it. The context is fetched from TVApiConfig on each call.
 * ensureCertFile does the copy once, while certExists and getCertPath report on the copied file.
 * They return false or "" when no context is set or no copy exists yet.
 */
package com.norlelor.tvapi.cert;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.SystemClock;

import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.tv3.TVApiConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public final class CertUtils {
    /**
     * Used both as the asset name and as the file name under the files directory.
     */
    private static final String CERT_FILE_NAME = "cacert_b.pem";

    public static boolean certExists() {
        Context context = TVApiConfig.get().getContext();
        if (context != null) {
            final String dstPath = context.getFilesDir().getAbsolutePath() + "/" + CERT_FILE_NAME;
            return (new File(dstPath)).exists();
        } else {
            return false;
        }
    }

    private static boolean deleteCert() {
        String certPath = getCertPath();
        // Returns true when the file existed before the delete was attempted; getCertPath already
        // yields "" if the file is missing.
        if (certPath != null && false == certPath.isEmpty()) {
            File file = new File(certPath);
            if (file.exists()) {
                file.delete();
                return true;
            }
        }
        return false;
    }

    public static String getCertPath() {
        // Checks existence first, so a missing file or null context gives "" rather than a path.
        return certExists()?TVApiConfig.get().getContext().getFilesDir().getAbsolutePath() + "/" + CERT_FILE_NAME:"";
    }

    public static boolean ensureCertFile() {
        // Elapsed-realtime stamp used only to log how long a copy took.
        long costTime = SystemClock.elapsedRealtime();

        Context context = TVApiConfig.get().getContext();

        if (context != null && assetExists(CERT_FILE_NAME, context)) {
            final String dstPath = context.getFilesDir().getAbsolutePath() + "/" + CERT_FILE_NAME;
            // An existing file is kept as is and not recopied, so a changed asset only reaches the
            // files directory after the old file is removed.
            if (!(new File(dstPath)).exists()) {
                // do copy
                boolean result = copyAsset(context, CERT_FILE_NAME, dstPath);
                ApiLog.debug("CertUtils", "copy cert file costs " + (SystemClock.elapsedRealtime() - costTime) + "ms");
                return result;
            }

            return true;
        } else {
            ApiLog.warn("CertUtils", "Context is null or asset file doesnot exist");
            return false;
        }

    }

    /**
     * Streams the asset in 1 KB chunks; on any exception both streams are closed and the partial
     * file is deleted, so a truncated copy is not left for certExists to find.
     */
    private static boolean copyAsset(Context context, String asset, String dstPath) {
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        File file;
        try {
            is = assetManager.open(asset);
            file = new File(dstPath);
            file.createNewFile();
            fos = new FileOutputStream(dstPath);//写数据路
            int byteCount;
            byte[] buffer = new byte[1024];
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            is.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            ApiLog.error("CertUtils", "CopyAssets" + e.getMessage());
            closeQuietly(is);
            closeQuietly(fos);
            new File(dstPath).delete();
            return false;
        }
        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Lists only the top level of the assets folder, so the name must match a root asset exactly;
     * a listing error counts as not found.
     */
    private static boolean assetExists(String name, Context context) {
        boolean bResult = false;
        try {
            Resources res = context.getResources();
            AssetManager am = res.getAssets();
            String fileList[] = am.list("");
            List<String> fileNames = Arrays.asList(fileList);
            if (fileNames.contains(name)) {
                bResult = true;
            }

        } catch (IOException e) {
            ApiLog.error("CertUtils", "FileExistInAssets" + e.getMessage());
            bResult = false;
        }
        return bResult;
    }
}
