package com.evnetia.shortvideo.apputils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The S3 client of the uploads: region and bucket from the AWS_* preferences, access and secret keys
 * held in memory only (all filled from credentials.php). The system property "s3.endpoint", when set, points it at another
 * S3-compatible server; objects are then addressed path-style (endpoint/bucket/key).
 */
public class AwsUtil {

    private static final String ENDPOINT_PROPERTY = "s3.endpoint";
    private static final ExecutorService DELETER = Executors.newSingleThreadExecutor();
    private static volatile String accessKey = "";
    private static volatile String secretKey = "";

    /** The keys of credentials.php, kept for this process only: never written to the preferences. */
    public static void setCredentials(String access, String secret) {
        accessKey = access;
        secretKey = secret;
    }

    public TransferUtility getTransferUtility(Context context) {
        Context appContext = context.getApplicationContext();
        // Transfers ask the handler whether the network is up, and wait for it when it is not.
        TransferNetworkLossHandler.getInstance(appContext);
        Global global = new Global(appContext);
        return TransferUtility.builder()
                .context(appContext)
                .s3Client(getS3Client(appContext))
                .defaultBucket(global.getPrefString(AppConstant.AWS_BUCKET_NAME))
                .build();
    }

    /**
     * Removes an uploaded object from the bucket, off the main thread. An empty or null key (a file
     * that was never uploaded) is ignored.
     */
    public static void deleteFile(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String bucket = new Global(appContext).getPrefString(AppConstant.AWS_BUCKET_NAME);
        DELETER.execute(() -> {
            try {
                getS3Client(appContext).deleteObject(bucket, key);
            } catch (Exception e) {
                Log.e("AwsUtil", "delete " + key + ": " + e);
            }
        });
    }

    private static AmazonS3Client getS3Client(Context context) {
        Global global = new Global(context);
        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, secretKey);
        AmazonS3Client client = new AmazonS3Client(credentials, Region.getRegion(region(global.getPrefString(AppConstant.AWS_BUCKET_REGION))));
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (!TextUtils.isEmpty(endpoint)) {
            client.setEndpoint(endpoint);
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        return client;
    }

    /** The region of the preference, e.g. "ap-south-1"; us-east-1 when it is unset or unknown. */
    private static Regions region(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                return Regions.fromName(name.trim());
            } catch (IllegalArgumentException e) {
                Log.e("AwsUtil", "unknown region " + name);
            }
        }
        return Regions.US_EAST_1;
    }
}
