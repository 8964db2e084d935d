/*
 * The whole screen is driven by the process-wide NvsStreamingContext, whose engine state (preview
 * or recording) decides what each button does. Each take is recorded to its own file, and its path
 * is added to recFiles. Durations come back in microseconds through onCaptureRecordingDuration and
 * are added to a running total, which is compared with m_maxDuration. compileVideo builds a
 * timeline from recFiles, and the engine reports back through the compile callbacks registered in
 * initCapture. SetUpCtl reports slider and menu choices through SetUpCtlListener, and these are
 * applied to the capture effects: beauty at index 0, an optional filter at index 1, and the AR
 * face effect after them.
 */
package com.evnetia.shortvideo.videomaker.douvideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.post.PostActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.dualcapture.SetUpCtl;
import com.evnetia.shortvideo.videomaker.edit.music.SelectMusicActivity;
import com.evnetia.shortvideo.videomaker.utils.MediaScannerUtil;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The record screen: records takes from the camera while the chosen sound plays, up to the sound's
 * length (or 15 s without a sound), joins the takes into one video and opens PostActivity with it.
 * Extras: music_name, music_path (a local file, "" for none), get_duration (the sound's length in
 * ms), from, initArScene, BeautyStrength, CheekThinning, EyeEnlarging (0-100).
 */
