/*
 * Computes an uppercase hex MD5 string for a file by streaming its bytes through MessageDigest and
 * hex-encoding the digest.
 */
package app.ui.util;

import com.xuexiang.xupdate.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileHashes {

    /**
     * Writes two uppercase hex digits per byte, high nibble first. Masking with 0x0F after the
     * shift keeps negative bytes in range, so byte -81 becomes "AF".
     */
    private static String toHex(byte[] data) {
        final char[] result = new char[data.length << 1];
        final char[] hexDig = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int resultIndex = 0;
        for (int i = 0; i < data.length; ++i) {
            result[resultIndex++] = hexDig[(data[i] >>> 4) & 0x0F];
            result[resultIndex++] = hexDig[data[i] & 0x0F];
        }
        return new String(result);
    }

    /**
     * Returns an MD5 hex string, or "" when FileUtils.isFileExists rejects the file or any read or digest error
     * occurs. Callers cannot tell these cases apart.
     */
    public static String computeMd5(File file) {
        if (!FileUtils.isFileExists(file)) {
            return "";
        }
        InputStream inputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            inputStream = FileUtils.getFileInputStream(file);
            // Reads in 8192-byte chunks, so the whole file is never held in memory. The 16-byte
            // MD5 digest becomes 32 hex characters.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on success and on failure, so the stream is closed before either return value
            // reaches the caller.
            FileUtils.closeQuietly(inputStream);
        }
    }
}
