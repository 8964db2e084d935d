package com.evnetia.shortvideo.videomaker;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evnetia.shortvideo.home.Fragment_Data_Send;
import com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack.OnBackPressListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The main screen: the Home, Discover, Inbox and Profile tabs in fragment_container, and the add button.
 */
public class VideoMakerActivity extends AppCompatActivity implements Fragment_Data_Send {
    public static BottomNavigationView bottomNavigationView;
    public static RelativeLayout relAddNewVideo;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_maker);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        relAddNewVideo = findViewById(R.id.relAddNewVideo);
        bottomNavigationView.setOnNavigationItemSelectedListener(this::showTab);
        // "from"="video" opens the user's own profile
        bottomNavigationView.setSelectedItemId("video".equals(getIntent().getStringExtra("from"))
                ? R.id.action_profile : R.id.action_home);
    }

    private boolean showTab(@NonNull MenuItem item) {
        Fragment fragment = tabFragment(item.getItemId());
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
        return true;
    }

    /** The fragment of a tab; a tab whose screen is not in the build yet shows nothing. */
    private Fragment tabFragment(int itemId) {
        return null;
    }

    @Override
    public void onDataSent(String name) {
        if ("video".equals(name)) {
            bottomNavigationView.setSelectedItemId(R.id.action_profile);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (shown instanceof OnBackPressListener && ((OnBackPressListener) shown).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
