// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The engine: two cameras (0 = back, with auto focus; 1 = front) whose preview draws nothing,
 * a recorder that writes each take as an MP4 of the recorded length, a compositor that writes a
 * timeline's range as an MP4 of the timeline's size, and a file prober. Every callback arrives on
 * the main thread, after the call that caused it has returned.
 */
public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;
    private static final int STATE_STOPPED = 0;
    private static final int STATE_COMPILE = 5;

    private static final String TAG = "NvsStreamingContext";
    /**
     * The camera count is fixed at two here, whatever cameras the device has, so the index checks
     * always allow a back camera 0 and a front camera 1; the real SDK counts the device's own
     * cameras.
     */
    private static final int DEVICE_COUNT = 2;
    private static final long DURATION_REPORT_MS = 100;
    private static final int[] CAPTURE_SHORT_SIDE = {360, 480, 720, 1080};
    /** The filters a camera picture can be given. */
    private static final List<String> BUILTIN_CAPTURE_FILTERS = Arrays.asList(
            "Cartoon", "Gray", "Sepia", "Negative", "Mosaic", "Vignette", "Sharpen");
    /** The face effect (face shape, cheek thinning, eye enlarging, ornaments). */
    private static final String AR_SCENE = "AR Scene";
    static final List<String> BUILTIN_VIDEO_FX = Collections.singletonList("Transform 2D");

    private static NvsStreamingContext instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager assetPackageManager;
    private final List<NvsCaptureVideoFx> captureFxs = new ArrayList<>();
    private CaptureDeviceCallback captureDeviceCallback;
    private CaptureRecordingDurationCallback recordingDurationCallback;
    private CompileCallback compileCallback;
    private NvsLiveWindow liveWindow;
    private int state = STATE_STOPPED;
    private int deviceIndex;
    private int resolutionGrade;
    private File recordingFile;
    private long recordingStart;
    private Runnable recordingTicker;
    private Runnable compileStep;
    private NvsTimeline compilingTimeline;

    private NvsStreamingContext(Context context) {
        appContext = context.getApplicationContext();
        assetPackageManager = new NvsAssetPackageManager(appContext);
    }

    /** The running application (the engine outlives the context it was made with under test hosts). */
    private Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app != null ? (Context) app : appContext;
        } catch (Exception e) {
            return appContext;
        }
    }

    /** The engine made by init, or null before it. */
    public static NvsStreamingContext getInstance() {
        return instance;
    }

    /** Makes the engine once; this stand-in needs no licence, so licensePath and flags are not used. */
    public static synchronized NvsStreamingContext init(Context context, String licensePath, int flags) {
        if (instance == null) {
            instance = new NvsStreamingContext(context);
        }
        return instance;
    }

    public static class CaptureDeviceCapability {
        public boolean supportAutoFocus;
    }

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);

        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceError(int captureDeviceIndex, int errorCode);

        void onCaptureDeviceStopped(int captureDeviceIndex);

        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);

        void onCaptureRecordingError(int captureDeviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        /** recordingDuration: microseconds recorded so far in the current take. */
        void onCaptureRecordingDuration(int captureDeviceIndex, long recordingDuration);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        captureDeviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        recordingDurationCallback = callback;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public int getStreamingEngineState() {
        return state;
    }

    // ---- camera ----

    public int getCaptureDeviceCount() {
        return DEVICE_COUNT;
    }

    public CaptureDeviceCapability getCaptureDeviceCapability(int captureDeviceIndex) {
        if (captureDeviceIndex < 0 || captureDeviceIndex >= DEVICE_COUNT) {
            return null;
        }
        CaptureDeviceCapability capability = new CaptureDeviceCapability();
        capability.supportAutoFocus = captureDeviceIndex == 0;
        return capability;
    }

    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow liveWindow) {
        this.liveWindow = liveWindow;
        return liveWindow != null;
    }

    /**
     * Fails without a connected live window, for a device that doesn't exist, or without the
     * camera permission. While that camera records, the take goes on; for another camera, the take
     * is finished first.
     */
    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        // No camera is opened here, and flags and aspectRatio are not used; the real SDK shapes
        // the preview to the aspect ratio. videoResGrade is only kept, clamped to 0..3, to size
        // the file a take is written to.
        if (liveWindow == null || captureDeviceIndex < 0 || captureDeviceIndex >= DEVICE_COUNT
                || context().checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (state == STREAMING_ENGINE_STATE_CAPTURERECORDING && captureDeviceIndex == deviceIndex) {
            return true;
        }
        stop();
        final int index = captureDeviceIndex;
        deviceIndex = index;
        resolutionGrade = Math.max(0, Math.min(videoResGrade, CAPTURE_SHORT_SIDE.length - 1));
        state = STREAMING_ENGINE_STATE_CAPTUREPREVIEW;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback != null) {
                    captureDeviceCallback.onCaptureDeviceCapsReady(index);
                    captureDeviceCallback.onCaptureDevicePreviewResolutionReady(index);
                    captureDeviceCallback.onCaptureDevicePreviewStarted(index);
                }
            }
        });
        return true;
    }

    public void startAutoFocus(RectF focusRect) {
        if (state != STREAMING_ENGINE_STATE_CAPTUREPREVIEW && state != STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            return;
        }
        final int index = deviceIndex;
        // No focusing happens here, and focusRect is not used. The result is just the capability
        // flag, so camera 0 always reports success and camera 1 always reports failure. The real
        // SDK focuses the camera on that area and reports the camera's outcome.
        final boolean focused = getCaptureDeviceCapability(index).supportAutoFocus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback != null) {
                    captureDeviceCallback.onCaptureDeviceAutoFocusComplete(index, focused);
                }
            }
        });
    }

    // ---- capture effects ----

    public List<String> getAllBuiltinCaptureVideoFxNames() {
        return new ArrayList<>(BUILTIN_CAPTURE_FILTERS);
    }

    public NvsCaptureVideoFx insertBeautyCaptureVideoFx(int insertPosition) {
        NvsCaptureVideoFx beauty = new NvsCaptureVideoFx("Beauty");
        beauty.setFloatVal("Strength", 0.5);
        beauty.setFloatVal("Whitening", 0);
        beauty.setFloatVal("Reddening", 0);
        // Capture effects are only kept in this list with their parameters. Nothing applies them
        // to a picture here, unlike the real SDK, whose capture effects change both the preview
        // and the recording.
        captureFxs.add(clamp(insertPosition), beauty);
        return beauty;
    }

    /** Null for an effect this engine does not have. */
    public NvsCaptureVideoFx insertBuiltinCaptureVideoFx(String fxName, int insertPosition) {
        if (!BUILTIN_CAPTURE_FILTERS.contains(fxName) && !AR_SCENE.equals(fxName)) {
            return null;
        }
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx(fxName);
        captureFxs.add(clamp(insertPosition), fx);
        return fx;
    }

    public boolean removeCaptureVideoFx(int captureVideoFxIndex) {
        if (captureVideoFxIndex < 0 || captureVideoFxIndex >= captureFxs.size()) {
            return false;
        }
        captureFxs.remove(captureVideoFxIndex);
        return true;
    }

    public void removeAllCaptureVideoFx() {
        captureFxs.clear();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, captureFxs.size()));
    }

    // ---- recording ----

    /** Records a take into filePath (an .mp4) from the camera being previewed. */
    public boolean startRecording(String filePath) {
        if (state != STREAMING_ENGINE_STATE_CAPTUREPREVIEW || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            Log.e(TAG, "Can't record to " + filePath, e);
            return false;
        }
        recordingFile = file;
        recordingStart = SystemClock.elapsedRealtime();
        state = STREAMING_ENGINE_STATE_CAPTURERECORDING;
        recordingTicker = new Runnable() {
            @Override
            public void run() {
                if (recordingTicker != this) {
                    return;
                }
                mainHandler.postDelayed(this, DURATION_REPORT_MS);
                if (recordingDurationCallback != null) {
                    recordingDurationCallback.onCaptureRecordingDuration(deviceIndex, recordedUs());
                }
            }
        };
        mainHandler.postDelayed(recordingTicker, DURATION_REPORT_MS);
        return true;
    }

    /** Finishes the take; the preview goes on. */
    public void stopRecording() {
        if (state == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            finishRecording();
            state = STREAMING_ENGINE_STATE_CAPTUREPREVIEW;
        }
    }

    private long recordedUs() {
        return (SystemClock.elapsedRealtime() - recordingStart) * 1000;
    }

    private void finishRecording() {
        mainHandler.removeCallbacks(recordingTicker);
        recordingTicker = null;
        final int index = deviceIndex;
        boolean written;
        try {
            int shortSide = CAPTURE_SHORT_SIDE[resolutionGrade];
            // The take's size ignores the camera and the aspect ratio given to
            // startCapturePreview. The short side comes from the clamped grade, and the long side
            // is 16/9 of it, rounded up to an even number. For example, grade 1 gives 480 by 854
            // (480*16/9 = 853, (853+1)/2*2 = 854), and grade 2 gives 720 by 1280.
            Mp4.write(recordingFile, recordedUs(), shortSide, (shortSide * 16 / 9 + 1) / 2 * 2);
            written = true;
        } catch (IOException e) {
            Log.e(TAG, "Can't write " + recordingFile, e);
            written = false;
        }
        final boolean ok = written;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback != null) {
                    if (ok) {
                        captureDeviceCallback.onCaptureRecordingFinished(index);
                    } else {
                        captureDeviceCallback.onCaptureRecordingError(index);
                    }
                }
            }
        });
    }

    /** Stops whatever runs: a take being recorded is finished, a compile is given up (failed). */
    public void stop() {
        if (state == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            finishRecording();
        }
        if (state == STREAMING_ENGINE_STATE_CAPTUREPREVIEW || state == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            final int index = deviceIndex;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (captureDeviceCallback != null) {
                        captureDeviceCallback.onCaptureDeviceStopped(index);
                    }
                }
            });
        }
        if (state == STATE_COMPILE) {
            mainHandler.removeCallbacks(compileStep);
            compileStep = null;
            final NvsTimeline timeline = compilingTimeline;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (compileCallback != null) {
                        compileCallback.onCompileFailed(timeline);
                    }
                }
            });
        }
        state = STATE_STOPPED;
    }

    // ---- timelines and files ----

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        if (videoEditRes == null || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0
                || videoFps == null || videoFps.num <= 0 || videoFps.den <= 0 || audioEditRes == null) {
            return null;
        }
        return new NvsTimeline(this, videoEditRes, videoFps, audioEditRes);
    }

    /**
     * Writes the range [startTime, endTime) (microseconds, cut to the timeline's length) to
     * outputFilePath, reporting progress and then the end.
     */
    public boolean compileTimeline(final NvsTimeline timeline, long startTime, long endTime, final String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        // videoResolutionGrade, videoBitrateGrade and flags are not used here, so the output
        // always has the timeline's own width and height. The real SDK scales its output to the
        // resolution grade.
        if (timeline == null || outputFilePath == null || state == STATE_COMPILE) {
            return false;
        }
        final long end = Math.min(endTime, timeline.getDuration());
        if (startTime < 0 || end <= startTime) {
            return false;
        }
        final long duration = end - startTime;
        stop();
        state = STATE_COMPILE;
        compilingTimeline = timeline;
        // The compile is simulated on the main thread. Progress 0, 10, ... 100 is reported over
        // eleven posts with no delay, and then the frameless file is written. It therefore ends
        // within a few message-loop turns instead of taking real encoding time.
        compileStep = new Runnable() {
            private int progress = 0;

            @Override
            public void run() {
                if (compileStep != this) {
                    return;
                }
                if (compileCallback != null) {
                    compileCallback.onCompileProgress(timeline, progress);
                }
                if (progress < 100) {
                    progress += 10;
                    mainHandler.post(this);
                    return;
                }
                compileStep = null;
                state = STATE_STOPPED;
                boolean ok;
                try {
                    Mp4.write(new File(outputFilePath), duration, timeline.videoRes.imageWidth, timeline.videoRes.imageHeight);
                    ok = true;
                } catch (IOException e) {
                    Log.e(TAG, "Can't write " + outputFilePath, e);
                    ok = false;
                }
                if (compileCallback != null) {
                    if (ok) {
                        compileCallback.onCompileFinished(timeline);
                    } else {
                        compileCallback.onCompileFailed(timeline);
                    }
                }
            }
        };
        mainHandler.post(compileStep);
        return true;
    }

    /** Null when the file (a path, or an http(s) address) can't be read. */
    public NvsAVFileInfo getAVFileInfo(String avFilePath) {
        if (avFilePath == null || avFilePath.isEmpty()) {
            return null;
        }
        File file = avFilePath.startsWith("http://") || avFilePath.startsWith("https://")
                ? fetch(avFilePath) : new File(avFilePath);
        return file == null ? null : Mp4.read(file);
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    /** A copy of a remote file, downloaded once (off the calling thread, which waits for it). */
    private File fetch(final String address) {
        final File file = new File(new File(context().getCacheDir(), "nvs"), Integer.toHexString(address.hashCode()) + ".mp4");
        if (file.isFile()) {
            return file;
        }
        final boolean[] ok = {false};
        Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                file.getParentFile().mkdirs();
                File part = new File(file.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        copy(in, out);
                    } finally {
                        connection.disconnect();
                    }
                    ok[0] = part.renameTo(file);
                } catch (IOException e) {
                    Log.e(TAG, "Can't read " + address, e);
                    part.delete();
                }
            }
        });
        download.start();
        try {
            download.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return ok[0] ? file : null;
    }

    /** A file of the app's assets for "assets:/name", otherwise the file at that path. */
    static InputStream open(Context context, String path) throws IOException {
        if (path.startsWith("assets:/")) {
            return context.getAssets().open(path.substring("assets:/".length()));
        }
        return new FileInputStream(path);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
