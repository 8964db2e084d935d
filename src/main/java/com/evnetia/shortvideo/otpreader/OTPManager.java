package com.evnetia.shortvideo.otpreader;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Waits for the OTP message: registers an OTPBroadcastReceiver for the SMS Retriever's broadcast
 * and starts the retriever. A new start replaces the receiver of the previous one.
 */
public class OTPManager {

    /** Held by Play services, which alone may send the retriever's broadcast. */
    private static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private static OTPBroadcastReceiver sActiveReceiver;

    private final Context mContext;
    private final OTPBroadcastReceiver.OTPReceiverListener mListener;

    private OTPManager(OTPManagerBuilder builder) {
        this.mContext = builder.context.getApplicationContext();
        this.mListener = builder.listener;
    }

    public void start() {
        OTPBroadcastReceiver receiver = new OTPBroadcastReceiver(mListener);
        synchronized (OTPManager.class) {
            release(mContext, sActiveReceiver);
            sActiveReceiver = receiver;
        }
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter, SEND_PERMISSION, null);
        }
        try {
            SmsRetriever.getClient(mContext).startSmsRetriever()
                    .addOnSuccessListener(unused -> Log.d("OTPManager", "SMS retriever started"))
                    .addOnFailureListener(e -> Log.e("OTPManager", "SMS retriever not started: " + e));
        } catch (RuntimeException e) {
            // No Play services on the device: the code is then typed by hand.
            Log.e("OTPManager", "SMS retriever not available: " + e);
        }
    }

    /** Unregisters the receiver if it is the active one; safe to call more than once. */
    static synchronized void release(Context context, OTPBroadcastReceiver receiver) {
        if (receiver == null || receiver != sActiveReceiver) {
            return;
        }
        sActiveReceiver = null;
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
    }

    public static class OTPManagerBuilder {
        private final Context context;
        private OTPBroadcastReceiver.OTPReceiverListener listener;

        public OTPManagerBuilder(Context context) {
            this.context = context;
        }

        public OTPManagerBuilder setListener(OTPBroadcastReceiver.OTPReceiverListener listener) {
            this.listener = listener;
            return this;
        }

        public OTPManager build() {
            return new OTPManager(this);
        }
    }
}
