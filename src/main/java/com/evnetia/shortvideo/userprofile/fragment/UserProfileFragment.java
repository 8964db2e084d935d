/*
 * Shows the signed-in user's own profile screen and handles the actions reachable from it.
 * onCreateView builds a four-tab pager of the user's videos and wires the click handlers; profile
 * loads go through UserProfileMainPresenter, whose onSuccess fills the header views and stores the
 * social link URLs in preferences. The link handlers read those URLs back at click time. The
 * language option runs a fetch-then-update cycle through two ChangeVideoLanguagePresenter
 * instances. Sign-out clears the stored session, signs out of Facebook or Google, posts the device
 * token with user id "0" and replaces the screen with the home fragment.
 */
package com.evnetia.shortvideo.userprofile.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.bookmark.BookmarkActivity;
import com.evnetia.shortvideo.home.Fragment_Data_Send;
import com.evnetia.shortvideo.home.demo.HomeVideoTestFragment;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.AcheivementActivity;
import com.evnetia.shortvideo.userprofile.EditProfileActivity;
import com.evnetia.shortvideo.userprofile.FollowerFollowingListActivity;
import com.evnetia.shortvideo.userprofile.adapter.UserProfilePagerAdapter;
import com.evnetia.shortvideo.userprofile.network.ChangeVideoLanguagePresenter;
import com.evnetia.shortvideo.userprofile.network.UserProfileMainModel;
import com.evnetia.shortvideo.userprofile.network.UserProfileMainPresenter;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.widget.multiselect_dialog.ChangeVideoLanguageModel;
import com.evnetia.shortvideo.widget.multiselect_dialog.MultiSelectDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class UserProfileFragment extends Fragment implements View.OnClickListener, UserProfileMainPresenter.UserProfileDetails, Fragment_Data_Send, ChangeVideoLanguagePresenter.ChangeVideoLanguageInterface, ChangeVideoLanguagePresenter.UpdateVideoLanguageInterface {


    /**
     * Captured in onCreateView; disconnectFromGoogle uses it to build the sign-in client.
     */
    private Context context;
    /**
     * Root of the inflated layout. It stays null until onCreateView runs, and setUserVisibleHint
     * checks that before loading anything.
     */
    private View view;
    /**
     * Sends its results back to this fragment through onSuccess, error and fail.
     */
    private UserProfileMainPresenter userProfileMainPresenter;
    private LinearLayout ll_follower, ll_following;
    private RelativeLayout relBookmark;
    private TextView txtTotalFollower, txtTotalFollowing, txtTotalLike, txtTotalDraft,
            txtUserBio, txtUserEditProfile, txtUserName;
    private CircleImageView imgUserProfilePic;
    private ImageView mImageViewBlueTick;
    private UserProfilePagerAdapter adapter;
    private ViewPager menu_pager;
    private LinearLayout top_layout;
    private RelativeLayout tabs_main_layout, relUserYoutubeLink, relUserFacebookLink, relUserInstgramLink, relUserWebsiteLink;
    /**
     * Preference and toast helper created in onCreateView. Every handler that reads a stored URL,
     * id or token goes through it.
     */
    private Global global;
    /**
     * Indexed by tab position in setupTabIcons, so the order must match the addFrag order in
     * Set_tabs: video, like, repost, private.
     */
    private int[] tabIcons = {
            R.drawable.ic_public,
            R.drawable.ic_black_heart,
            R.drawable.ic_repost_black,
            R.drawable.ic_lock
    };
    TextView txtUserFullName;
    /**
     * Picture URL from the last successful profile load; null until one arrives. The picture click
     * handler reads it at click time.
     */
    private String mUserProfile;
    private TabLayout tabLayout;
    ImageView imgUserAchievement;
    ImageView imgUserOptions;
    MultiSelectDialog multiSelectDialog;
    /**
     * Ids the server marked as selected in the latest language list; the dialog opens with these
     * ticked.
     */
    private ArrayList<Integer> alreadySelectedLanguages;
    /**
     * Full language list converted to the dialog's model type; its size is also the dialog's
     * maximum selection count.
     */
    private ArrayList<ChangeVideoLanguageModel> listOfLanguages;
    /**
     * Two instances of one class, each built for a different callback interface: the first fetches
     * the list, the second saves the choice.
     */
    ChangeVideoLanguagePresenter changeVideoLanguagePresenter, updateVideoLanguagePresenter;
    /**
     * Re-serialises the presenter's response model to JSON text so onSuccess can read fields by
     * name with org.json.
     */
    Gson gson = new Gson();
    /**
     * Holds this fragment; it is handed to the home fragment created on sign-out.
     */
    Fragment_Data_Send fragment_data_send;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must come first because Set_tabs and initComponents both look up views through this
        // field rather than a parameter.
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        context = getContext();
        // Static flag shared with other screens, recording that videos are being opened from the
        // profile.
        AppConstant.GET_FROM_VIDEO_OPEN = "profile";
        global = new Global(getActivity());
        // The casts pick which constructor overload, and so which callback interface, each
        // presenter instance uses.
        changeVideoLanguagePresenter = new ChangeVideoLanguagePresenter(getActivity(), (ChangeVideoLanguagePresenter.ChangeVideoLanguageInterface) this);
        updateVideoLanguagePresenter = new ChangeVideoLanguagePresenter(getActivity(), (ChangeVideoLanguagePresenter.UpdateVideoLanguageInterface) this);
        fragment_data_send = this;
        userProfileMainPresenter = new UserProfileMainPresenter(getActivity(), this);
        // Set_tabs needs global and view, both assigned above. initComponents must run before the
        // listeners below, because it assigns every field they are set on.
        Set_tabs();
        initComponents(view);
        relUserYoutubeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from preferences at click time, so it reflects the last
                // onSuccess. An empty value gives the no_link toast, and a value rejected by
                // AppConstant.isValid gives invalid_url. Otherwise the URL opens in a custom tab.
                if (!global.getPrefString(AppConstant.USER_YOUTUBE_URL).isEmpty()) {
                    if (AppConstant.isValid(global.getPrefString(AppConstant.USER_YOUTUBE_URL))) {
                        redirectToBrowser(global.getPrefString(AppConstant.USER_YOUTUBE_URL));
                    } else {
                        global.showToast(getString(R.string.invalid_url));
                    }
                } else {
                    global.showToast(getString(R.string.no_link));
                }
            }
        });

        // Same three-way check as the YouTube link, keyed on the Facebook URL preference; the
        // Instagram and website handlers below follow the same pattern.
        relUserFacebookLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!global.getPrefString(AppConstant.USER_FACEBOOK_URL).isEmpty()) {
                    if (AppConstant.isValid(global.getPrefString(AppConstant.USER_FACEBOOK_URL))) {
                        redirectToBrowser(global.getPrefString(AppConstant.USER_FACEBOOK_URL));
                    } else {
                        global.showToast(getString(R.string.invalid_url));
                    }
                } else {
                    global.showToast(getString(R.string.no_link));
                }
            }
        });

        relUserInstgramLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!global.getPrefString(AppConstant.USER_INSTAGRAM_URL).isEmpty()) {
                    if (AppConstant.isValid(global.getPrefString(AppConstant.USER_INSTAGRAM_URL))) {
                        redirectToBrowser(global.getPrefString(AppConstant.USER_INSTAGRAM_URL));
                    } else {
                        global.showToast(getString(R.string.invalid_url));
                    }
                } else {
                    global.showToast(getString(R.string.no_link));
                }
            }
        });

        relUserWebsiteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the stored value with a trailing underscore, which makes an empty string
                // visible in the log.
                Log.e("Webss", global.getPrefString(AppConstant.USER_WEBSITE_URL) + "_");
                if (!global.getPrefString(AppConstant.USER_WEBSITE_URL).isEmpty()) {
                    if (AppConstant.isValid(global.getPrefString(AppConstant.USER_WEBSITE_URL))) {
                        redirectToBrowser(global.getPrefString(AppConstant.USER_WEBSITE_URL));
                    } else {
                        global.showToast(getString(R.string.invalid_url));
                    }
                } else {
                    global.showToast(getString(R.string.no_link));
                }
            }
        });

        // Opens the follower list for the signed-in user, passing the stored id and first plus
        // last name. The slide transition is applied after startActivity so it affects that
        // launch.
        ll_follower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FollowerFollowingListActivity.class);
                intent.putExtra("userType", "follower");
                intent.putExtra("userId", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                intent.putExtra("selecteduserName", global.getPrefString(AppConstant.USER_FIRST_NAME) + " " + global.getPrefString(AppConstant.USER_LAST_NAME));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Same as the follower handler, but with userType "following".
        ll_following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FollowerFollowingListActivity.class);
                intent.putExtra("userType", "following");
                intent.putExtra("userId", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                intent.putExtra("selecteduserName", global.getPrefString(AppConstant.USER_FIRST_NAME) + " " + global.getPrefString(AppConstant.USER_LAST_NAME));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Opens the achievements screen with the same slide transition.
        imgUserAchievement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AcheivementActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        imgUserOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh menu is inflated on every tap, so the cache size in the title is
                // recomputed each time the menu opens.
                PopupMenu popupMenu = new PopupMenu(getActivity(), imgUserOptions);
                popupMenu.getMenuInflater().inflate(R.menu.profile_option, popupMenu.getMenu());
                // Picks the sixth item by position rather than by id, so it depends on the item
                // order in the profile_option menu resource.
                popupMenu.getMenu().getItem(5).setTitle(getString(R.string.clear_cache) + " (" + AppConstant.getCacheSize(getActivity()) + ")");
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.menuTermsCondition:
                                redirectToBrowser(global.getPrefString(AppConstant.TERM_CONDITION_URL));
                                break;
                            case R.id.menuPrivacyPolicy:
                                redirectToBrowser(global.getPrefString(AppConstant.PRIVACY_POLICY_URL));
                                break;
                            case R.id.menuRateUs:
                                // Tries the store app's market scheme first. If no activity can
                                // handle it, ActivityNotFoundException falls back to the web page
                                // for the same package name.
                                final String appPackageName = getActivity().getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                break;
                            case R.id.menuReportUs:
                                // ACTION_SENDTO with a mailto URI limits the chooser to email
                                // apps, prefilled with a subject and an empty body.
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@shortclip.example"));
                                intent.putExtra(Intent.EXTRA_SUBJECT, "ShortClip - App Feedback");
                                intent.putExtra(Intent.EXTRA_TEXT, "");
                                startActivity(Intent.createChooser(intent, "App Feedback"));
                                break;
                            case R.id.menuSignOut:
                                Log.e("Sign Up type", global.getPrefString(AppConstant.USER_SIGNUP_METHOD) + "_");
                                // Nothing is cleared here; the confirmation dialog does the
                                // sign-out only when the user taps Yes.
                                logOutAlert();
                                break;
                            case R.id.menuLanguage:
                                // Only starts the request; the list comes back later in
                                // onSuccessVideoLanguage, which builds and shows the dialog.
                                if (global.isNetworkAvailable()) {
                                    changeVideoLanguagePresenter.getVideoLanguage();
                                } else {
                                    global.showToast(getString(R.string.no_internet));
                                }
                                break;
                            case R.id.menuClearCache:
                                // The size shown in the menu title updates only the next time the
                                // menu is opened.
                                AppConstant.deleteCache(getActivity());
                                break;
                        }
                        // Returns true for every item, so a click counts as handled even when its
                        // id matches no case.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        imgUserProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current value of mUserProfile, which may still be null if no profile
                // load has succeeded yet.
                viewUserImage(mUserProfile);
            }
        });
        return view;
    }

    /**
     * Opens the picture full screen in a translucent dialog, with circular reveal animations
     * driven by revealShow. The dialog can be dismissed by the back key, by a tap outside, or by
     * the close button.
     */
    private void viewUserImage(String mUserProfile) {
        final Dialog nagDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        final View dialogView = View.inflate(getActivity(), R.layout.dialog_preview_image, null);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setCancelable(true);
        nagDialog.setCanceledOnTouchOutside(true);

        // Content must be set before the findViewById calls below, because they search the
        // dialog's own views.
        nagDialog.setContentView(dialogView);
        TextView btnIvClose = nagDialog.findViewById(R.id.btnIvClose);
        ImageView ivPreview = nagDialog.findViewById(R.id.iv_preview_image);

        // The placeholder shows while the image loads, and the same drawable is used if loading
        // fails.
        Glide.with(getActivity()).load(mUserProfile).apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder)).into(ivPreview);

        btnIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the collapsing reveal and passes in the dialog; the animation's end
                // listener dismisses it.
                revealShow(dialogView, false, nagDialog);
                nagDialog.dismiss();
            }
        });

        // The reveal is started from the show callback, so the dialog's views are attached to a
        // window before the animator is created.
        nagDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                revealShow(dialogView, true, null);
            }
        });

        nagDialog.show();

    }


    /**
     * Circular reveal of the preview's R.id.dialog view. It is centred horizontally on the profile
     * picture and 56 px below its bottom edge, in this fragment's coordinates. The radius is the
     * diagonal of the view, e.g. hypot(1080, 1920) ≈ 2202, which reaches every corner from any
     * centre inside it. When reveal is true the view is revealed; when false it collapses and nagDialog
     * is dismissed at the end of the animation.
     */
    private void revealShow(View view, boolean reveal, final Dialog nagDialog) {
        View whiteBACK = view.findViewById(R.id.dialog);
        int width = whiteBACK.getWidth();
        int height = whiteBACK.getHeight();
        // hypot returns a double, and the cast truncates it, e.g. 2202.9 becomes 2202.
        int radius = (int) Math.hypot(width, height);
        // getWidth() / 2 is integer division, so an odd width rounds down, e.g. 101 gives 50.
        int cx = (int) (imgUserProfilePic.getX() + (imgUserProfilePic.getWidth() / 2));
        int cy = (int) imgUserProfilePic.getY() + imgUserProfilePic.getHeight() + 56;

        if (reveal) {
            Animator revealAnimator = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                revealAnimator = ViewAnimationUtils.createCircularReveal(whiteBACK, cx, cy, 0, radius);
            }
            // The view is made visible before start so the growing circle is drawn from its first
            // frame.
            whiteBACK.setVisibility(View.VISIBLE);
            // Both directions last 700 ms.
            revealAnimator.setDuration(700);
            revealAnimator.start();

        } else {
            Animator anim = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(whiteBACK, cx, cy, radius, 0);
            }

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    nagDialog.dismiss();
                    // Hiding the view when the collapse ends keeps it from reappearing at full
                    // size after the clip is removed.
                    whiteBACK.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(700);
            anim.start();
        }
    }


    /**
     * Builds the multi-select dialog from listOfLanguages and alreadySelectedLanguages. Both must
     * already be set, as onSuccessVideoLanguage does, because listOfLanguages.size() is read here.
     */
    private void setChangeVideoLanguageDialog() {
        multiSelectDialog = new MultiSelectDialog()
                .title(getResources().getString(R.string.change_video_language))
                .titleSize(16)
                .positiveText("Done")
                .negativeText("Cancel")
                .setMinSelectionLimit(0)
                .setMaxSelectionLimit(listOfLanguages.size())
                .preSelectIDsList(alreadySelectedLanguages)
                .multiSelectList(listOfLanguages)
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        if (global.isNetworkAvailable()) {
                            updateVideoLanguagePresenter.setVideoLanguage(dataString, global.getPrefString(AppConstant.USER_DEVICE_ID), global.getPrefString(AppConstant.USER_DEVICE_TOKEN));
                        } else {
                            global.showToast(getString(R.string.no_internet));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Opens a URL in a custom tab tinted with the primary colour, adding a scheme when the text
     * has none.
     */
    private void redirectToBrowser(String url) {
        String strUpdatedUrl = url;
        if (!url.contains("https://") && !url.contains("http://")) {
            strUpdatedUrl = "https://" + url;
        }

        Log.e("strUpdatedUrl", strUpdatedUrl);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        // Setting a package on the intent limits launchUrl to that one browser app instead of
        // letting the system choose.
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(getActivity(), Uri.parse(strUpdatedUrl));
    }

    /**
     * Asks for confirmation, then on Yes clears the stored session, signs out of the provider used
     * at sign-up and returns to the home screen.
     */
    private void logOutAlert() {
        AlertDialog.Builder logOutDialog = new AlertDialog.Builder(getActivity());
        logOutDialog.setTitle("Logout");
        logOutDialog.setMessage("Are you sure you want logout from the application?");
        logOutDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Setting Verify to false stops onResume from reloading the profile after
                // sign-out.
                global.setPrefBoolean("Verify", false);
                // The user id is reset to "0", not to an empty string, the same value updateToken
                // sends.
                global.setPrefString(AppConstant.USER_UNIQUE_ID, "0");
                global.setPrefString(AppConstant.USER_NAME, "");
                global.setPrefString(AppConstant.USER_FIRST_NAME, "");
                global.setPrefString(AppConstant.USER_LAST_NAME, "");
                global.setPrefString(AppConstant.USER_MOBILENUMBER, "");
                global.setPrefString(AppConstant.USER_EMAIL, "");
                global.setPrefString(AppConstant.USER_LATITUDE, "");
                global.setPrefString(AppConstant.USER_LONGITUDE, "");
                global.setPrefString(AppConstant.USER_FACEBOOK_URL, "");
                global.setPrefString(AppConstant.USER_INSTAGRAM_URL, "");
                global.setPrefString(AppConstant.USER_YOUTUBE_URL, "");
                global.setPrefString(AppConstant.USER_WEBSITE_URL, "");

                // Must run before USER_SIGNUP_METHOD is cleared below. Otherwise every sign-out
                // would take the Google branch. Any method other than Facebook, including an empty
                // one, goes to Google.
                if (global.getPrefString(AppConstant.USER_SIGNUP_METHOD).equalsIgnoreCase(AppConstant.SIGNUP_TYPE_FACEBOOK)) {
                    disconnectFromFacebook();
                } else {
                    disconnectFromGoogle();
                }

                global.setPrefString(AppConstant.USER_SIGNUP_METHOD, "");
                // Swaps in the home fragment, then selects the home item on the activity's static
                // bottom navigation so the tab matches the screen.
                homeTikTokFragment();
                VideoMakerActivity.bottomNavigationView.setSelectedItemId(R.id.action_home);
            }
        });

        logOutDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog and leaves every preference untouched.
                dialog.cancel();
            }
        });
        logOutDialog.show();
    }

    // Start New Tik Tok Home Fragment
    public void homeTikTokFragment() {
        // The new home fragment gets this fragment as its data-send callback.
        HomeVideoTestFragment homeFragment = new HomeVideoTestFragment(fragment_data_send);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Four animations cover enter, exit, pop-enter and pop-exit, in that order.
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.fragment_container, homeFragment).commit();
        // A null name with POP_BACK_STACK_INCLUSIVE asks the manager to pop every entry on the
        // activity's back stack.
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Called by the pager host when visibility changes, which can happen before onCreateView. The
     * view null check keeps a load from starting before global and the presenter exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (view != null && (isVisibleToUser)) {
            if (global.isNetworkAvailable()) {
                userProfileMainPresenter.getUserProfileDetails(global.getPrefString(AppConstant.USER_UNIQUE_ID));
            } else {
                global.showToast(getString(R.string.no_internet));
            }
        }
    }

    /**
     * Looks up the header views, registers this fragment as the click listener for bookmark and
     * edit profile, and starts the icon animation.
     */
    private void initComponents(View view) {
        relBookmark = view.findViewById(R.id.relBookmark);
        relBookmark.setOnClickListener(this);

        ll_follower = view.findViewById(R.id.ll_follower);
        ll_following = view.findViewById(R.id.ll_following);
        txtTotalFollower = view.findViewById(R.id.txtTotalFollower);
        txtTotalFollowing = view.findViewById(R.id.txtTotalFollowing);
        txtTotalLike = view.findViewById(R.id.txtTotalLike);
        txtTotalDraft = view.findViewById(R.id.txtTotalDraft);
        txtUserBio = view.findViewById(R.id.txtUserBio);

        // The font is read from the app's assets; the four counters use it in bold.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CalibriRegular.ttf");

        txtTotalFollower.setTypeface(custom_font, Typeface.BOLD);
        txtTotalFollowing.setTypeface(custom_font, Typeface.BOLD);
        txtTotalLike.setTypeface(custom_font, Typeface.BOLD);
        txtTotalDraft.setTypeface(custom_font, Typeface.BOLD);

        txtUserEditProfile = view.findViewById(R.id.txtUserEditProfile);
        txtUserEditProfile.setOnClickListener(this);

        imgUserProfilePic = view.findViewById(R.id.imgUserProfilePic);
        imgUserAchievement = view.findViewById(R.id.imgUserAchievement);
        mImageViewBlueTick = view.findViewById(R.id.imageview_blue_tick);
        txtUserName = view.findViewById(R.id.txtUserName);

        relUserYoutubeLink = view.findViewById(R.id.relUserYoutubeLink);
        relUserFacebookLink = view.findViewById(R.id.relUserFacebookLink);
        relUserInstgramLink = view.findViewById(R.id.relUserInstgramLink);
        relUserWebsiteLink = view.findViewById(R.id.relUserWebsiteLink);

        imgUserOptions = view.findViewById(R.id.imgUserOptions);

        txtUserFullName = view.findViewById(R.id.txtUserFullName);
        // The title shows the fixed profile string; the username goes into txtUserName once
        // onSuccess runs.
        txtUserFullName.setText(getText(R.string.profile));
        txtUserName.setTypeface(null, Typeface.BOLD);

        // Runs last so imgUserAchievement is already assigned when the animators are created.
        loadAnimations();
    }

    private void loadAnimations() {

        // Scaling X from 1 to 0 and back flips the icon edge-on and open again; one full cycle
        // takes 2 seconds.
        final ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(imgUserAchievement, "scaleX", 1f, 0f);
        final ObjectAnimator openAnimator = ObjectAnimator.ofFloat(imgUserAchievement, "scaleX", 0f, 1f);
        closeAnimator.setInterpolator(new DecelerateInterpolator());
        openAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // closeAnimator and openAnimator start each other when they end, flipping the achievement
        // icon closed and open without end. The chain stops once the fragment is detached and
        // getActivity() returns null.
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() != null) {
                    // A failed start is caught and logged, which ends the loop without crashing
                    // the callback.
                    try {
                        openAnimator.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                super.onAnimationEnd(animation);
            }

        });
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() != null) {
                    try {
                        closeAnimator.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                super.onAnimationEnd(animation);
            }

        });
        // The first run is the closing half.
        closeAnimator.start();
        closeAnimator.setDuration(1000);
        openAnimator.setDuration(1000);
    }

    /**
     * True when the host activity's fragment back stack has at least one entry. It needs the
     * fragment to be attached, since getActivity() is dereferenced.
     */
    public boolean is_fragment_exits() {
        return getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0;
    }

    /**
     * Builds the four tab pages with the user id stored at creation time, then grows the tabs
     * container once the header has been measured.
     */
    public void Set_tabs() {
        top_layout = view.findViewById(R.id.top_layout);
        tabs_main_layout = view.findViewById(R.id.tabs_main_layout);
        menu_pager = view.findViewById(R.id.viewpager);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        adapter = new UserProfilePagerAdapter(getChildFragmentManager());
        menu_pager = view.findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current page alive. With four pages, opening
        // the first also keeps the second and third alive.
        menu_pager.setOffscreenPageLimit(2);

        tabLayout = view.findViewById(R.id.tabUserProfile);
        adapter.addFrag(new UsersVideoFragment("Video", global.getPrefString(AppConstant.USER_UNIQUE_ID)), "Video");
        adapter.addFrag(new UsersLikeVideoFragment("Like", global.getPrefString(AppConstant.USER_UNIQUE_ID)), "Like");
        adapter.addFrag(new UsersRePostFragment("Repost", global.getPrefString(AppConstant.USER_UNIQUE_ID)), "Repost");
        adapter.addFrag(new UsersPrivateVideoFragment("Private", global.getPrefString(AppConstant.USER_UNIQUE_ID)), "Private");

        menu_pager.setAdapter(adapter);
        // One tab is created per adapter page, titled with the names passed to addFrag.
        tabLayout.setupWithViewPager(menu_pager);
        setupTabIcons();

        ViewTreeObserver vto = top_layout.getViewTreeObserver();
        // Heights are only known after layout, so the work waits for a global layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int height = top_layout.getMeasuredHeight();
                // Each listener removes itself after its first run. Without that, every later
                // layout pass would add the header height again and the container would keep
                // growing.
                top_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Grow the tabs container by the measured height of the top layout
                ViewTreeObserver vtt = tabs_main_layout.getViewTreeObserver();
                vtt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabs_main_layout.getLayoutParams();
                        // For example, a 300 px header and a 900 px tabs container give a new
                        // height of 1200 px.
                        layoutParams.height = height + tabs_main_layout.getMeasuredHeight();
                        tabs_main_layout.setLayoutParams(layoutParams);
                        tabs_main_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

            }
        });
    }

    /**
     * Rebuilds the tabs from the adapter, then gives each one its icon and custom layout by
     * position.
     */
    private void setupTabIcons() {

        // Iterate over all tabs and set the custom view
        tabLayout.setupWithViewPager(menu_pager);
        // Positions 0 to 2 each get their own icon and layout; every position from 3 up gets the
        // lock icon and customtab3.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == 0) {
                tabLayout.getTabAt(i).setIcon(tabIcons[0]);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(R.layout.customtab);
            } else if (i == 1) {
                tabLayout.getTabAt(i).setIcon(tabIcons[1]);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(R.layout.customtab1);
            } else if (i == 2) {
                tabLayout.getTabAt(i).setIcon(tabIcons[2]);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(R.layout.customtab2);
            } else {

                tabLayout.getTabAt(i).setIcon(tabIcons[3]);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(R.layout.customtab3);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while signed in; after sign-out Verify is false and nothing is
        // requested.
        if (global.getPrefBoolean("Verify", false)) {
            if (global.isNetworkAvailable()) {
                userProfileMainPresenter.getUserProfileDetails(global.getPrefString(AppConstant.USER_UNIQUE_ID));
            } else {
                global.showToast(getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false at the first permission that is not granted. It returns true when every
     * permission is granted, when the list is empty, or when context or permissions is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shared handler for the views that initComponents registers with this fragment: bookmark and
     * edit profile.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relBookmark:
                startActivity(new Intent(getActivity(), BookmarkActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.txtUserEditProfile:
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Converts the body to JSON text and reads the first element of user_data. A null body
     * serialises to "null", and that or an empty array throws JSONException, which is logged and
     * leaves every view unchanged.
     */
    @Override
    public void onSuccess(String message, Response<UserProfileMainModel> response) {
        Log.e("message_up1111", "" + gson.toJson(response.body()));
        JSONObject mainObject;
        try {
            mainObject = new JSONObject(gson.toJson(response.body()));
            JSONArray jsonArray = mainObject.getJSONArray("user_data");

            JSONObject userData = jsonArray.getJSONObject(0);

            // A missing or null bio hides the bio line; the other text fields below simply keep
            // their previous value when absent.
            if (userData.has("bio") && !userData.isNull("bio")) {
                txtUserBio.setText(userData.getString("bio"));
                txtUserBio.setVisibility(View.VISIBLE);
            } else {
                txtUserBio.setVisibility(View.GONE);
            }

            if (userData.has("username") && !userData.isNull("username")) {
                txtUserName.setText(userData.getString("username"));
            }

            // Counts are read with getString, so numeric JSON values are shown in their text form.
            if (userData.has("followers") && !userData.isNull("followers")) {
                txtTotalFollower.setText("" + userData.getString("followers"));
            }

            if (userData.has("following") && !userData.isNull("following")) {
                txtTotalFollowing.setText("" + userData.getString("following"));
            }

            if (userData.has("like") && !userData.isNull("like")) {
                txtTotalDraft.setText("" + userData.getString("like"));
            }

            if (userData.has("posts") && !userData.isNull("posts")) {
                txtTotalLike.setText("" + userData.getString("posts"));
            }

            // Link preferences are overwritten every time and cleared to an empty string when
            // absent, so the link handlers show no_link for links the server no longer returns.
            if (userData.has("facebook") && !userData.isNull("facebook")) {
                global.setPrefString(AppConstant.USER_FACEBOOK_URL, userData.getString("facebook"));
            } else {
                global.setPrefString(AppConstant.USER_FACEBOOK_URL, "");
            }

            if (userData.has("instagram") && !userData.isNull("instagram")) {
                global.setPrefString(AppConstant.USER_INSTAGRAM_URL, userData.getString("instagram"));
            } else {
                global.setPrefString(AppConstant.USER_INSTAGRAM_URL, "");
            }

            if (userData.has("youtube") && !userData.isNull("youtube")) {
                global.setPrefString(AppConstant.USER_YOUTUBE_URL, userData.getString("youtube"));
            } else {
                global.setPrefString(AppConstant.USER_YOUTUBE_URL, "");
            }

            if (userData.has("website") && !userData.isNull("website")) {
                global.setPrefString(AppConstant.USER_WEBSITE_URL, userData.getString("website"));
            } else {
                global.setPrefString(AppConstant.USER_WEBSITE_URL, "");
            }

            if (userData.has("profile") && !userData.isNull("profile")) {
                // An answer that comes after the fragment was detached has no screen to load into.
                if (getActivity() != null) {
                    Glide.with(getActivity()).load(userData.getString("profile")).apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder).error(R.drawable.ic_app_placeholder)).into(imgUserProfilePic);
                }
                // Stored even when the view load is skipped, so the picture preview and other
                // screens still get the latest URL.
                mUserProfile = userData.getString("profile");
                global.setPrefString(AppConstant.USER_PROFILE_PICTURE, userData.getString("profile"));
            }
            if (userData.has("blue_tick") && !userData.isNull("blue_tick")) {
                // Only the exact text "0" (case ignored) hides the badge; any other value shows
                // it, and an absent field leaves it as it was.
                if (userData.getString("blue_tick").equalsIgnoreCase("0")) {
                    mImageViewBlueTick.setVisibility(View.GONE);
                } else {
                    mImageViewBlueTick.setVisibility(View.VISIBLE);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(String message) {
        // Both failure callbacks only log, so the screen keeps whatever it last showed.
        Log.e("error_up", message + "_");
    }

    @Override
    public void fail(String message) {
        Log.e("fail_up", message + "_");
    }

    /**
     * Revokes the app's permissions with a Graph DELETE, then logs out locally. The logout runs in
     * the completion callback whatever the response is.
     */
    public void disconnectFromFacebook() {

        // With no current token, nothing is revoked and updateToken is not called either, so the
        // device token is not posted.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
                // Runs only after the Graph call completes, so the token post follows the Facebook
                // logout.
                updateToken();
            }
        }).executeAsync();
    }

    /**
     * Signs out of Google with default options, using the context captured in onCreateView.
     */
    public void disconnectFromGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        // signOut runs asynchronously, and updateToken is called without waiting for it to finish.
        mGoogleSignInClient.signOut();
        updateToken();
    }

    /**
     * Posts the device token with user id "0" to the token update endpoint through the app's
     * shared Volley queue.
     */
    private void updateToken() {

        // Detach the device token from the logged-out user.

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shortclip-api.example/api/v6/"+RetroFitInstance.UPDATE_USER_TOKEN,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply is only parsed and the result discarded; a parse failure
                            // is logged and nothing else happens.
                            JSONObject jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these pairs into the POST body, matching the Content-Type
                // header set below.
                Map<String, String> params = new HashMap<>();
                params.put("token", global.getPrefString(AppConstant.USER_DEVICE_TOKEN));
                params.put("user_id", "0");
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        MSApplication.getInstance(getActivity()).getRequestQueue().add(stringRequest);

    }

    @Override
    public void onSuccessVideoLanguage(String message, List<com.evnetia.shortvideo.userprofile.model.ChangeVideoLanguageModel> changeVideoLanguageModels) {
        alreadySelectedLanguages = new ArrayList<>();
        // An empty list gives an empty dialog with nothing preselected and a maximum selection of
        // 0.
        for (int i = 0; i < changeVideoLanguageModels.size(); i++) {
            if (changeVideoLanguageModels.get(i).isSelected()) {
                alreadySelectedLanguages.add(changeVideoLanguageModels.get(i).getId());
            }
        }

        listOfLanguages = new ArrayList<>();

        for (int i = 0; i < changeVideoLanguageModels.size(); i++) {
            listOfLanguages.add(new ChangeVideoLanguageModel(changeVideoLanguageModels.get(i).getId(), changeVideoLanguageModels.get(i).getName()));
        }

        setChangeVideoLanguageDialog();
        // The dialog is built from fresh lists on every fetch and shown through the child fragment
        // manager.
        multiSelectDialog.show(getChildFragmentManager(), "multiSelectDialog");
    }

    @Override
    public void onSuccessUpdateVideoLanguage(String message) {
        // A static flag that other screens can read to see that the language choice changed; the
        // server's message is shown as a toast.
        AppConstant.IS_LANGUAGE_CHANGED = true;
        global.showToast(message);
    }

    @Override
    public void errorUpdateVideoLanguage(String message) {
        // Both failure callbacks show the server's message unchanged.
        global.showToast(message);
    }

    @Override
    public void failUpdateVideoLanguage(String message) {
        global.showToast(message);
    }

    @Override
    public void onDataSent(String name) {

    }

    // Reloads the profile details
    public void messageFromUsersVideoFragment() {
        // Like the other reloads, it shows the no_internet toast instead of requesting when there
        // is no network.
        if (global.isNetworkAvailable()) {
            userProfileMainPresenter.getUserProfileDetails(global.getPrefString(AppConstant.USER_UNIQUE_ID));
        } else {
            global.showToast(getString(R.string.no_internet));
        }
    }
}
