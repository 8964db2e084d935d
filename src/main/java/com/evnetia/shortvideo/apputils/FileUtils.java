/*
 * Formats byte counts as megabytes for the download progress line.
 */
package com.evnetia.shortvideo.apputils;

import java.util.Locale;

public class FileUtils {

    /** Download progress as text, e.g. "1.20 MB/5.00 MB". */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes) {
        // Divides by 1,048,576 and keeps two decimals: 1,258,291 bytes gives "1.20 MB".
        // Locale.ENGLISH keeps the dot as the decimal separator.
        return String.format(Locale.ENGLISH, "%.2f MB", bytes / (1024.00 * 1024.00));
    }
}
