/*
 * On a retriever broadcast it reads the status and, on success, extracts a six-digit code. When a
 * code is found, or on a timeout, it first releases itself through OTPManager and then calls the
 * listener. A successful broadcast whose message holds no six-digit run leaves the receiver
 * registered and calls nothing, and any other status is ignored.
 */
package com.evnetia.shortvideo.otpreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever's broadcast and hands the 6-digit code of the message to the listener,
 * or tells it that no message came within the retriever's five minutes.
 */
public class OTPBroadcastReceiver extends BroadcastReceiver {

    /**
     * The lookarounds reject a digit on either side. "code 123456." matches 123456, while
     * "1234567" has no match at all.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private OTPReceiverListener mListener;

    public OTPBroadcastReceiver() {
    }

    public OTPBroadcastReceiver(OTPReceiverListener listener) {
        this.mListener = listener;
    }

    public void setListener(OTPReceiverListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Object status = extras.get(SmsRetriever.EXTRA_STATUS);
        // A missing extra, or one that is not a Status, is treated as success, so the message text
        // alone decides.
        int code = status instanceof Status ? ((Status) status).getStatusCode() : CommonStatusCodes.SUCCESS;
        if (code == CommonStatusCodes.SUCCESS) {
            String otp = extractOtp(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
            if (otp != null) {
                // The receiver is released before the listener runs. A restart of OTPManager from
                // inside the listener therefore finds no stale active receiver to replace.
                OTPManager.release(context, this);
                if (mListener != null) mListener.onOTPReceived(otp);
            }
        } else if (code == CommonStatusCodes.TIMEOUT) {
            OTPManager.release(context, this);
            if (mListener != null) mListener.onOTPTimeout();
        }
    }

    /** The first run of exactly six digits in the message, or null. */
    static String extractOtp(String message) {
        if (message == null) {
            return null;
        }
        Matcher matcher = OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group() : null;
    }

    public interface OTPReceiverListener {
        void onOTPReceived(String otp);

        void onOTPTimeout();
    }
}
