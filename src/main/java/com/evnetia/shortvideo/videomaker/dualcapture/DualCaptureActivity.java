/*
 * Records the camera beside a chosen video that plays during each take, then joins the takes and
 * that video side by side in one output file. onCreate sets up the shared streaming context, the
 * views and the SetUpCtl listener. It then runs initCapture, which registers the engine callbacks
 * and asks for permissions before preview starts. It also prepares the ExoPlayer for the original
 * video and inserts the beauty and face effects that the SetUpCtl slider callbacks adjust. The
 * record button starts and stops takes, and pauses or resumes the original with them. The duration
 * callback adds up the takes and, once they reach the original's length, calls compileVideo. Its
 * result is shown in a second player, from which back returns to capture and edit moves on to
 * PostActivity.
 */
package com.evnetia.shortvideo.videomaker.dualcapture;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.post.PostActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.utils.MediaScannerUtil;
import com.evnetia.shortvideo.videomaker.utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * 合拍录制页面：一边播放原视频一边录制摄像头画面，录制完成后将两者左右拼接合成为一个视频。
 */

public class DualCaptureActivity extends AppCompatActivity implements NvsStreamingContext.CaptureDeviceCallback,
        NvsStreamingContext.CaptureRecordingDurationCallback,
        NvsStreamingContext.CompileCallback,
        SetUpCtl.SetUpCtlListener {

    private static final String TAG = "DualCapture";
    /**
     * Request codes for the runtime permission chain; location uses the literal 10 instead of a
     * constant, in both initCapture and onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 2;
    private static final int REQUEST_CODE_DOUYIN_EDIT = 113;

    /**
     * Filled lazily by getStreamingContext; every engine call in this activity goes through this
     * one instance.
     */
    private NvsStreamingContext mStreamingContext;
    private NvsLiveWindow m_liveWindow;
    private ProgressBar m_progress;
    private Button m_compBack;
    private Button m_compEdit;
    private TextView m_pathText;
    /**
     * Capture device passed to startCapturePreview. The switch button flips it between 0 and 1,
     * and initCapture picks 1 when more than one device exists.
     */
    private int m_currentDeviceIndex;
    private boolean m_supportAutoFocus = false;
    /**
     * Capture effect chain order: beauty at index 0, then the filter (when set) at index 1, then
     * the face effect, which moves to index 2 while a filter is present.
     */
    private NvsCaptureVideoFx m_filter = null;
    private NvsCaptureVideoFx m_beauty = null;
    private NvsCaptureVideoFx m_ARFace = null;
    private int m_shootingTime = 0;
    /**
     * Only whitening, strength and reddening are read back from the beauty effect in onCreate. The
     * three shape defaults stay 0.0, so a shape reset moves those sliders to 0.
     */
    private double m_whiteningDefaultValue = 0.0;
    private double m_strengthDefaultValue = 0.0;
    private double m_reddeningDefaultValue = 0.0;
    private double m_daYanDefaultValue = 0.0;
    private double m_shouLianDefaultValue = 0.0;
    private double m_chengDuDefaultValue = 0.0;
    private Timer m_shootingTimer;
    /**
     * Checked and set by onCaptureRecordingDuration and cleared when a new take starts.
     */
    private boolean m_isStopRecording;
    /**
     * Gates startCapturePreview: the engine is never started until initCapture or the permission
     * chain sets this.
     */
    private boolean m_permissionGranted;
    /**
     * "None" first, then every built-in capture effect name, handed to SetUpCtl as the filter
     * list.
     */
    private ArrayList m_lstCaptureFx;
    /**
     * Durations are in microseconds (formatTimeStrWithUs divides by 1,000,000). The total covers
     * finished takes, the current value covers the take in progress, and the sample is the
     * original's length from its file info.
     */
    private long m_totalRecordingDuration = 0;
    private long m_curRecordingDuration = 0;
    private long m_sampleVideoDuation = 0;
    /**
     * Absolute path of each take in recording order. A path is added when a take starts and the
     * list is cleared when a compile finishes or fails.
     */
    private ArrayList<String> recFiles = new ArrayList<>();

    private LinearLayout m_captureLayout;
    private PlayerView m_sampleWindow;
    private SimpleExoPlayer player;
    private TextView m_shootingTimeTxt;
    private TextView m_totalTimeTxt;

    /**
     * Path of the original video from the intent; it is both played beside the camera and placed
     * on the main track when compiling.
     */
    private String videoFile = "";
    private String mSavedVideoPath = "";

    private SetUpCtl m_setUpCtl;

    /**
     * Plays the compiled result; it exists only while the result screen is up and is released on
     * back, edit or destroy.
     */
    private SimpleExoPlayer m_previewPlayer;
    /**
     * Output path of the latest compile, set before compiling so the finish callback, the player
     * and the edit button can use it.
     */
    private String m_compileFile;
    private PlayerView m_compilePreview;
    private Button m_switchBtn;
    private View m_compileLayout;
    private View m_progressText;

    /**
     * One builder per package in installFx, each receiving the id the asset manager reports for
     * it.
     */
    private StringBuilder[] m_LRFx = new StringBuilder[]{new StringBuilder(),new StringBuilder()};

    /**
     * Double-checked creation: it reuses the process-wide instance if one exists and only
     * otherwise initialises the SDK with the bundled license asset.
     */
    public NvsStreamingContext getStreamingContext() {
        if (mStreamingContext == null) {
            synchronized (NvsStreamingContext.class) {
                if (mStreamingContext == null) {
                    mStreamingContext = NvsStreamingContext.getInstance();
                    if (mStreamingContext == null) {
                        mStreamingContext = NvsStreamingContext.init(getApplicationContext(), "assets:/7857-267-96f27bd109fe733dfbba8d69107446aa.lic", 1);
                    }
                }
            }
        }
        return mStreamingContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stopping first ends whatever the shared context was doing before this screen took it
        // over.
        mStreamingContext = getStreamingContext();
        mStreamingContext.stop();
        AppConstant.IS_VIDEO_EDIT_CAPTURE_FINISHED = true;
        AppConstant.IS_PHOTO_ALBUM_CAPTURE_FINISHED = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getIntent() != null) {
            // Both extras may be absent. mSavedVideoPath is only used to delete that file on back
            // or destroy.
            videoFile = getIntent().getStringExtra("video_path");
            mSavedVideoPath = getIntent().getStringExtra("saved_video_path");
        }
        setContentView(R.layout.activity_dual_capture);


        m_setUpCtl = findViewById(R.id.setUpCtl);

        m_shootingTimeTxt = findViewById(R.id.shootingTimeTxt);
        m_totalTimeTxt = findViewById(R.id.totalTimeTxt);

        m_setUpCtl.setListener(this);
        m_setUpCtl.resetData();
        m_liveWindow = findViewById(R.id.liveWindow);

        m_sampleWindow = findViewById(R.id.sampleWindow);

        m_captureLayout = findViewById(R.id.captureLayout);

        m_switchBtn = findViewById(R.id.switchBtn);

        m_sampleWindow.setUseController(false);

        m_compileLayout = findViewById(R.id.compileLayout);
        m_compBack = findViewById(R.id.compBack);
        m_compEdit = findViewById(R.id.compEdit);
        m_compilePreview = findViewById(R.id.preview);
        m_compilePreview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        m_progress = findViewById(R.id.progress);
        m_progressText = findViewById(R.id.progressText);
        m_progress.setMax(100);
        m_pathText = findViewById(R.id.pathText);
        // Only reachable after a compile, when the result screen is showing.
        m_compBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back releases the result player (none after a failed compile), shows
                // capture again and rewinds the original so a new take starts from its beginning.
                if (m_previewPlayer != null) {
                    m_previewPlayer.stop();
                    m_previewPlayer.release();
                    m_previewPlayer = null;
                }
                m_liveWindow.setVisibility(View.VISIBLE);
                m_sampleWindow.setVisibility(View.VISIBLE);
                m_compileLayout.setVisibility(View.INVISIBLE);
                m_switchBtn.setVisibility(View.VISIBLE);
                player.seekTo(0);
                player.setPlayWhenReady(false);
                startCapturePreview(false);
            }
        });
        // Hands the compiled file to PostActivity as "recordInfo" and finishes, so the capture
        // screen is not returned to.
        m_compEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_previewPlayer != null) {
                    m_previewPlayer.stop();
                    m_previewPlayer.release();
                    m_previewPlayer = null;
                }
                Intent intent = new Intent(DualCaptureActivity.this, PostActivity.class);
                intent.putExtra("recordInfo", m_compileFile);
                intent.putExtra("from", "video_dual");
                startActivity(intent);
                DualCaptureActivity.this.finish();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        //预览区域设为以屏幕宽度为边长的正方形
        ViewGroup.LayoutParams layoutParams = m_captureLayout.getLayoutParams();
        layoutParams.height = screenWidth;
        layoutParams.width = screenWidth;
        m_captureLayout.setLayoutParams(layoutParams);
        // initCapture removes all capture effects, so the effect insertions must come after it.
        initCapture();

        // Sets m_sampleVideoDuation, the limit the duration callback compares against. If the file
        // has no video stream it stays 0, and the first duration callback already meets it.
        setupSampleMediaPlayer();

        // initCapture removed all capture effects, so beauty is inserted only after it, at index
        // 0, and the face effect after beauty. Filters go at index 1, after beauty.
        m_beauty = mStreamingContext.insertBeautyCaptureVideoFx(0);
        m_ARFace = mStreamingContext.insertBuiltinCaptureVideoFx("AR Scene", 1);
        // Switching forces a restart of preview on the new device even though the engine is
        // already previewing.
        m_switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_currentDeviceIndex == 1) {
                    m_currentDeviceIndex = 0;
                } else {
                    m_currentDeviceIndex = 1;
                }

                startCapturePreview(true);
            }
        });

        // Stored so onBeautyColorReset can restore them; a default of 0.5 becomes slider progress
        // 50.
        m_whiteningDefaultValue = m_beauty.getFloatVal("Whitening");
        m_reddeningDefaultValue = m_beauty.getFloatVal("Reddening");
        m_strengthDefaultValue = m_beauty.getFloatVal("Strength");

        // Installs the two bundled effect packages once the context exists; their ids land in
        // m_LRFx.
        installFx();
    }

    @Override
    protected void onDestroy() {
        // Deletes the file named by the saved-video extra, if any, when the screen goes away.
        if (!TextUtils.isEmpty(mSavedVideoPath)) {
            File file = new File(mSavedVideoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (mStreamingContext != null) {
            mStreamingContext.removeAllCaptureVideoFx();
            mStreamingContext.stop();
        }
        // player is created unconditionally in onCreate, so it is assumed non-null here.
        player.release();
        if (m_previewPlayer != null) {
            m_previewPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // The engine is stopped only when the whole app has gone to the background, not merely
        // when another screen of it covers this one.
        super.onStop();
        //当前应用处于后台
        if (Util.isBackground(this)) {
            mStreamingContext.stop();
        }
    }

    /**
     * Order matters: effects are cleared, the device count is checked, callbacks are registered,
     * the device is chosen and the live window connected; only then are permissions checked and
     * preview started.
     */
    private void initCapture() {
        if (mStreamingContext == null) {
            return;
        }
        if (mStreamingContext != null) {
            //移除所有的采集特效
            mStreamingContext.removeAllCaptureVideoFx();
        }
        //获取采集设备数量
        int deviceCount = mStreamingContext.getCaptureDeviceCount();
        // With no device, the method returns before the callbacks and permissions, so preview
        // never starts and the record control is never enabled.
        if (deviceCount == 0) {
            Log.e(TAG, "没有采集设备！");
            return;
        }

        //可选的内置采集特效列表
        m_lstCaptureFx = new ArrayList<>();
        m_lstCaptureFx.add("None");
        m_lstCaptureFx.addAll(mStreamingContext.getAllBuiltinCaptureVideoFxNames());
        m_setUpCtl.setCaptureFxData(m_lstCaptureFx);
        mStreamingContext.setCaptureDeviceCallback(DualCaptureActivity.this);
        mStreamingContext.setCaptureRecordingDurationCallback(this);
        mStreamingContext.setCompileCallback(this);

        //有多个采集设备时允许切换摄像头
        if (mStreamingContext.getCaptureDeviceCount() > 1) {
            m_switchBtn.setEnabled(true);
            m_currentDeviceIndex = 1;
        } else {
            m_switchBtn.setEnabled(false);
            m_currentDeviceIndex = 0;
        }

        // A failed connection also returns before the permission check, leaving
        // m_permissionGranted false.
        if (!mStreamingContext.connectCapturePreviewWithLiveWindow(m_liveWindow)) {
            Log.e(TAG, "Failed to connect capture preview with livewindow!");
            return;
        }

        // Location is asked first, with code 10; onRequestPermissionsResult continues the chain
        // from its answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //依次检查相机、录音、存储权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                m_permissionGranted = true;
                if (!startCapturePreview(false)) {
                    return;
                }
            }
        } else {
            m_permissionGranted = true;
            if (!startCapturePreview(false)) {
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The location answer (10), whatever it is, starts the chain at the camera. Any other
        // denial ends the chain. m_permissionGranted stays false, so startCapturePreview never
        // starts the engine.
        if (requestCode == 10 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
        } else if (requestCode != 10 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
        } else if (requestCode == REQUEST_CAMERA_PERMISSION_CODE || requestCode == 10) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                m_permissionGranted = true;
                startCapturePreview(false);
            }
        } else if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                m_permissionGranted = true;
                startCapturePreview(false);
            }
        } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_CODE) {
            m_permissionGranted = true;
            startCapturePreview(false);
        }
    }

    /**
     * Only ever raises m_supportAutoFocus to true; nothing here clears it when a device without
     * autofocus is reported.
     */
    private void updateSettingsWithCapability(int deviceIndex) {

        //获取采集设备能力
        NvsStreamingContext.CaptureDeviceCapability devCap = mStreamingContext.getCaptureDeviceCapability(deviceIndex);
        if (devCap == null) {
            return;
        }

        if (devCap.supportAutoFocus) {
            m_supportAutoFocus = true;
        }
    }

    private int getCurrentEngineState() {
        return mStreamingContext.getStreamingEngineState();
    }

    /**
     * Preview is started when permission is held and either force is set or the engine is not
     * already previewing. The result is false only when the engine refuses to start; a skipped
     * start still returns true.
     */
    private boolean startCapturePreview(boolean force) {
        if (m_permissionGranted && (force || getCurrentEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW)) {
            //开启采集预览：采集设备、采集分辨率等级、采集标志
            if (!mStreamingContext.startCapturePreview(m_currentDeviceIndex, 1, 44, null)) {
                Log.e(TAG, "Failed to start capture preview!");
                return false;
            }
        }

        // The focus area is a 20 by 20 pixel square at the window centre; for a 1080 by 1080
        // window it is (530, 530, 550, 550) in view pixels.
        if (m_supportAutoFocus) {
            Rect meteringRect = new Rect();
            meteringRect.set(m_liveWindow.getWidth() / 2 - 10, m_liveWindow.getHeight() / 2 - 10, m_liveWindow.getWidth() / 2 + 10, m_liveWindow.getHeight() / 2 + 10);
            //以预览中心区域自动对焦
            RectF normalizedRect = new RectF(meteringRect);
            mStreamingContext.startAutoFocus(normalizedRect);
        }

        return true;
    }

    @Override
    public void onCaptureDeviceCapsReady(int captureDeviceIndex) {
        // Capability reports for any other device are ignored, so the autofocus flag follows the
        // chosen camera.
        if (captureDeviceIndex != m_currentDeviceIndex) {
            return;
        }
        updateSettingsWithCapability(captureDeviceIndex);
    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDeviceStopped(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDeviceError(int captureDeviceIndex, int errorCode) {

    }

    @Override
    public void onCaptureDevicePreviewStarted(int captureDeviceIndex) {
        // The record control is enabled only once preview is running, so recording cannot start
        // before the engine is previewing.
        m_setUpCtl.m_recordLayout.setEnabled(true);
    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded) {

    }

    @Override
    protected void onPause() {
        // Pausing stops the engine and the original together, so the two do not drift while the
        // screen is hidden.
        mStreamingContext.stop();
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Preview restarts only while the capture views are up. The countdown fires its finish
        // once, after one second, and then starts preview.
        if (m_compileLayout.getVisibility()==View.INVISIBLE) {
            new CountDownTimer(1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    startCapturePreview(false);
                }
            }.start();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Cleans up the same file as onDestroy, then stops the engine and releases the original's
        // player before leaving with the custom transition.
        if (!TextUtils.isEmpty(mSavedVideoPath)) {
            File file = new File(mSavedVideoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        mStreamingContext.stop();
        player.release();
        overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
        super.onBackPressed();
    }

    @Override
    public void onCaptureRecordingFinished(int captureDeviceIndex) {
    }

    @Override
    public void onCaptureRecordingError(int captureDeviceIndex) {
    }

    /**
     * Tapping the camera view closes the SetUpCtl panel.
     */
    public void onLiveWindowClicked(View view) {
        m_setUpCtl.hideContent();
    }

    @Override
    public void onDaojuItemSelected( String stickerName)
    {
        if (m_ARFace == null)
        {
            return;
        }

        // Lowercase "none" clears the ornament. Any other name is treated as a file in the app
        // assets.
        if (stickerName.equals("none"))
        {
            m_ARFace.setStringVal("Face Ornament", "");
        }
        else
        {
            String ornamentFileName = "assets:/" + stickerName;
            m_ARFace.setStringVal("Face Ornament", ornamentFileName);
        }
        Log.d(TAG, "onDaojuItemSelected: "+stickerName);
    }

    @Override
    public void onFilterSelected(String name) {
        // The previous filter always sits at index 1, between beauty and the face effect, so
        // removing that index removes only the filter.
        if (m_filter != null) {
            mStreamingContext.removeCaptureVideoFx(1);
            m_filter = null;
        }
        // The filter list's first entry is "None", added in initCapture. Choosing it leaves only
        // beauty and the face effect in the chain.
        if (name.equals("None")) {
            m_filter = null;
            return;
        }

        // Inserting at 1 keeps beauty first and pushes the face effect to index 2.
        m_filter = mStreamingContext.insertBuiltinCaptureVideoFx(name, 1);
        Log.d(TAG, "onFilterSelected: "+name);
    }

    @Override
    public void onBlurSelected(int value,int max){
        if (m_beauty == null) {
            return;
        }
        // Slider position is scaled to 0 to 1 by value over max, e.g. 30 of 100 gives 0.3. A max
        // of 0 yields NaN or Infinity from the float division.
        m_beauty.setFloatVal("Strength",(float)value/(float)max);
        Log.d(TAG, "onBlurSelected: "+(float)value/(float)max);
    }

    @Override
    public void onWhiteSelected(int value,int max){
        if (m_beauty == null) {
            return;
        }
        m_beauty.setFloatVal("Whitening",(float)value/(float)max);
        Log.d(TAG, "onWhiteSelected: "+(float)value/(float)max);
    }


    @Override
    public void onRuddySelected(int value,int max){
        if (m_beauty == null) {
            return;
        }
        m_beauty.setFloatVal("Reddening",(float)value/(float)max);
        Log.d(TAG, "onRuddySelected: "+(float)value/(float)max);
    }

    @Override
    public void onShoulianSelected(int value,int max){
        if (m_ARFace == null) {
            return;
        }

        // Same value-over-max scaling as the beauty sliders, applied to the face effect instead.
        m_ARFace.setFloatVal("Cheek Thinning",(float)value/(float)max);
        Log.d(TAG, "onShoulianSelected: "+(float)value/(float)max);
    }

    @Override
    public void onDayanSelected(int value,int max){
        if (m_ARFace == null) {
            return;
        }
        m_ARFace.setFloatVal("Eye Enlarging",(float)value/(float)max);
        Log.d(TAG, "onDayanSelected: "+(float)value/(float)max);
    }

    @Override
    public void onFaceShapeSelected(int id){
        if (m_ARFace == null) {
            return;
        }
        // Ids 0 to 3 pick a named face type; any other id changes nothing.
        switch (id) {
            case 0:
                m_ARFace.setMenuVal("Face Type", "Default");
                Log.d(TAG, "onFaceShapeSelected: Default");
                break;
            case 1:
                m_ARFace.setMenuVal("Face Type", "Goddness");
                Log.d(TAG, "onFaceShapeSelected: Goddness");
                break;
            case 2:
                m_ARFace.setMenuVal("Face Type", "Internet Celebrity");
                Log.d(TAG, "onFaceShapeSelected: Internet Celebrity");
                break;
            case 3:
                m_ARFace.setMenuVal("Face Type", "Natural");
                Log.d(TAG, "onFaceShapeSelected: Natural");
                break;
        }

    }

    @Override
    public void onChengduSelected(int value,int max){
        if (m_ARFace == null) {
            return;
        }

        // Sets the strength of the chosen face type, scaled by value over max.
        m_ARFace.setFloatVal("Face Shape Level",(float)value/(float)max);
        Log.d(TAG, "onChengduSelected: "+(float)value/(float)max);
    }

    /**
     * recordingDuration covers only the current take, so finished takes are added to it. For a 15
     * s original with one finished 6 s take, the callback at 9 s of the second take gives
     * 15,000,000 µs and triggers the compile.
     */
    @Override
    public void onCaptureRecordingDuration(int captureDeviceIndex, long recordingDuration) {
        m_curRecordingDuration = recordingDuration;
        long duration = m_totalRecordingDuration + recordingDuration;
        // Keeps the original playing for as long as the engine reports recording progress.
        player.setPlayWhenReady(true);
        m_shootingTimeTxt.setText(formatTimeStrWithUs((int) (duration)));

        if (duration >= m_sampleVideoDuation) {
            if (m_isStopRecording) {
                return;
            }
            m_isStopRecording = true;

            // Flips the record control back as if it had been pressed, and resets both counters so
            // the next session starts from zero.
            m_setUpCtl.setRecordImageViewSelected();

            m_totalRecordingDuration = 0;
            m_curRecordingDuration = 0;
            m_isStopRecording = false;

            //停止拍摄后执行合成
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    compileVideo();
                }
            });
        }
    }

    /**
     * One button toggles recording based on the engine state; the control's selected look is
     * flipped first in both cases.
     */
    @Override
    public void onRecordBtnClicked() {
        m_setUpCtl.setRecordImageViewSelected();

        int engineState = getCurrentEngineState();
        if (engineState == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            //停止录制

            mStreamingContext.stopRecording();
            //累加已录制片段的时长
            m_totalRecordingDuration += m_curRecordingDuration;
            player.setPlayWhenReady(false);

        } else {
            player.setPlayWhenReady(true);
            m_isStopRecording = false;
            // Takes go to a Record folder under the external storage root, apart from the compiled
            // output folder.
            File dir = new File(Environment.getExternalStorageDirectory(), AppConstant.SDK_FILE_ROOT_DIRECTORY + "EvneTiaDualCapture" + File.separator + "Record");
            if (!dir.exists() && !dir.mkdirs()) {
                Toast.makeText(DualCaptureActivity.this, "Failed to make Record directory", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Failed to make Record directory");
                return;
            }

            // Names have second resolution, so a take started in the same second as an earlier one
            // reuses its name and the old file is deleted.
            String name = getTimeStamp() + ".mp4";
            File file = new File(dir, name);
            if (file.exists()) {
                file.delete();
            }

            // The path is added before recording starts and stays in the list even if the start
            // fails.
            recFiles.add(file.getAbsolutePath());
            if (!mStreamingContext.startRecording(file.getAbsolutePath())) {
            }
        }
    }

    @Override
    public void onBeautyColorReset() {
        // Pushes stored defaults to SetUpCtl as percentages, e.g. 0.3 becomes 30.
        m_setUpCtl.setBlurProgress((int)(m_strengthDefaultValue*100));
        m_setUpCtl.setWhiteProgress((int) (m_whiteningDefaultValue * 100));
        m_setUpCtl.setRuddyProgress((int)(m_reddeningDefaultValue*100));
    }

    @Override
    public void onBeautyShapeReset() {
        // The shape defaults are never read from an effect, so these reset to 0.
        m_setUpCtl.setChengDuProgress((int)(m_chengDuDefaultValue*100));
        m_setUpCtl.setDaYanProgress((int)(m_daYanDefaultValue*100));
        m_setUpCtl.setShouLianProgress((int)(m_shouLianDefaultValue*100));
    }

    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
        // Progress arrives on the 0 to 100 scale that matches the bar's max set in onCreate.
        m_progress.setProgress(progress);
    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        // Swaps the progress views for the result views, clears the takes so the next session
        // starts fresh, and records and scans the output path.
        m_compilePreview.setVisibility(View.VISIBLE);
        m_compBack.setVisibility(View.VISIBLE);
        m_compEdit.setVisibility(View.VISIBLE);
        m_progress.setVisibility(View.INVISIBLE);
        m_progressText.setVisibility(View.INVISIBLE);
        m_pathText.setVisibility(View.VISIBLE);
        recFiles.clear();
        AppConstant.GET_VIDEO_SCANNED_PATH = m_compileFile;
        MediaScannerUtil.scan(m_compileFile);
        // The result player is created after this callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                playVideo();
            }
        });
    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        m_compilePreview.setVisibility(View.VISIBLE);
        m_compBack.setVisibility(View.VISIBLE);
        // No video was written, so there is nothing to post: only back is offered.
        m_compEdit.setVisibility(View.INVISIBLE);
        m_progress.setVisibility(View.INVISIBLE);
        m_progressText.setVisibility(View.INVISIBLE);
        m_pathText.setVisibility(View.VISIBLE);
        recFiles.clear();
    }

    /**
     * Builds a fresh ExoPlayer for the compiled file the same way the original is set up, and
     * starts it at once. Failures while building the source are only printed.
     */
    private void playVideo() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        m_previewPlayer =
                ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory));
        m_compilePreview.setPlayer(m_previewPlayer);
        Uri uri = Uri.parse(m_compileFile);
        try {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, com.google.android.exoplayer2.util.Util.getUserAgent(this, "CMusic"), bandwidthMeter);
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            m_previewPlayer.prepare(videoSource);
            m_previewPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local time to the second in the yyyyMMddHHmmss pattern, used as a file name for both takes
     * and output.
     */
    private String getTimeStamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    private void compileVideo() {

        // Stops the engine, hides the camera and original, and shows only the progress views until
        // a compile callback arrives.
        mStreamingContext.stop();
        m_liveWindow.setVisibility(View.INVISIBLE);
        m_sampleWindow.setVisibility(View.INVISIBLE);
        m_compileLayout.setVisibility(View.VISIBLE);
        m_compilePreview.setVisibility(View.INVISIBLE);
        m_compBack.setVisibility(View.INVISIBLE);
        m_compEdit.setVisibility(View.INVISIBLE);
        m_progress.setVisibility(View.VISIBLE);
        m_progressText.setVisibility(View.VISIBLE);
        m_pathText.setVisibility(View.INVISIBLE);
        m_pathText.setText("");
        m_switchBtn.setVisibility(View.INVISIBLE);

        // 1: Create a timeline.视频的分辨率
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        // A 960 by 720 canvas (720 times 4 / 3), square pixels, 25 fps and stereo 44.1 kHz audio.
        videoEditRes.imageWidth = 720 * 4 / 3;
        videoEditRes.imageHeight = 720;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;
        NvsTimeline timeline = mStreamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        if (timeline == null) {
            Log.e(TAG, "mTimeline is null!");
            return;
        }

        // 2: 创建主轨道，用于放置原视频
        NvsVideoTrack mainTrack = timeline.appendVideoTrack();
        //创建拍摄的视频轨道，用于放置拍摄的视频
        NvsVideoTrack recordTrack = timeline.appendVideoTrack();

        try {
            // Each take is muted, so only the original's audio is heard, and placed on the left
            // half. An exception stops appending further takes, and the compile goes on with those
            // already appended.
            for (String path : recFiles) {
                NvsVideoClip clip = recordTrack.appendClip(path);
                clip.setVolumeGain(0f, 0f);
                processVideo(clip, videoEditRes.imageWidth, videoEditRes.imageHeight, true);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // The original is placed on the right half.
        NvsVideoClip clip = mainTrack.appendClip(videoFile);
        processVideo(clip, videoEditRes.imageWidth, videoEditRes.imageHeight, false);

        //去掉所有的转场
        for (int i = 0; i < recordTrack.getClipCount() - 1; i++) {
            recordTrack.setBuiltinTransition(i, null);
        }

        //合成时长取两条轨道中较短者
        long mainVideoDuration = mainTrack.getDuration();
        long duration = 0;
        if (mainVideoDuration > recordTrack.getDuration()) {
            duration = recordTrack.getDuration();
        } else {
            duration = mainVideoDuration;
        }

        //输出路径
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstant.SDK_FILE_ROOT_DIRECTORY + "EvneTia DualCapture");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String name = getTimeStamp() + ".mp4";
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }

        String filePath = file.getAbsolutePath();
        // Stored before compiling, since the finish callback and the edit button read it.
        m_compileFile = filePath;
        mStreamingContext.compileTimeline(timeline, 0, duration, filePath, 2, 2, 0);
    }

    /**
     * Adds a 2D transform that shifts the clip by a quarter of the canvas width and scales it to
     * fill half the canvas. The clip's own size is read from its file, with width and height
     * swapped when its rotation is 1 or 3.
     */
    private void processVideo(NvsVideoClip clip, int videoEditResImageWidth, int videoEditResImageHeight, boolean isLeft) {

        NvsVideoFx fx = clip.appendBuiltinFx("Transform 2D");

        NvsAVFileInfo avInfo = mStreamingContext.getAVFileInfo(clip.getFilePath());
        int width = avInfo.getVideoStreamDimension(0).width;
        int height = avInfo.getVideoStreamDimension(0).height;
        if (avInfo.getVideoStreamRotation(0) == 1 || avInfo.getVideoStreamRotation(0) == 3) {
            width = avInfo.getVideoStreamDimension(0).height;
            height = avInfo.getVideoStreamDimension(0).width;
        }
        //录制画面放左半边，原视频放右半边
        float x = isLeft ? -videoEditResImageWidth / 4 : videoEditResImageWidth / 4;
        fx.setFloatVal("Trans X", x);

        float scale = 0.0f;
        // Landscape clips get a fixed 0.5. Portrait clips are scaled so their width fills half the
        // canvas: 1080x1920 gives 480 / (0.5625 × 720) ≈ 1.185.
        if (width > height) {
            scale = 0.5f;
        } else {
            scale = (float) videoEditResImageWidth / 2 / (((float) width / height) * videoEditResImageHeight);
        }
        fx.setFloatVal("Scale X", scale);
        fx.setFloatVal("Scale Y", scale);
    }

    /**
     * Turns microseconds into MM:SS, or HH:MM:SS with hours, dropping the fraction of a second;
     * 75,500,000 gives "01:15". The int parameter limits input to 2,147,483,647 µs.
     */
    private String formatTimeStrWithUs(int time) {
        String strHour;
        String strMinute;
        String strSecond;
        int allSecond = time / 1000000;
        int hour = allSecond / 3600;
        int minute = (allSecond % 3600) / 60;
        int second = allSecond % 60;
        if (hour > 0) {
            strHour = String.format("%02d:", hour);
        } else {
            strHour = "";
        }
        strMinute = String.format("%02d:", minute);
        strSecond = String.format("%02d", second);
        return strHour + strMinute + strSecond;
    }

    private void setupSampleMediaPlayer() {
        // Portrait originals fill the window and others fit inside it, based on the
        // rotation-adjusted size.
        if (isPortraitVideo(videoFile)) {
            m_sampleWindow.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        } else {
            m_sampleWindow.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        player =
                ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory));
        m_sampleWindow.setPlayer(player);
        Uri uri = Uri.parse(videoFile);
        try {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, com.google.android.exoplayer2.util.Util.getUserAgent(this, "CMusic"), bandwidthMeter);
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            // The player is prepared and rewound but not started; recording starts it.
            player.prepare(videoSource);
            player.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NvsAVFileInfo avFileInfo = mStreamingContext.getAVFileInfo(videoFile);
        // Without a video stream the duration limit stays 0 and the total time label is not set.
        if (avFileInfo == null || avFileInfo.getVideoStreamCount() <= 0) {
            return;
        }
        m_sampleVideoDuation = avFileInfo.getDuration();
        m_totalTimeTxt.setText(formatTimeStrWithUs((int) (avFileInfo.getDuration())));
    }

    /**
     * Compares rotation-adjusted width and height; a square video counts as not portrait.
     */
    private boolean isPortraitVideo(String videoFile) {
        NvsAVFileInfo avFileInfo = mStreamingContext.getAVFileInfo(videoFile);
        int width = avFileInfo.getVideoStreamDimension(0).width;
        int height = avFileInfo.getVideoStreamDimension(0).height;

        if (avFileInfo.getVideoStreamRotation(0) == 1 || avFileInfo.getVideoStreamRotation(0) == 3) {
            width = avFileInfo.getVideoStreamDimension(0).height;
            height = avFileInfo.getVideoStreamDimension(0).width;
        }
        if (width < height) {
            return true;
        } else {
            return false;
        }
    }
    
    private void installFx() {
        // Two bundled effect packages; their ids are written into m_LRFx in the same order.
        String[] fxs = new String[]{
                "assets:/39DA0799-01A5-44F6-958E-6C840715331E.videofx",
                "assets:/FCB9BB97-CEA2-4588-8997-C52BE2358D5E.videofx"};

        NvsAssetPackageManager assetPackageManager = mStreamingContext.getAssetPackageManager();
        for (int i = 0; i < fxs.length; i++) {
            int ret = assetPackageManager.installAssetPackage(fxs[i], null, 0, true, m_LRFx[i]);
            // An already-installed package counts as success; any other error is only logged.
            if (ret != NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR && ret != NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED) {
                Log.e(TAG, "Failed to install captionStyle package!");
            }
        }
    }
}
