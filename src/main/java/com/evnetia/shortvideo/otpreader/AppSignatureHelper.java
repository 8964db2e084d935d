/*
 * Reads the signing certificates of this package. For each one it hashes the package name, a space
 * and the certificate's text form with SHA-256, keeps the first 9 bytes and Base64-encodes them
 * without padding or wrapping. getAppSignatures collects these hashes. A failed package lookup is
 * logged and returns the list built so far, which may be empty.
 */
package com.evnetia.shortvideo.otpreader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's SMS Retriever hashes: the 11 characters the server puts at the end of the OTP message
 * so that the SMS is delivered to this app. One hash per signing certificate.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String HASH_TYPE = "SHA-256";
    /**
     * 9 bytes are 72 bits, which Base64 turns into exactly 12 characters with no padding. Only the
     * first 11 are kept.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures;
            // From API 28 the signing info takes the place of the deprecated signature array.
            // getApkContentsSigners gives the current signers. info can be null, and that case
            // ends with an empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                android.content.pm.SigningInfo info = getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = info == null ? null : info.getApkContentsSigners();
            } else {
                signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null) {
                return appCodes;
            }
            for (Signature signature : signatures) {
                String hash = hash(packageName, signature.toCharsString());
                if (hash != null) {
                    appCodes.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppSignatureHelper", "Unable to find package to obtain hash.", e);
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        // The single space between the package name and the certificate text is part of the hashed
        // input. Any other separator yields different hashes.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // NO_PADDING and NO_WRAP keep '=' and newlines out of the string, so the substring is
            // exactly the 11 leading Base64 characters.
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            Log.e("AppSignatureHelper", "hash:NoSuchAlgorithm", e);
        }
        return null;
    }
}