public class DouVideoCaptureActivity extends AppCompatActivity implements NvsStreamingContext.CaptureDeviceCallback,
        NvsStreamingContext.CaptureRecordingDurationCallback,
        NvsStreamingContext.CompileCallback,
        SetUpCtl.SetUpCtlListener {

    private static final String TAG = "DouVideoCapture";
    private static final int REQUEST_PERMISSION_CODE = 0;
    private static final int REQUEST_SELECT_MUSIC = 1;
    /** The longest video without a sound, in microseconds. */
    private static final long DEFAULT_MAX_DURATION = 15 * 1000000L;

    /**
     * Shared by the whole process; getInstance returns null until init has been called once.
     */
    private NvsStreamingContext mStreamingContext;
    private NvsLiveWindow m_liveWindow;
    private SetUpCtl m_setUpCtl;
    private NvsCaptureVideoFx m_beauty;
    private NvsCaptureVideoFx m_filter;
    private NvsCaptureVideoFx m_ARFace;
    /**
     * The beauty effect's own starting values, read when it is inserted. onBeautyColorReset
     * multiplies them by 100 to get slider positions.
     */
    private double m_strengthDefaultValue, m_whiteningDefaultValue, m_reddeningDefaultValue;
    /**
     * The 0-100 values from the extras. They set the sliders at start and again on a shape reset.
     */
    private int m_beautyStrength, m_cheekThinning, m_eyeEnlarging;
    private int m_currentDeviceIndex;
    /**
     * Set only when both camera and microphone permission are held; until then startCapturePreview
     * does nothing.
     */
    private boolean m_permissionGranted;
    /**
     * Stops the automatic end at the cap from firing twice, since duration callbacks can still
     * arrive after the first one reaches the cap.
     */
    private boolean m_isStopRecording;
    /**
     * In microseconds: the total is the sum of finished takes, and the current value is the
     * running take, which is added to the total when the take stops.
     */
    private long m_totalRecordingDuration = 0;
    private long m_curRecordingDuration = 0;
    private long m_maxDuration = DEFAULT_MAX_DURATION;
    /**
     * Absolute paths of the takes in the order recorded. A path is added only once startRecording
     * has succeeded.
     */
    private final ArrayList<String> recFiles = new ArrayList<>();
    /**
     * Set by compileVideo and read by onCompileFinished when the engine reports that the file is
     * done.
     */
    private String m_compileFile;

    private TextView m_shootingTimeTxt, m_totalTimeTxt, m_musicNameTxt;
    private ProgressBar m_recordProgress, m_progress;
    private Button m_switchBtn, m_nextBtn;
    private View m_compileLayout;

    /**
     * Null whenever no sound file is chosen.
     */
    private SimpleExoPlayer player;
    private String mMusicName = "";
    private String mMusicPath = "";
    private String mFrom = "";
    private Global mGlobal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStreamingContext = NvsStreamingContext.getInstance();
        if (mStreamingContext == null) {
            mStreamingContext = NvsStreamingContext.init(getApplicationContext(), "assets:/7857-267-96f27bd109fe733dfbba8d69107446aa.lic", 1);
        }
        // Stops any preview, playback or recording the shared engine is still running before
        // capture is set up here.
        mStreamingContext.stop();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mGlobal = new Global(this);
        // A missing extras Bundle becomes an empty one, so each get below falls back to its
        // default.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mFrom = extras.getString("from", "");
        boolean initArScene = extras.getBoolean("initArScene", false);
        m_beautyStrength = extras.getInt("BeautyStrength", 0);
        m_cheekThinning = extras.getInt("CheekThinning", 0);
        m_eyeEnlarging = extras.getInt("EyeEnlarging", 0);
        setContentView(R.layout.activity_dou_video_capture);

        m_liveWindow = findViewById(R.id.liveWindow);
        m_setUpCtl = findViewById(R.id.setUpCtl);
        m_shootingTimeTxt = findViewById(R.id.shootingTimeTxt);
        m_totalTimeTxt = findViewById(R.id.totalTimeTxt);
        m_musicNameTxt = findViewById(R.id.musicNameTxt);
        m_recordProgress = findViewById(R.id.recordProgress);
        m_progress = findViewById(R.id.progress);
        m_switchBtn = findViewById(R.id.switchBtn);
        m_nextBtn = findViewById(R.id.nextBtn);
        m_compileLayout = findViewById(R.id.compileLayout);
        m_setUpCtl.setListener(this);
        m_setUpCtl.resetData();

        m_switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between devices 0 and 1. The forced restart is needed because the
                // engine is already previewing, and an unforced call would do nothing.
                m_currentDeviceIndex = m_currentDeviceIndex == 1 ? 0 : 1;
                startCapturePreview(true);
            }
        });
        // A sound can be chosen until the first take is recorded.
        m_musicNameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen sound comes back in onActivityResult.
                if (recFiles.isEmpty() && getCurrentEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
                    startActivityForResult(new Intent(DouVideoCaptureActivity.this, SelectMusicActivity.class), REQUEST_SELECT_MUSIC);
                }
            }
        });
        m_nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a take is running, Next first stops it, so its length is added to the
                // total before the video is made.
                if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
                    onRecordBtnClicked();
                }
                // Does nothing when no take has been recorded.
                compileVideo();
            }
        });

        // get_duration is a String of milliseconds and may be missing. setMusic then keeps the 15
        // s cap.
        setMusic(extras.getString("music_name", ""), extras.getString("music_path", ""), extras.getString("get_duration", ""));
        // initCapture removes every capture effect, so the beauty and face effects must be
        // inserted after it.
        initCapture();

        // Beauty goes at capture effect index 0, the face effect after it; filters are always
        // inserted at index 1, in front of the face effect.
        m_beauty = mStreamingContext.insertBeautyCaptureVideoFx(0);
        // Read before any slider can change them, so the reset goes back to the engine's defaults.
        m_strengthDefaultValue = m_beauty.getFloatVal("Strength");
        m_whiteningDefaultValue = m_beauty.getFloatVal("Whitening");
        m_reddeningDefaultValue = m_beauty.getFloatVal("Reddening");
        if (initArScene) {
            // Without initArScene, m_ARFace stays null, and the face-shape, eye, cheek and sticker
            // callbacks do nothing.
            m_ARFace = mStreamingContext.insertBuiltinCaptureVideoFx("AR Scene", 1);
        }
        m_setUpCtl.setBlurProgress(m_beautyStrength);
        m_setUpCtl.setShouLianProgress(m_cheekThinning);
        m_setUpCtl.setDaYanProgress(m_eyeEnlarging);
    }

    /** The sound played while recording; its length (ms) caps the video. */
    private void setMusic(String name, String path, String durationMs) {
        mMusicName = name == null ? "" : name;
        mMusicPath = path == null ? "" : path;
        // Reset on every call, so a new sound with no usable length falls back to 15 s.
        m_maxDuration = DEFAULT_MAX_DURATION;
        try {
            // Example: path set and "30000" gives 30,000,000 µs. An empty or null length makes
            // parseLong throw, so it is logged and 15 s is kept. An empty path ignores the length.
            if (!TextUtils.isEmpty(mMusicPath) && Long.parseLong(durationMs) > 0) {
                m_maxDuration = Long.parseLong(durationMs) * 1000;
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "No sound length: " + durationMs);
        }
        m_musicNameTxt.setText(TextUtils.isEmpty(mMusicName) ? getString(R.string.select_music) : mMusicName);
        m_totalTimeTxt.setText(formatTimeStrWithUs(m_maxDuration));
        // The old sound's player is released before a new sound, or no sound, replaces it.
        if (player != null) {
            player.release();
            player = null;
        }
        if (!TextUtils.isEmpty(mMusicPath)) {
            // Prepared but paused; each take starts it, and each stop pauses it, so the sound
            // follows the joined takes.
            player = new SimpleExoPlayer.Builder(this).build();
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(mMusicPath))));
            player.prepare();
        }
    }

    private void initCapture() {
        mStreamingContext.removeAllCaptureVideoFx();
        // With no camera, nothing is registered and m_permissionGranted stays false, so no preview
        // ever starts.
        if (mStreamingContext.getCaptureDeviceCount() == 0) {
            Log.e(TAG, "No camera");
            return;
        }
        ArrayList<String> filters = new ArrayList<>();
        // "None" is listed first and is the name onFilterSelected treats as no filter.
        filters.add("None");
        filters.addAll(mStreamingContext.getAllBuiltinCaptureVideoFxNames());
        m_setUpCtl.setCaptureFxData(filters);
        mStreamingContext.setCaptureDeviceCallback(this);
        mStreamingContext.setCaptureRecordingDurationCallback(this);
        mStreamingContext.setCompileCallback(this);
        // The front camera first, when there is one.
        m_currentDeviceIndex = mStreamingContext.getCaptureDeviceCount() > 1 ? 1 : 0;
        m_switchBtn.setEnabled(mStreamingContext.getCaptureDeviceCount() > 1);
        if (!mStreamingContext.connectCapturePreviewWithLiveWindow(m_liveWindow)) {
            Log.e(TAG, "Failed to connect capture preview with livewindow!");
            return;
        }
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        for (String permission : permissions) {
            // If either permission is missing, both are requested; the preview then starts from
            // onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
                return;
            }
        }
        m_permissionGranted = true;
        startCapturePreview(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mGlobal.showToast(getString(R.string.permission_camera_needed));
                return;
            }
        }
        // An empty result, as when the request is cancelled, leaves the flag false.
        m_permissionGranted = grantResults.length > 0;
        startCapturePreview(false);
    }

    private int getCurrentEngineState() {
        return mStreamingContext.getStreamingEngineState();
    }

    private void startCapturePreview(boolean force) {
        // Unforced, it starts only when the engine is not already previewing, so repeated calls
        // from onResume or after a failure are harmless.
        if (m_permissionGranted && (force || getCurrentEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW)) {
            if (!mStreamingContext.startCapturePreview(m_currentDeviceIndex, 1, 44, null)) {
                Log.e(TAG, "Failed to start capture preview!");
            }
        }
    }

    @Override
    public void onRecordBtnClicked() {
        // Flips the record button's look. The failure paths below call it again to flip it back.
        m_setUpCtl.setRecordImageViewSelected();
        if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            mStreamingContext.stopRecording();
            // Example: a 4 s first take plus a second take stopped at 3 s gives a total of
            // 7,000,000 µs.
            m_totalRecordingDuration += m_curRecordingDuration;
            m_curRecordingDuration = 0;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            m_nextBtn.setVisibility(View.VISIBLE);
            m_switchBtn.setVisibility(View.VISIBLE);
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstant.SDK_FILE_ROOT_DIRECTORY + "Record");
        if (!dir.exists() && !dir.mkdirs()) {
            mGlobal.showToast(getString(R.string.record_failed));
            m_setUpCtl.setRecordImageViewSelected();
            return;
        }
        // Named to the millisecond, so takes started in quick succession get different files.
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".mp4");
        if (!mStreamingContext.startRecording(file.getAbsolutePath())) {
            mGlobal.showToast(getString(R.string.record_failed));
            m_setUpCtl.setRecordImageViewSelected();
            return;
        }
        recFiles.add(file.getAbsolutePath());
        m_isStopRecording = false;
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        // Next and the camera switch are hidden while a take runs.
        m_nextBtn.setVisibility(View.GONE);
        m_switchBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCaptureRecordingDuration(int captureDeviceIndex, long recordingDuration) {
        m_curRecordingDuration = recordingDuration;
        // The finished takes plus the running one, capped. Example: a 6 s total plus 10 s running
        // with a 15 s cap shows 15 s.
        long duration = Math.min(m_totalRecordingDuration + recordingDuration, m_maxDuration);
        m_shootingTimeTxt.setText(formatTimeStrWithUs(duration));
        // Multiplying before dividing keeps the precision. With a max of 1000, 6 s of 15 s gives
        // 6,000,000 × 1000 / 15,000,000 = 400.
        m_recordProgress.setProgress((int) (duration * m_recordProgress.getMax() / m_maxDuration));
        // The take ends by itself at the sound's length, and the video is made.
        if (duration >= m_maxDuration && !m_isStopRecording) {
            m_isStopRecording = true;
            onRecordBtnClicked();
            // Posted, so the video is made after this callback has returned rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    compileVideo();
                }
            });
        }
    }

    /** Joins the takes, in the order recorded, into one portrait video no longer than the cap. */
    private void compileVideo() {
        // Nothing to join, so Next does nothing before the first take.
        if (recFiles.isEmpty()) {
            return;
        }
        // Stops the camera preview. It is started again only by onCompileFailed, or by onResume
        // once the compile layout is hidden.
        mStreamingContext.stop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        m_setUpCtl.hideContent();
        m_compileLayout.setVisibility(View.VISIBLE);
        m_progress.setProgress(0);

        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        // A 720x1280 portrait frame with square pixels, built at 25 fps with 44.1 kHz stereo
        // sound.
        videoEditRes.imageWidth = 720;
        videoEditRes.imageHeight = 1280;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;
        NvsTimeline timeline = mStreamingContext.createTimeline(videoEditRes, new NvsRational(25, 1), audioEditRes);
        if (timeline == null) {
            onCompileFailed(null);
            return;
        }
        NvsVideoTrack track = timeline.appendVideoTrack();
        for (String path : recFiles) {
            // An unreadable take is logged and skipped; the others are still joined in order.
            NvsVideoClip clip = track.appendClip(path);
            if (clip == null) {
                Log.e(TAG, "Can't read take " + path);
            }
        }
        // Each of the n-1 joins between n clips is given a null transition name. With three takes,
        // joins 0 and 1.
        for (int i = 0; i < track.getClipCount() - 1; i++) {
            track.setBuiltinTransition(i, null);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstant.SDK_FILE_ROOT_DIRECTORY + "Compile");
        if (!dir.exists() && !dir.mkdirs()) {
            onCompileFailed(timeline);
            return;
        }
        m_compileFile = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4").getAbsolutePath();
        // The takes can end a little past the cap, so the output is trimmed. Example: 15.2 s of
        // takes with a 15 s cap gives 15 s.
        long duration = Math.min(track.getDuration(), m_maxDuration);
        // Compiling runs in the background and reports through onCompileProgress,
        // onCompileFinished or onCompileFailed. A start that fails at once is handled here.
        if (!mStreamingContext.compileTimeline(timeline, 0, duration, m_compileFile, 2, 2, 0)) {
            onCompileFailed(timeline);
        }
    }

    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
        m_progress.setProgress(progress);
    }

    /** The video and its sound are handed to the post screen, and this screen closes. */
    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        // The video and sound paths are also kept in AppConstant's static fields for screens
        // opened later.
        AppConstant.GET_VIDEO_SCANNED_PATH = m_compileFile;
        AppConstant.GET_AUDIO_SCANNED_PATH = mMusicPath;
        MediaScannerUtil.scan(m_compileFile);
        Intent intent = new Intent(this, PostActivity.class);
        intent.putExtra("recordInfo", m_compileFile);
        // With no "from" extra, the post screen is told "video_record".
        intent.putExtra("from", TextUtils.isEmpty(mFrom) ? "video_record" : mFrom);
        startActivity(intent);
        finish();
    }

    /** The takes are kept, so Next tries again. */
    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        // Hiding the compile layout also lets onResume restart the preview.
        m_compileLayout.setVisibility(View.GONE);
        m_nextBtn.setVisibility(View.VISIBLE);
        mGlobal.showToast(getString(R.string.compile_failed));
        startCapturePreview(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If music selection is cancelled, the current sound stays.
        if (requestCode == REQUEST_SELECT_MUSIC && resultCode == RESULT_OK && data != null) {
            setMusic(data.getStringExtra("music_name"), data.getStringExtra("music_path"), data.getStringExtra("get_duration"));
        }
    }

    @Override
    protected void onPause() {
        // A take being recorded ends here, as the engine stops.
        if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            // Stops the take, adds its length to the total, pauses the sound and shows Next, as a
            // tap on record would.
            onRecordBtnClicked();
        }
        mStreamingContext.stop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a video is being made, the preview stays off, since compileVideo stopped the
        // engine.
        if (m_compileLayout.getVisibility() != View.VISIBLE) {
            startCapturePreview(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The engine is shared by the process, so this screen's effects are removed before it
        // goes.
        mStreamingContext.removeAllCaptureVideoFx();
        mStreamingContext.stop();
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
    }

    public void onLiveWindowClicked(View view) {
        m_setUpCtl.hideContent();
    }

    @Override
    public void onCaptureDevicePreviewStarted(int captureDeviceIndex) {
        // The record control is enabled once a preview is running.
        m_setUpCtl.m_recordLayout.setEnabled(true);
    }

    @Override
    public void onCaptureDeviceCapsReady(int captureDeviceIndex) {
        // Ignores capabilities from a camera that is no longer the selected one.
        if (captureDeviceIndex != m_currentDeviceIndex) {
            return;
        }
        NvsStreamingContext.CaptureDeviceCapability capability = mStreamingContext.getCaptureDeviceCapability(captureDeviceIndex);
        if (capability != null && capability.supportAutoFocus) {
            // Focuses on a 20x20 px square at the centre. Example: a 1080x1920 view gives (530,
            // 950, 550, 970).
            mStreamingContext.startAutoFocus(new RectF(m_liveWindow.getWidth() / 2f - 10,
                    m_liveWindow.getHeight() / 2f - 10, m_liveWindow.getWidth() / 2f + 10, m_liveWindow.getHeight() / 2f + 10));
        }
    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex) {
    }

    @Override
    public void onCaptureDeviceError(int captureDeviceIndex, int errorCode) {
        Log.e(TAG, "Camera " + captureDeviceIndex + " error " + errorCode);
    }

    @Override
    public void onCaptureDeviceStopped(int captureDeviceIndex) {
    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded) {
    }

    @Override
    public void onCaptureRecordingFinished(int captureDeviceIndex) {
    }

    @Override
    public void onCaptureRecordingError(int captureDeviceIndex) {
        // The failed take's path stays in recFiles.
        mGlobal.showToast(getString(R.string.record_failed));
    }

    @Override
    public void onFilterSelected(String name) {
        if (m_filter != null) {
            // The filter is always at index 1, so removing index 1 takes it out and moves the face
            // effect back. With "None", no filter is left.
            mStreamingContext.removeCaptureVideoFx(1);
            m_filter = null;
        }
        if (!name.equals("None")) {
            m_filter = mStreamingContext.insertBuiltinCaptureVideoFx(name, 1);
        }
    }

    @Override
    public void onBlurSelected(int value, int max) {
        if (m_beauty != null) {
            // The slider position becomes 0-1. Example: 75 of 100 gives 0.75.
            m_beauty.setFloatVal("Strength", (float) value / max);
        }
    }

    @Override
    public void onWhiteSelected(int value, int max) {
        if (m_beauty != null) {
            m_beauty.setFloatVal("Whitening", (float) value / max);
        }
    }

    @Override
    public void onRuddySelected(int value, int max) {
        if (m_beauty != null) {
            m_beauty.setFloatVal("Reddening", (float) value / max);
        }
    }

    @Override
    public void onShoulianSelected(int value, int max) {
        if (m_ARFace != null) {
            m_ARFace.setFloatVal("Cheek Thinning", (float) value / max);
        }
    }

    @Override
    public void onDayanSelected(int value, int max) {
        if (m_ARFace != null) {
            m_ARFace.setFloatVal("Eye Enlarging", (float) value / max);
        }
    }

    @Override
    public void onChengduSelected(int value, int max) {
        if (m_ARFace != null) {
            m_ARFace.setFloatVal("Face Shape Level", (float) value / max);
        }
    }

    @Override
    public void onFaceShapeSelected(int id) {
        // id indexes these four names; any other id is ignored.
        String[] faceTypes = {"Default", "Goddness", "Internet Celebrity", "Natural"};
        if (m_ARFace != null && id >= 0 && id < faceTypes.length) {
            m_ARFace.setMenuVal("Face Type", faceTypes[id]);
        }
    }

    @Override
    public void onDaojuItemSelected(String stickerName) {
        if (m_ARFace != null) {
            // "none" clears the sticker; any other name is read from the app's assets.
            m_ARFace.setStringVal("Face Ornament", stickerName.equals("none") ? "" : "assets:/" + stickerName);
        }
    }

    @Override
    public void onBeautyColorReset() {
        // Example: a default strength of 0.5 puts the slider at 50.
        m_setUpCtl.setBlurProgress((int) (m_strengthDefaultValue * 100));
        m_setUpCtl.setWhiteProgress((int) (m_whiteningDefaultValue * 100));
        m_setUpCtl.setRuddyProgress((int) (m_reddeningDefaultValue * 100));
    }

    /** Back to the shape given in the extras. */
    @Override
    public void onBeautyShapeReset() {
        // Face shape level goes to 0; eye and cheek go back to the extras' values.
        m_setUpCtl.setChengDuProgress(0);
        m_setUpCtl.setDaYanProgress(m_eyeEnlarging);
        m_setUpCtl.setShouLianProgress(m_cheekThinning);
    }

    private String formatTimeStrWithUs(long us) {
        // Whole seconds, with the rest dropped. Example: 75,500,000 µs gives 75 s, shown as
        // "01:15".
        long allSecond = us / 1000000;
        return String.format("%02d:%02d", allSecond / 60, allSecond % 60);
    }
}
