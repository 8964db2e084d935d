/*
 * Shows another user's profile: the user id and name come from intent extras,
 * UserProfileMainPresenter fetches the details, and onSuccess fills the header views from the
 * returned JSON. onSuccess also stores the social links, the server-side user id and the avatar
 * URL in fields. The click handlers and addFollowingUser read those fields later, so until a
 * successful response arrives, link taps show a no-link toast and a follow request is sent with an
 * empty target id. Follow and chat need the "Verify" preference to be true; otherwise they open
 * the login screen. Below the header, a ViewPager holds three fragments (videos, likes, reposts),
 * and tapping the avatar opens a full-screen preview with a circular reveal.
 */
package com.evnetia.shortvideo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Tools;
import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.inbox.ChatMessageActivity;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.FollowerFollowingListActivity;
import com.evnetia.shortvideo.userprofile.adapter.UserProfilePagerAdapter;
import com.evnetia.shortvideo.userprofile.fragment.UsersLikeVideoFragment;
import com.evnetia.shortvideo.userprofile.fragment.UsersPrivateVideoFragment;
import com.evnetia.shortvideo.userprofile.fragment.UsersRePostFragment;
import com.evnetia.shortvideo.userprofile.fragment.UsersVideoFragment;
import com.evnetia.shortvideo.userprofile.network.UserProfileMainModel;
import com.evnetia.shortvideo.userprofile.network.UserProfileMainPresenter;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Serves as the presenter's callback (onSuccess, error, fail), as the shared click listener for
 * the link rows, the close button and the chat button, and as the listener the video fragments
 * report to.
 */
