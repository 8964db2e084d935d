/*
 * Hosts the bottom navigation: each selected tab replaces the fragment in fragment_container with
 * a new instance, and the Inbox and Profile tabs first check the stored "Verify" flag. The add
 * button opens the record screen with default beauty settings and no sound. Fragments call back
 * through the interfaces this activity implements: a "video" message switches to the profile tab,
 * and changes to the user's videos are passed to the profile fragment when it is the one on
 * screen.
 */
package com.evnetia.shortvideo.videomaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evnetia.shortvideo.activity.LoginActivity;
import com.evnetia.shortvideo.activity.network.AwsCredentialPresenter;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.Fragment_Data_Send;
import com.evnetia.shortvideo.home.demo.HomeVideoTestFragment;
import com.evnetia.shortvideo.inbox.fragment.InboxFragment;
import com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack.OnBackPressListener;
import com.evnetia.shortvideo.showcase.fragment.ShowCaseFragment;
import com.evnetia.shortvideo.userprofile.fragment.UserProfileFragment;
import com.evnetia.shortvideo.userprofile.fragment.UsersPrivateVideoFragment;
import com.evnetia.shortvideo.userprofile.fragment.UsersVideoFragment;
import com.evnetia.shortvideo.videomaker.douvideo.DouVideoCaptureActivity;
import com.evnetia.shortvideo.videomaker.utils.AppManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The main screen: the Home, Discover, Inbox and Profile tabs in fragment_container, and the add button.
 */
public class VideoMakerActivity extends AppCompatActivity implements Fragment_Data_Send,
        UsersVideoFragment.UsersVideoFragmentListener, UsersPrivateVideoFragment.UsersPrivateVideoFragmentListener {
    /**
     * Static, so other classes can reach the views of the most recently created instance; both
     * stay null until onCreate has run.
     */
    public static BottomNavigationView bottomNavigationView;
    public static RelativeLayout relAddNewVideo;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes every view this activity inflates go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_maker);
        // The upload settings (S3 bucket and folders, terms and privacy pages) before anything needs them; no app key.
        new AwsCredentialPresenter(this).getAwsDetails("", "");
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        relAddNewVideo = findViewById(R.id.relAddNewVideo);
        relAddNewVideo.setOnClickListener(v -> openRecordScreen());
        // The listener is set before setSelectedItemId, so selecting the first tab runs showTab
        // and puts the first fragment in place.
        bottomNavigationView.setOnNavigationItemSelectedListener(this::showTab);
        // "from"="video" opens the user's own profile
        bottomNavigationView.setSelectedItemId("video".equals(getIntent().getStringExtra("from"))
                ? R.id.action_profile : R.id.action_home);
    }

    private boolean showTab(@NonNull MenuItem item) {
        // The Inbox and the profile are the signed-in user's: logged out, the tab asks the user to log in instead
        int itemId = item.getItemId();
        // "Verify" defaults to false, so a user who never signed in counts as logged out.
        if ((itemId == R.id.action_inbox || itemId == R.id.action_profile)
                && !new Global(this).getPrefBoolean("Verify", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            // Returning false keeps the earlier tab highlighted, and the fragment on screen stays
            // as it was.
            return false;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, tabFragment(item.getItemId()))
                .commit();
        return true;
    }

    /**
     * Any id that is not discover, inbox or profile, including action_home, gives the home
     * fragment.
     */
    private Fragment tabFragment(int itemId) {
        if (itemId == R.id.action_discover) return new ShowCaseFragment();
        if (itemId == R.id.action_inbox) return new InboxFragment("");
        if (itemId == R.id.action_profile) return new UserProfileFragment();
        // The home fragment gets this activity as its Fragment_Data_Send, so it can call
        // onDataSent.
        return new HomeVideoTestFragment(this);
    }

    /** The record screen with no sound chosen yet, as the discover tab's camera opens it. */
    private void openRecordScreen() {
        // DouVideoCaptureActivity reads the three effect values as 0-100 slider positions. With no
        // music_path, it caps the video at 15 s.
        new Global(this).setPrefString(AppConstant.SET_KEY_AUDIO_ID, "0");
        Bundle bundle = new Bundle();
        bundle.putBoolean("initArScene", true);
        bundle.putString("music_name", "");
        bundle.putString("music_path", "");
        bundle.putInt("BeautyStrength", 75);
        bundle.putInt("CheekThinning", 100);
        bundle.putInt("EyeEnlarging", 100);
        AppManager.getInstance().jumpActivity(this, DouVideoCaptureActivity.class, bundle);
    }

    @Override
    public void onDataSent(String name) {
        if ("video".equals(name)) {
            // setSelectedItemId runs showTab, so the login check applies here as well.
            bottomNavigationView.setSelectedItemId(R.id.action_profile);
        }
    }

    /** A video left the profile's public or private videos: the profile reloads its counts. */
    @Override
    public void messageFromUsersVideoFragment() {
        // If another tab is showing, the message is dropped; the profile loads fresh counts when
        // it is created again.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (shown instanceof UserProfileFragment) {
            ((UserProfileFragment) shown).messageFromUsersVideoFragment();
        }
    }

    @Override
    public void messageFromUsersPrivateVideoFragment() {
        // A change to the private videos is handled the same way as one to the public videos.
        messageFromUsersVideoFragment();
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A fragment that returns true has handled Back itself; otherwise the activity's default
        // Back runs.
        if (shown instanceof OnBackPressListener && ((OnBackPressListener) shown).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