public class OtherUserProfileActivity extends AppCompatActivity implements UserProfileMainPresenter.UserProfileDetails, View.OnClickListener, UsersVideoFragment.UsersVideoFragmentListener, UsersPrivateVideoFragment.UsersPrivateVideoFragmentListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity; it
        // has to happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private CircleImageView imgUserProfilePic;
    private Context context;
    /**
     * Indexed by tab position in setupTabIcons: 0 for public videos, 1 for likes, 2 for reposts;
     * any position past 2 reuses the last icon.
     */
    private int[] tabIcons = {
            R.drawable.ic_public,
            R.drawable.ic_black_heart,
            R.drawable.ic_repost_black
    };
    TextView txtTotalFollower, txtTotalFollowing, txtTotalLike, txtTotalDraft;
    TextView txtUserBio, txtStartChat,txtFollowStatus;
    TextView txtUserName, txtUserFullName;
    RelativeLayout relUserYoutubeLink, relUserFacebookLink, relUserInstgramLink, relUserWebsiteLink;
    ImageView imgCloseProfile, imgUserOptions;
    Gson gson = new Gson();
    private UserProfilePagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager menu_pager;

    UserProfileMainPresenter userProfileMainPresenter;
    Global global;

    int swipe_count = 0;

    /**
     * Filled from the "user_id" extra and passed to the presenter, the tab fragments, the follower
     * lists and the chat screen; it stays "" without extras but becomes null if extras exist
     * without that key.
     */
    String SelectedUserID = "";
    String selecteduserName = "";

    ImageView imageview_blue_tick;

    /**
     * These four start empty and are only filled by onSuccess; an empty value makes onClick show
     * the no-link toast instead of opening a browser.
     */
    String strUserYoutubeLink = "";
    String strUserFacebookLink = "";
    String strUserInstgramLink = "";
    String strUserWebsiteLink = "";

    /**
     * The "id" field from the profile response; this, not SelectedUserID, is sent as
     * following_user_id by addFollowingUser.
     */
    String strOtherUserId = "";
    LinearLayout ll_follower, ll_following;

    /**
     * Avatar URL, set in onSuccess only when the "profile" string is non-empty; until then it is
     * null when viewUserImage receives it.
     */
    private String mUserProfile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.darkenStatusBar(OtherUserProfileActivity.this, android.R.color.transparent);
        setContentView(R.layout.activity_otheruserprofile);
        Tools.systemBarColor(this);


        // A shared static that records the current screen as another user's profile; it keeps this
        // value until some other code assigns it.
        AppConstant.GET_FROM_VIDEO_OPEN = "other_profile";

        // Binds every view the listeners below use, so it must run before them.
        initComponents();
        global = new Global(OtherUserProfileActivity.this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SelectedUserID = bundle.getString("user_id");
            selecteduserName = bundle.getString("selecteduserName");

        }
        Log.e("SelectedUserID", SelectedUserID + "_");

        // Results come back to this activity's onSuccess, error or fail; without a network only a
        // toast is shown and the header keeps its layout defaults.
        userProfileMainPresenter = new UserProfileMainPresenter(OtherUserProfileActivity.this, this);
        if (global.isNetworkAvailable()) {
            userProfileMainPresenter.getUserProfileDetails(SelectedUserID);
        } else {
            global.showToast(getString(R.string.no_internet));
        }



        // Runs after the extras are read because each fragment is built with SelectedUserID.
        Set_tabs();

        // The first call set txtUserFullName before the extras were read; this call rebinds the
        // views, registers the listeners again and shows the name passed in the intent.
        initComponents();

        txtFollowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false or missing "Verify" preference sends the user to login instead of
                // following.
                if (global.getPrefBoolean("Verify", false)) {
                    if (global.isNetworkAvailable()) {
                        // The label flips before the request is sent, compared case-insensitively:
                        // "Following" becomes "Follow" and anything else becomes "Following".
                        if(txtFollowStatus.getText().toString().equalsIgnoreCase("Following")){
                            txtFollowStatus.setText("Follow");
                        }else{
                            txtFollowStatus.setText("Following");
                        }
                        // The same parameters go out whichever way the label flipped; the request
                        // carries no follow or unfollow flag.
                        addFollowingUser();
                    } else {
                        global.showToast(getString(R.string.no_internet));
                    }
                }
                else {
                    redirectToLogin();
                }


            }
        });


        // Opens the follower list for the profile owner; "userType" tells
        // FollowerFollowingListActivity which list to show.
        ll_follower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 Intent intent = new Intent(OtherUserProfileActivity.this, FollowerFollowingListActivity.class);
                intent.putExtra("userType", "follower");
                intent.putExtra("userId", SelectedUserID);
                intent.putExtra("selecteduserName", selecteduserName);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });

        // Same as the follower handler, but asks for the "following" list.
        ll_following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 Intent intent = new Intent(OtherUserProfileActivity.this, FollowerFollowingListActivity.class);
                intent.putExtra("userType", "following");
                intent.putExtra("userId", SelectedUserID);
                intent.putExtra("selecteduserName", selecteduserName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);



            }
        });

        // Previews whatever URL onSuccess stored, so a tap before the profile loads passes null.
        imgUserProfilePic.setOnClickListener(v -> {
           viewUserImage(mUserProfile);
        });
    }

    /**
     * LoginActivity is started on top without finishing this screen, so Back returns here.
     */
    private void redirectToLogin() {
        startActivity(new Intent(OtherUserProfileActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }


    /**
     * Builds a cancelable full-screen translucent dialog that shows the image with Glide, using
     * the app placeholder both while loading and on error.
     */
    private void viewUserImage(String mUserProfile) {
        Dialog nagDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        View dialogView = View.inflate(this, R.layout.dialog_preview_image, null);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setContentView(dialogView);
        nagDialog.setCancelable(true);
        nagDialog.setCanceledOnTouchOutside(true);

        TextView btnIvClose = nagDialog.findViewById(R.id.btnIvClose);
        ImageView iv_preview_image = nagDialog.findViewById(R.id.iv_preview_image);

        Glide.with(this).load(mUserProfile).apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder)).into(iv_preview_image);

        btnIvClose.setOnClickListener(v -> {
            // Passes the dialog so the collapse animation's end listener can dismiss it.
            revealShow(dialogView, false, nagDialog);
            nagDialog.dismiss();
        });
        // The expanding reveal starts from onShow; the null dialog argument is fine because the
        // show branch never reads it.
        nagDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                revealShow(dialogView, true, null);
            }
        });

        nagDialog.show();
    }

    /**
     * Plays a circular reveal on the dialog's root view. When show is true it expands from the
     * avatar position. When show is false it collapses and then dismisses the given dialog, so
     * dialog must be non-null in that case.
     */
    private void revealShow(View view, boolean show, final Dialog dialog) {
        View dialogView = view.findViewById(R.id.dialog);
        int width = dialogView.getWidth();
        int height = dialogView.getHeight();
        // The end radius is the view's diagonal, so the circle covers the whole dialog: 1080 by
        // 1920 px gives hypot of about 2202.
        int endRadius = (int) Math.hypot(width, height);
        // The centre is the avatar's horizontal middle and 56 px below its bottom edge: x 40,
        // width 200 gives cx 140; y 100, height 200 gives cy 356.
        int cx = (int) (imgUserProfilePic.getX() + (imgUserProfilePic.getWidth() / 2));
        int cy = (int) imgUserProfilePic.getY() + imgUserProfilePic.getHeight() + 56;
        if (show) {
            Animator revealAnimator = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                revealAnimator = ViewAnimationUtils.createCircularReveal(dialogView, cx, cy, 0, endRadius);
            // The view is made visible just before the animation starts, so it grows out of the
            // circle instead of appearing at full size.
            dialogView.setVisibility(View.VISIBLE);
            revealAnimator.setDuration(700);
            revealAnimator.start();

        } else {
            Animator anim = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                anim = ViewAnimationUtils.createCircularReveal(dialogView, cx, cy, endRadius, 0);

            // After the circle shrinks to zero, the listener dismisses the dialog and hides the
            // view.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dialog.dismiss();
                    dialogView.setVisibility(View.INVISIBLE);

                }
            });
            // Expand and collapse both last 700 ms.
            anim.setDuration(700);
            anim.start();
        }
    }

    private void initComponents() {
        // A new Global is created on every call; onCreate also creates one, and the last one
        // assigned is the one used.
        global = new Global(this);

        txtStartChat = findViewById(R.id.txtStartChat);
        txtFollowStatus = findViewById(R.id.txtFollowStatus);
        imgCloseProfile = findViewById(R.id.imgCloseProfile);

        imageview_blue_tick = findViewById(R.id.imageview_blue_tick);

        txtTotalFollower = findViewById(R.id.txtTotalFollower);
        txtTotalFollowing = findViewById(R.id.txtTotalFollowing);
        txtTotalLike = findViewById(R.id.txtTotalLike);
        txtTotalDraft = findViewById(R.id.txtTotalDraft);

        txtUserBio = findViewById(R.id.txtUserBio);

        // Loads the typeface from assets on each call and applies it in bold to the four counters.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/CalibriRegular.ttf");
        txtTotalFollower.setTypeface(custom_font, Typeface.BOLD);
        txtTotalFollowing.setTypeface(custom_font, Typeface.BOLD);
        txtTotalLike.setTypeface(custom_font, Typeface.BOLD);
        txtTotalDraft.setTypeface(custom_font, Typeface.BOLD);

        imgUserProfilePic = findViewById(R.id.imgUserProfilePic);
        txtUserName = findViewById(R.id.txtUserName);
        relUserYoutubeLink = findViewById(R.id.relUserYoutubeLink);
        relUserFacebookLink = findViewById(R.id.relUserFacebookLink);
        relUserInstgramLink = findViewById(R.id.relUserInstgramLink);
        relUserWebsiteLink = findViewById(R.id.relUserWebsiteLink);

        ll_follower = findViewById(R.id.ll_follower);
        ll_following = findViewById(R.id.ll_following);

        // The link rows, the close button and the chat button share this activity's onClick, which
        // dispatches on view id.
        relUserYoutubeLink.setOnClickListener(this);
        relUserFacebookLink.setOnClickListener(this);
        relUserInstgramLink.setOnClickListener(this);
        relUserWebsiteLink.setOnClickListener(this);

        imgCloseProfile.setOnClickListener(this);
        txtStartChat.setOnClickListener(this);

        imgUserOptions = findViewById(R.id.imgUserOptions);

        txtUserFullName = findViewById(R.id.txtUserFullName);

        txtUserName.setTypeface(null, Typeface.BOLD);
        // The full name shown here comes from the intent; onSuccess never changes it and writes
        // only the server "username" to txtUserName.
        txtUserFullName.setText(selecteduserName);

    }

    private void redirectToBrowser(String strLink) {
        String strUpdatedUrl;

        if (strLink.contains("https://") || strLink.contains("http://")) {
            strUpdatedUrl = strLink;
        } else {
            strUpdatedUrl = "https://" + strLink;
        }

        Log.e("strUpdatedUrl", strUpdatedUrl);
        CustomTabsIntent.Builder customTabBuilder = new CustomTabsIntent.Builder();
        // The Custom Tab toolbar takes the app's primary colour.
        customTabBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = customTabBuilder.build();
        // Restricts the Custom Tab intent to one fixed browser package.
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(this, Uri.parse(strUpdatedUrl));

    }


    /**
     * Builds the pager with three fragments, each given SelectedUserID; setupWithViewPager creates
     * one tab per page in addFrag order, which is the order tabIcons and setupTabIcons expect.
     */
    public void Set_tabs() {
        final LinearLayout top_layout = findViewById(R.id.top_layout);
        final RelativeLayout tabs_main_layout = findViewById(R.id.tabs_main_layout);
        menu_pager = findViewById(R.id.viewpager);
        adapter = new UserProfilePagerAdapter(getSupportFragmentManager());
        menu_pager = findViewById(R.id.viewpager);
        // A limit of 4 is above the page count, so all three fragments stay alive while the user
        // swipes.
        menu_pager.setOffscreenPageLimit(4);
        tabLayout = findViewById(R.id.tabUserProfile);

        adapter.addFrag(new UsersVideoFragment("Video", SelectedUserID), "Video");
        adapter.addFrag(new UsersLikeVideoFragment("Like", SelectedUserID), "Like");
        // The third page is titled "Retweet" although the fragment gets "Repost".
        adapter.addFrag(new UsersRePostFragment("Repost", SelectedUserID), "Retweet");


        menu_pager.setAdapter(adapter);

        tabLayout.setupWithViewPager(menu_pager);
        setupTabIcons();

        // Waits for top_layout's first layout to read its height, then waits for
        // tabs_main_layout's layout to resize it.
        top_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final int height = top_layout.getMeasuredHeight();
                        // Removed after the first pass so the height is read only once.
                        top_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        tabs_main_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {

                                    @Override
                                    public void onGlobalLayout() {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabs_main_layout
                                                .getLayoutParams();
                                        final int tabs_layout = tabs_main_layout.getMeasuredHeight();
                                        // The new height is the header height plus the tab area's
                                        // own measured height, in pixels: 600 plus 1200 gives
                                        // 1800.
                                        final int margin = height + tabs_layout; //Note that you get it in pixel
                                        params.height = margin;
                                        tabs_main_layout.setLayoutParams(params);
                                        // setLayoutParams triggers another layout; without this
                                        // removal each pass would add the header height again,
                                        // giving 1800, then 2400 and so on.
                                        tabs_main_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                    }
                                });

                    }
                });

    }

    /**
     * setupWithViewPager is called again here and rebuilds the tabs before the icons are applied.
     * Each tab gets its icon and then a custom view: customtab at position 0, customtab1 at 1, and
     * customtab2 at every later position.
     */
    private void setupTabIcons() {
        tabLayout.setupWithViewPager(menu_pager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == 0) {
                tabLayout.getTabAt(i).setIcon(tabIcons[0]);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.customtab);
                }
            } else if (i == 1) {
                tabLayout.getTabAt(i).setIcon(tabIcons[1]);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.customtab1);
                }

            } else {
                tabLayout.getTabAt(i).setIcon(tabIcons[2]);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.customtab2);
                }
            }

        }

    }

    @Override
    public void onSuccess(String tag, Response<UserProfileMainModel> response) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(response.body()));
            Log.e("jsonObject", jsonObject.toString() + "_");

            JSONObject userData = jsonObject.getJSONArray("user_data").getJSONObject(0);

            /*User Bio*/
            if (userData.has("bio") && !userData.isNull("bio")) {
                txtUserBio.setText(userData.getString("bio"));
            } else {
                txtUserBio.setVisibility(View.GONE);
            }

            /*User Name*/
            if (userData.has("username") && !userData.isNull("username")) {
                txtUserName.setText(userData.getString("username"));
            }

            /*User Follower*/
            if (userData.has("followers") && !userData.isNull("followers")) {
                txtTotalFollower.setText("" + userData.getString("followers"));
            }

            /*User Following*/
            if (userData.has("following") && !userData.isNull("following")) {
                txtTotalFollowing.setText("" + userData.getString("following"));
            }

            /*User Like*/
            if (userData.has("like") && !userData.isNull("like")) {
                // The "like" count is shown in txtTotalDraft and "posts" in txtTotalLike.
                txtTotalDraft.setText("" + userData.getString("like"));
            }

            /*User Post*/
            if (userData.has("posts") && !userData.isNull("posts")) {
                txtTotalLike.setText("" + userData.getString("posts"));
            }

            /*Get Facebook*/
            if (userData.has("facebook") && !userData.isNull("facebook")) {
                strUserFacebookLink = userData.getString("facebook");
            }

            /*Get Instagram*/
            if (userData.has("instagram") && !userData.isNull("instagram")) {
                strUserInstgramLink = userData.getString("instagram");
            }

            /*Get Youtube*/
            if (userData.has("youtube") && !userData.isNull("youtube")) {
                strUserYoutubeLink = userData.getString("youtube");
            }

            /*Get Web*/
            if (userData.has("website") && !userData.isNull("website")) {
                strUserWebsiteLink = userData.getString("website");
            }

            /*Get Other User Id*/
            if (userData.has("id") && !userData.isNull("id")) {
                // Stored for addFollowingUser, which sends it as following_user_id.
                strOtherUserId = userData.getString("id");
            }

            /*Get Follow Status*/
            if (userData.has("follow") && !userData.isNull("follow")) {
                // Only "1" counts as following; "0", "2" or any other value shows "Follow".
                if (userData.getString("follow").equalsIgnoreCase("1")) {

                    txtFollowStatus.setText("Following");
                } else {
                    txtFollowStatus.setText("Follow");
                }
            }

            if (userData.has("blue_tick") && !userData.isNull("blue_tick")) {
                // Only "0" hides the badge; any other value shows it, and an absent key leaves the
                // layout's default visibility.
                if (userData.getString("blue_tick").equalsIgnoreCase("0")) {
                    imageview_blue_tick.setVisibility(View.GONE);
                } else {
                    imageview_blue_tick.setVisibility(View.VISIBLE);
                }
            }

            /*Get Other User Profile*/
            if (userData.has("profile") && !userData.isNull("profile")) {
                // An empty string keeps the placeholder and leaves mUserProfile unchanged, so the
                // preview dialog gets null.
                if (!userData.getString("profile").isEmpty()) {
                    final RequestOptions options = new RequestOptions();
                    options.centerCrop();
                    // Passing false keeps Glide's memory cache enabled for this load.
                    options.skipMemoryCache(false);
                    options.placeholder(R.drawable.ic_app_placeholder);
                    mUserProfile = userData.getString("profile");

                    Glide.with(this).asBitmap().load(userData.getString("profile")).apply(options).into(imgUserProfilePic);
                }
            }

            Log.e("strUserWebsiteLink", strUserWebsiteLink + "_");

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void error(String tag) {
        Log.e("error_up", tag + "_");

    }

    @Override
    public void fail(String tag) {
        Log.e("fail_up", tag + "_");

    }

    @Override
    public void messageFromUsersVideoFragment() {

    }

    @Override
    public void messageFromUsersPrivateVideoFragment() {

    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(200);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so it applies to this closing transition: no enter animation
        // for the screen underneath, and this screen leaves with out_from_bottom.
        overridePendingTransition(0, R.anim.out_from_bottom);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imgCloseProfile:
                onBackPressed();
                break;

            case R.id.txtStartChat:
                // Chat needs "Verify", just like follow; an empty "message" extra is passed along
                // with the user id and name.
                if (global.getPrefBoolean("Verify", false)) {
                    Intent intent = new Intent(OtherUserProfileActivity.this, ChatMessageActivity.class);
                    intent.putExtra("user_id", SelectedUserID);
                    intent.putExtra("selecteduserName", selecteduserName);
                    intent.putExtra("message", "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    redirectToLogin();
                }

                break;


            case R.id.relUserYoutubeLink:
                // Each link row follows the same pattern: open the stored link in a Custom Tab, or
                // show the no-link toast when onSuccess left it empty.
                if (!strUserYoutubeLink.isEmpty()) {
                    redirectToBrowser(strUserYoutubeLink);
                } else {
                    global.showToast(getString(R.string.no_link));
                }

                break;

            case R.id.relUserFacebookLink:
                if (!strUserFacebookLink.isEmpty()) {
                    redirectToBrowser(strUserFacebookLink);
                } else {
                    global.showToast(getString(R.string.no_link));
                }
                break;

            case R.id.relUserInstgramLink:
                if (!strUserInstgramLink.isEmpty()) {
                    redirectToBrowser(strUserInstgramLink);
                } else {
                    global.showToast(getString(R.string.no_link));
                }
                break;

            case R.id.relUserWebsiteLink:
                if (!strUserWebsiteLink.isEmpty()) {
                    redirectToBrowser(strUserWebsiteLink);
                } else {
                    global.showToast(getString(R.string.no_link));
                }
                break;

        }
    }

    /**
     * Sends a form-encoded Volley POST to the add-following endpoint with the logged-in user's id
     * and strOtherUserId. The response is only parsed and logged: a body that is not JSON or lacks
     * "msg" or "status" ends in a logged JSONException, and the follow label is left as onCreate
     * set it either way.
     */
    private void addFollowingUser() {
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                "https://api.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("Response", response);
                            jsonObject.getString("msg");
                            jsonObject.getInt("status");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A status code is only available when the server actually answered, so
                        // timeouts and connection failures log only their error type.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }

                        if (error instanceof TimeoutError) {
                            Log.e("Volley", "TimeoutError");
                        } else if (error instanceof NoConnectionError) {
                            Log.e("Volley", "NoConnectionError");
                        } else if (error instanceof AuthFailureError) {
                            Log.e("Volley", "AuthFailureError");
                        } else if (error instanceof ServerError) {
                            Log.e("Volley", "ServerError");
                        } else if (error instanceof NetworkError) {
                            Log.e("Volley", "NetworkError");
                        } else if (error instanceof ParseError) {
                            Log.e("Volley", "ParseError");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The current user's id is read from preferences under AppConstant.USER_UNIQUE_ID.
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));

                // Empty until onSuccess has stored the profile's "id".
                params.put("following_user_id", strOtherUserId);

                return params;
            }

            @Override
            public Priority getPriority() {
                // NORMAL is the same as Volley's default priority.
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Sets the form content type explicitly, matching the URL-encoded body built from
                // getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };


        // Queued on the application-wide request queue from MSApplication; Volley delivers both
        // listeners on the main thread.
        MSApplication.getInstance(OtherUserProfileActivity.this).getRequestQueue().add(strRequest);
    }

}
