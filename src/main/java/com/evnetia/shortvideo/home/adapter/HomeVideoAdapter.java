/*
 * Builds the pages of a vertical short-video home feed for a ViewPager, one page per HomeFeedModel
 * in a list shared with the caller. instantiateItem takes a page view from a pool that destroyItem
 * refills, or inflates a new one. It then binds the item's thumbnail, author, counts and flags,
 * queues the video for preloading and wires every control on the page. Taps are either handled
 * here, by changing the item in place and posting a follow, repost or like request, or passed to
 * the OnItemClickListener with a numeric type code. Likes go through HomeFeedListMainPresenter,
 * which reports back through SetVideoLikeInterface, while follow and repost requests go straight
 * onto the application's Volley queue.
 */
package com.evnetia.shortvideo.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.evnetia.shortvideo.activity.adapter.VideoPlayerCommonAdapter;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.cache.PreloadManager;
import com.evnetia.shortvideo.home.demo.DoubleClickListener;
import com.evnetia.shortvideo.home.network.HomeFeedListMainPresenter;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.userprofile.callback.API_CallBack;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.DotsLoaderView;
import com.evnetia.shortvideo.widget.HashTagHelper;
import com.evnetia.shortvideo.widget.TikTokView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnHashTagClickListener so that tag taps in a description open a hashtag video list,
 * and SetVideoLikeInterface so that it can be the presenter's like callback.
 */
public class HomeVideoAdapter extends PagerAdapter implements HashTagHelper.OnHashTagClickListener, HomeFeedListMainPresenter.SetVideoLikeInterface {
    /**
     * The feed list exactly as passed to the constructor; taps rewrite its items in place, so the
     * caller sees the changed follow, like and repost values.
     */
    private List<HomeFeedModel> mVideoBeans;
    /**
     * Snapshot of the feed, refilled after each follow tap; while it holds items, instantiateItem
     * compares its following flag at the same position with the bean's to choose the button label.
     */
    private List<HomeFeedModel> mVideoUpdatedBeans;
    /**
     * Page views released by destroyItem, each still carrying its ViewHolder as tag;
     * instantiateItem reuses them first-in first-out before inflating anything.
     */
    private List<View> mViewPool = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    public Activity context;
    Global global;
    /**
     * Position of the page bound last or of the page whose like, comment or follow control was
     * tapped last; -1 until the first bind. The follow and like handlers use it as the index for
     * writing the changed bean back.
     */
    private int mSelectedPosition = -1;
    /**
     * Replaced on every bind that shows a description, so it refers to the helper of the page
     * bound most recently.
     */
    private HashTagHelper mEditTextHashTagHelper;
    /**
     * Built with this adapter as its callback, so like results arrive in the three
     * SetVideoLikeInterface methods at the end of the class.
     */
    private HomeFeedListMainPresenter homeFeedListMainPresenterLikeAdd;

    /**
     * The list is kept by reference, not copied; the activity also starts the hashtag screen and
     * its transition in onHashTagClicked.
     */
    public HomeVideoAdapter(List<HomeFeedModel> beans, Activity contextData) {
        mVideoBeans = beans;
        this.context = contextData;
        global = new Global(contextData);
        homeFeedListMainPresenterLikeAdd = new HomeFeedListMainPresenter(context, this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty feed, giving the pager zero pages.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Binds one page: reuses a pooled view or inflates item_tik_tok_home, fills it from the bean
     * at the position, attaches the listeners and adds the view to the container, returning the
     * view as its own key.
     */
    @NonNull
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The container's context serves for inflating, image loading, resources and toasts in
        // this method and its listeners; it shadows the Activity field of the same name.
        final Context context = container.getContext();
        View view = null;
        // Removing from the front hands each pooled view out once; a reused view already holds its
        // ViewHolder in the tag, set by the ViewHolder constructor.
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok_home, container, false);
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ViewHolder holder = viewHolder;

        // List.get throws for a position outside the list, so the feed must not shrink while the
        // pager still asks for earlier positions.
        HomeFeedModel bean = mVideoBeans.get(position);
        //setting up video from arraylist according to position on Viewpager

        if (bean.getVideo() != null && !TextUtils.isEmpty(bean.getVideo())) {
            // Queues the video URL with its pager position; destroyItem removes the task for the
            // same URL when the page is destroyed.
            PreloadManager.getInstance(context).addPreloadTask(bean.getVideo(), position);
        }

        // A white spinner drawn while the thumbnail loads; it is started here because a
        // CircularProgressDrawable animates only after start().
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setStyle(CircularProgressDrawable.LARGE);
        circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.white));
        circularProgressDrawable.start();

        if (bean.getThumb() != null && !TextUtils.isEmpty(bean.getThumb())) {
            Glide.with(context).load(bean.getThumb()).placeholder(circularProgressDrawable).into(holder.mThumb);
        } else {
            Glide.with(context).load(bean.getThumb()).placeholder(circularProgressDrawable).into(holder.mThumb);
        }

        try {
            // The whole user name is bolded, from index 0 to its length.
            SpannableString userSpannable = new SpannableString(bean.getUser_name());
            userSpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, userSpannable.length(), 0);
            holder.username.setText(userSpannable);
            // The counts are strings and are shown as they come, so already abbreviated values
            // such as "1.2K" reach the screen unchanged.
            holder.like_txt.setText(bean.getTotal_like() + "");
            holder.comment_txt.setText(bean.getTotal_comments() + "");

            // "0" hides the tick and any other non-empty value shows it. A null or empty value
            // hides it too, so a pooled view shows nothing of an earlier item's tick.
            holder.imageviewBlueTick.setVisibility(View.GONE);
            if (bean.getBlueTick() != null && !TextUtils.isEmpty(bean.getBlueTick())) {
                if (bean.getBlueTick().equalsIgnoreCase("0")) {
                    holder.imageviewBlueTick.setVisibility(View.GONE);
                } else {
                    holder.imageviewBlueTick.setVisibility(View.VISIBLE);
                }
            }

            try {

                // The view count text is shown bold in the sound_name field.
                if (bean.getTotal_view() != null && !TextUtils.isEmpty(bean.getTotal_view())) {
                    SpannableString soundSpannable = new SpannableString(bean.getTotal_view());
                    soundSpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, soundSpannable.length(), 0);
                    holder.sound_name.setText(soundSpannable);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // Only a description that is present and empty hides the text; otherwise it is shown,
            // and hashtags in it are made clickable, calling onHashTagClicked.
            if (bean.getDescription() != null && bean.getDescription().isEmpty() == true) {
                holder.desc_txt.setVisibility(View.GONE);
            } else {
                holder.desc_txt.setVisibility(View.VISIBLE);
                holder.desc_txt.setText(bean.getDescription());
                mEditTextHashTagHelper = HashTagHelper.Creator.create(context.getResources().getColor(R.color.white), this);
                mEditTextHashTagHelper.handle(holder.desc_txt);
            }

            // A like flag of "1" shows the filled heart; any other value, or null, shows the empty
            // one.
            if (bean.getLike() != null && bean.getLike().equalsIgnoreCase("1")) {
                holder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
            } else {
                holder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
            }

            // "0" tints the comment icon white and any other value, or null, tints it with the
            // divider color; the comment tap below opens comments only for "0".
            if (bean.getComment() != null && bean.getComment().equalsIgnoreCase("0")) {
                holder.comment_image.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.comment_image.setColorFilter(ContextCompat.getColor(context, R.color.divider), PorterDuff.Mode.MULTIPLY);
            }

            // The same "0" rule as for comments, applied to the repost icon; the repost tap below
            // acts only when this flag is "0".
            if (bean.getRetweet() != null && bean.getRetweet().equalsIgnoreCase("0")) {
                holder.imgRepostIcon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.imgRepostIcon.setColorFilter(ContextCompat.getColor(context, R.color.divider), PorterDuff.Mode.MULTIPLY);
            }

            // The follow button is hidden on the signed-in user's own videos, found by comparing
            // the stored user id with the author id, ignoring case.
            if (global.getPrefString(AppConstant.USER_UNIQUE_ID).equalsIgnoreCase(bean.getUser_id())) {
                holder.txtFollowUser.setVisibility(View.GONE);
            } else {
                holder.txtFollowUser.setVisibility(View.VISIBLE);
                // Example: snapshot flag "0" with bean flag "1" shows "Follow", and snapshot "1"
                // with bean "0" shows "Following"; when both agree, the bean's flag alone decides,
                // "1" giving "Following".
                if (mVideoUpdatedBeans != null && mVideoUpdatedBeans.size() > 0) {
                    try {
                        if (mVideoUpdatedBeans.get(position).getFollowing().equalsIgnoreCase("0") && bean.getFollowing().equalsIgnoreCase("1")) {
                            holder.txtFollowUser.setText("Follow");
                        } else if (mVideoUpdatedBeans.get(position).getFollowing().equalsIgnoreCase("1") && bean.getFollowing().equalsIgnoreCase("0")) {
                            holder.txtFollowUser.setText("Following");
                        } else if (bean.getFollowing().equalsIgnoreCase("1")) {
                            holder.txtFollowUser.setText("Following");
                        } else {
                            holder.txtFollowUser.setText("Follow");
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a snapshot the bean alone decides; a null flag shows "Follow".
                    if ((bean.getFollowing() != null) && bean.getFollowing().equalsIgnoreCase("1")) {
                        holder.txtFollowUser.setText("Following");
                    } else {
                        holder.txtFollowUser.setText("Follow");
                    }
                }
            }

            // A repost flag of "1" labels the item as already reposted; the repost tap toggles
            // this same flag.
            if (bean.getRepost() != null && bean.getRepost().equals("1")) {
                holder.textRePost.setText("Reposted");
            } else {
                holder.textRePost.setText("Repost");
            }

            // Both branches crop the avatar to 100 by 100 pixels with the placeholder, loading the
            // placeholder itself when there is no photo URL.
            if (bean.getUser_photo() != null && !bean.getUser_photo().isEmpty()) {
                Picasso.get()
                        .load(bean.getUser_photo())
                        .centerCrop()
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_app_placeholder))
                        .resize(100, 100)
                        .into(holder.user_pic);
            } else {
                Picasso.get()
                        .load(R.drawable.ic_app_placeholder)
                        .centerCrop()
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_app_placeholder))
                        .resize(100, 100)
                        .into(holder.user_pic);
            }

            // The sound disc reuses the video thumbnail; with no thumbnail the Picasso load is
            // skipped.
            if (bean.getThumb() != null && !bean.getThumb().isEmpty()) {
                Picasso.get()
                        .load(bean.getThumb())
                        .centerCrop()
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_round_music))
                        .resize(100, 100)
                        .into(holder.sound_image);
            }

            // Listeners capture this bind's position, holder and bean; a pooled view gets fresh
            // listeners on its next bind, which replace these. Type 1 reports a tap on the sound
            // disc.
            holder.sound_image_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v, 1);
                    }
                }
            });

            // Type 4 reports a share tap; the follow button also reports type 4 when the user is
            // not verified.
            holder.shared_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v, 4);
                    }
                }
            });

            // Records the position, then reports type 5 only when the comment flag is "0";
            // otherwise it shows the comment warning toast.
            holder.comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedPosition = position;
                    if ("0".equalsIgnoreCase(bean.getComment())) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position, v, 5);
                        }
                    } else {
                        global.showToast(context.getResources().getString(R.string.comment_warning));
                    }
                }
            });


            // Follow toggle. It acts only on other users' videos, with the "Verify" preference set
            // and a network available; otherwise it hides itself, reports type 4 or shows the
            // no-internet toast.
            holder.txtFollowUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("Follower...", bean.getFollowing() + "_");

                    if (!global.getPrefString(AppConstant.USER_UNIQUE_ID).equalsIgnoreCase(bean.getUser_id())) {
                        mSelectedPosition = position;
                        if (global.getPrefBoolean("Verify", false)) {
                            if (global.isNetworkAvailable()) {
                                // Each tap makes a fresh snapshot list, which is filled with the
                                // updated feed once the flags are changed.
                                mVideoUpdatedBeans = new ArrayList<>();
                                // The direction comes from the button's current text: if it equals
                                // the following string, the button switches to follow and the flag
                                // becomes "0"; for any other text the button switches to following
                                // and the flag becomes "1".
                                if (holder.txtFollowUser.getText().equals(context.getString(R.string.following))) {
                                    holder.txtFollowUser.setText(context.getString(R.string.follow));
                                    bean.setFollowing("0");
                                    mVideoBeans.set(position, bean);
                                    if (mVideoBeans != null && mVideoBeans.size() > 0) {
                                        // The new flag is copied to every item in the feed by the
                                        // same author, compared ignoring case, so all of that
                                        // author's videos agree.
                                        for (int i = 0; i < mVideoBeans.size(); i++) {
                                            if (bean.getUser_id().equalsIgnoreCase(mVideoBeans.get(i).getUser_id())) {
                                                mVideoBeans.get(i).setFollowing("0");
                                                mVideoBeans.set(i, mVideoBeans.get(i));
                                                Log.e("Follow", "Changed Position: " + i);
                                            }
                                        }
                                    }
                                    // PagerAdapter's default getItemPosition keeps existing pages,
                                    // so this call does not rebind them.
                                    notifyDataSetChanged();
                                } else {
                                    holder.txtFollowUser.setText(context.getString(R.string.following));
                                    bean.setFollowing("1");
                                    mVideoBeans.set(mSelectedPosition, bean);
                                    if (mVideoBeans != null && mVideoBeans.size() > 0) {
                                        for (int i = 0; i < mVideoBeans.size(); i++) {
                                            if (bean.getUser_id().equalsIgnoreCase(mVideoBeans.get(i).getUser_id())) {
                                                mVideoBeans.get(i).setFollowing("1");
                                                mVideoBeans.set(i, mVideoBeans.get(i));
                                                Log.e("Follow", "Changed Position: " + i);
                                            }
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                                // The pages already built are not bound again, so those of the same
                                // author get the new label here.
                                for (int i = 0; i < container.getChildCount(); i++) {
                                    // Each child's tag is the ViewHolder set in its constructor,
                                    // and mPosition, set at the end of each bind, maps the page
                                    // back to its bean.
                                    ViewHolder page = (ViewHolder) container.getChildAt(i).getTag();
                                    if (bean.getUser_id().equalsIgnoreCase(mVideoBeans.get(page.mPosition).getUser_id())) {
                                        page.txtFollowUser.setText(holder.txtFollowUser.getText());
                                    }
                                }
                                // The snapshot takes the updated feed, so the next bind of any
                                // page finds the same following flag in both lists and shows the
                                // bean's value.
                                mVideoUpdatedBeans.clear();
                                mVideoUpdatedBeans.addAll(mVideoBeans);

                                // The label and flags have already changed before this request;
                                // the callback passed here has empty methods.
                                addFollowingUser(bean, holder, position, new API_CallBack() {
                                    @Override
                                    public void OnSuccess(String api_msg) {

                                    }

                                    @Override
                                    public void OnFail(String msg) {

                                    }

                                    @Override
                                    public void ArrayData(List reportReasonList) {

                                    }

                                    @Override
                                    public void ArrayDataNext(List beans_value) {

                                    }
                                });
                            } else {
                                global.showToast(context.getString(R.string.no_internet));
                            }
                        } else {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position, v, 4);
                            }
                        }
                    } else {
                        // Reached when the author id matches the stored user id, the same test
                        // that hides the button at bind time.
                        holder.txtFollowUser.setVisibility(View.GONE);
                    }
                }
            });

            // Repost toggle, allowed only when the retweet flag is "0"; without the "Verify"
            // preference it shows the login toast instead of reporting a tap.
            holder.lvaRetweetVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("0".equalsIgnoreCase(bean.getRetweet())) {
                        if (global.getPrefBoolean("Verify", false)) {
                            if (global.isNetworkAvailable()) {
                                // Any repost value other than "1" becomes "1", and "1" becomes
                                // "0"; the label follows at once, and the same request, carrying
                                // only the user and feed ids, is sent for either direction.
                                if (!"1".equals(bean.getRepost())) {
                                    bean.setRepost("1");
                                    holder.textRePost.setText("Reposted");
                                } else {
                                    bean.setRepost("0");
                                    holder.textRePost.setText("Repost");
                                }
                                notifyDataSetChanged();
                                addRepostFeed(bean, holder);
                            } else {
                                global.showToast(context.getString(R.string.no_internet));
                            }
                        } else {
                            global.showToast(context.getString(R.string.please_login));
                        }
                    } else {
                        global.showToast(context.getString(R.string.retweet_warning));
                    }
                }
            });

            // Type 10 reports a tap on the avatar; a tap on the user name reports the same type.
            holder.user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v, 10);
                    }
                }
            });

            holder.username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v, 10);
                    }
                }
            });

            // Type 11 reports the more-options button; a long press on the page reports the same
            // type.
            holder.lvaMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v, 11);
                    }
                }
            });

            holder.frame_layout_parent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v, 11);
                    }
                    // Returning false leaves the long press unconsumed, so the framework may still
                    // treat the release as a click on the same view.
                    return false;
                }
            });


            // Heart button. A verified user with a network toggles the like here and sends it
            // through the presenter; without the "Verify" preference the tap is reported with type
            // 6.
            holder.imgLikeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedPosition = position;
                    if (global.getPrefBoolean("Verify", false)) {
                        if (global.isNetworkAvailable()) {
                            // The pulse animation shows heartAnim while it runs and hides it again
                            // when it ends.
                            Animation animationLike = AnimationUtils.loadAnimation(context, R.anim.pulse_fade_in);
                            animationLike.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    holder.heartAnim.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    holder.heartAnim.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            // Only plain integer counts change; a count containing K, M, B or T
                            // would not get through Integer.parseInt, so for those only the flag
                            // and icon toggle. Example: "41" that was not liked becomes liked with
                            // "42", while "1.2K" stays "1.2K".
                            if (!bean.getTotal_like().contains("K") && !bean.getTotal_like().contains("M") && !bean.getTotal_like().contains("B") && !bean.getTotal_like().contains("T")) {
                                int like_convert_integer = 0;
                                // A like flag other than "1" counts as not liked, as the bind shows it.
                                if (!"1".equalsIgnoreCase(bean.getLike())) {
                                    bean.setLike("1");
                                    like_convert_integer = Integer.parseInt(bean.getTotal_like()) + 1;
                                    holder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
                                } else {
                                    bean.setLike("0");
                                    like_convert_integer = Integer.parseInt(bean.getTotal_like()) - 1;
                                    holder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
                                }
                                holder.like_txt.setText(like_convert_integer + "");
                                bean.setTotal_like(like_convert_integer + "");
                                // The bean is written back at mSelectedPosition, which was set to
                                // this page's position at the start of the tap.
                                mVideoBeans.set(mSelectedPosition, bean);

                                notifyDataSetChanged();
                            } else {
                                if ("1".equalsIgnoreCase(bean.getLike())) {
                                    bean.setLike("0");
                                    holder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
                                } else {
                                    bean.setLike("1");
                                    holder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
                                }
                                mVideoBeans.set(mSelectedPosition, bean);

                                notifyDataSetChanged();
                            }
                            // The animation starts after the icon and count are updated, in both
                            // branches.
                            holder.heartAnim.startAnimation(animationLike);

                            // No player-screen holder exists here, so null is passed for it,
                            // together with the home holder and the "home" tag.
                            VideoPlayerCommonAdapter.ViewHolder videoPlayerHolder = null;
                            if (!bean.getLike().equalsIgnoreCase("1") && !bean.getLike().equals("1")) {
                                homeFeedListMainPresenterLikeAdd.setVideoLike(global.getPrefString(AppConstant.USER_UNIQUE_ID), bean.getId(), "1", videoPlayerHolder, holder, "home");
                            } else {
                                homeFeedListMainPresenterLikeAdd.setVideoLike(global.getPrefString(AppConstant.USER_UNIQUE_ID), bean.getId(), "0", videoPlayerHolder, holder, "home");
                            }
                            Log.e("Current Like...", bean.getLike() + "_");
                        } else {
                            global.showToast(context.getString(R.string.no_internet));
                        }
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position, v, 6);
                        }
                    }

                }
            });

            // A single tap on the page reports type 3.
            holder.frame_layout_parent.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v, 3);
                    }

                }

                // A double tap runs the same like toggle as the heart button, then reports type
                // 33.
                @Override
                public void onDoubleClick(View v) {

                    // Without the "Verify" preference a double tap does nothing, whereas the heart
                    // button reports type 6.
                    if (global.getPrefBoolean("Verify", false)) {
                        mSelectedPosition = position;
                        if (global.isNetworkAvailable()) {
                            Animation animationLike = AnimationUtils.loadAnimation(context, R.anim.pulse_fade_in);

                            animationLike.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    holder.heartAnim.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    holder.heartAnim.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // The same rule as for the heart button: counts with a K, M, B or T
                            // suffix keep their text, and only the flag and icon change.
                            if (!bean.getTotal_like().contains("K") && !bean.getTotal_like().contains("M") && !bean.getTotal_like().contains("B") && !bean.getTotal_like().contains("T")) {
                                int like_convert_integer = 0;
                                if (!"1".equalsIgnoreCase(bean.getLike())) {
                                    bean.setLike("1");
                                    like_convert_integer = Integer.parseInt(bean.getTotal_like()) + 1;
                                    holder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
                                } else {
                                    bean.setLike("0");
                                    like_convert_integer = Integer.parseInt(bean.getTotal_like()) - 1;
                                    holder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
                                }

                                holder.like_txt.setText(like_convert_integer + "");
                                bean.setTotal_like(like_convert_integer + "");
                                mVideoBeans.set(mSelectedPosition, bean);
                                notifyDataSetChanged();
                            } else {
                                if ("1".equalsIgnoreCase(bean.getLike())) {
                                    bean.setLike("0");
                                    holder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
                                } else {
                                    bean.setLike("1");
                                    holder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
                                }
                                mVideoBeans.set(mSelectedPosition, bean);
                                notifyDataSetChanged();
                            }
                            holder.heartAnim.startAnimation(animationLike);

                            VideoPlayerCommonAdapter.ViewHolder videoPlayerHolder = null;
                            if (!bean.getLike().equalsIgnoreCase("1") && !bean.getLike().equals("1")) {
                                homeFeedListMainPresenterLikeAdd.setVideoLike(global.getPrefString(AppConstant.USER_UNIQUE_ID), bean.getId(), "1", videoPlayerHolder, holder, "home");
                            } else {
                                homeFeedListMainPresenterLikeAdd.setVideoLike(global.getPrefString(AppConstant.USER_UNIQUE_ID), bean.getId(), "0", videoPlayerHolder, holder, "home");
                            }
                            Log.e("Current Like...", bean.getLike() + "_");

                            // Type 33 is reported only after the like has been toggled and sent,
                            // so the listener sees the bean's new like value.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position, v, 33);
                            }
                        } else {
                            global.showToast(context.getString(R.string.no_internet));
                        }
                    }

                }
            });


            // mPosition lets the follow handler map the container's pages back to feed items;
            // mSelectedPosition is overwritten by every bind, so after a swipe it may point at a
            // neighbouring page the pager prepared off screen.
            holder.mPosition = position;
            mSelectedPosition = position;

            // The sound disc starts rotating again on every bind, including binds of pooled views.
            Animation animationRotate = AnimationUtils.loadAnimation(context, R.anim.d_clockwise_rotation);
            holder.sound_image_layout.startAnimation(animationRotate);
            // Adding the view to the container is the last step of binding.
            container.addView(view);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Removes the page, cancels preloading of its video and pools the view for the next
     * instantiateItem; the position must still index the feed list, since the bean is looked up to
     * find the URL.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        HomeFeedModel bean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(bean.getVideo());
        mViewPool.add(view);
    }

    /**
     * Receives taps passed out of the adapter. Type codes used: 1 sound disc, 3 single tap on the
     * page, 4 share or follow by an unverified user, 5 comment, 6 like by an unverified user, 10
     * avatar or name, 11 more options or long press, 33 double-tap like.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v, int type);
    }

    /**
     * Caches the views of one page and stores itself as the view's tag, so pooled views and
     * container children can be mapped back to it; mPosition is the feed index bound last.
     */
    public class ViewHolder {
        private RelativeLayout relRootVideoView;
        LinearLayout lvaMoreOptions;
        public TikTokView mTikTokView;
        public ImageView mThumb;
        public DotsLoaderView progressBarOne;
        public FrameLayout mPlayerContainer;
        public int mPosition;
        LinearLayout lvSoundsDetails;
        TextView txtFollowUser,username;
        ImageView user_pic,sound_image;
        TextView sound_name;
        LinearLayout like_layout;
        ImageView imgLikeImage;
        TextView like_txt;
        TextView txtTotalShare;
        LinearLayout lvaRetweetVideo;
        TextView textRePost,desc_txt;
        LinearLayout comment_layout;
        ImageView comment_image;
        TextView comment_txt;
        ImageView imgRepostIcon;
        LinearLayout sound_image_layout;
        LinearLayout shared_layout;
        ImageView heartAnim;
        FrameLayout frame_layout_parent;
        ImageView varified_btn,imageviewBlueTick;

        ViewHolder(View view) {
            relRootVideoView = view.findViewById(R.id.relRootVideoView);
            lvaMoreOptions = view.findViewById(R.id.lvaMoreOptions);
            relRootVideoView = view.findViewById(R.id.relRootVideoView);
            mTikTokView = view.findViewById(R.id.tiktok_View);
            // The thumbnail is looked up inside the TikTokView rather than in the whole page.
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = view.findViewById(R.id.container);
            lvSoundsDetails = view.findViewById(R.id.lvSoundsDetails);
            txtFollowUser = view.findViewById(R.id.txtFollowUser);
            username = view.findViewById(R.id.username);
            user_pic = view.findViewById(R.id.user_pic);
            sound_name = view.findViewById(R.id.sound_name);
            sound_image = view.findViewById(R.id.sound_image);
            like_layout = view.findViewById(R.id.like_layout);
            imgLikeImage = view.findViewById(R.id.imgLikeImage);
            like_txt = view.findViewById(R.id.like_txt);
            txtTotalShare = view.findViewById(R.id.txtTotalShare);
            lvaRetweetVideo = view.findViewById(R.id.lvaRetweetVideo);
            textRePost = view.findViewById(R.id.textRePost);
            desc_txt = view.findViewById(R.id.desc_txt);
            comment_layout = view.findViewById(R.id.comment_layout);
            comment_image = view.findViewById(R.id.comment_image);
            comment_txt = view.findViewById(R.id.comment_txt);
            imgRepostIcon = view.findViewById(R.id.imgRepostIcon);
            sound_image_layout = view.findViewById(R.id.sound_image_layout);
            shared_layout = view.findViewById(R.id.shared_layout);
            heartAnim = view.findViewById(R.id.heart_anim);
            frame_layout_parent = view.findViewById(R.id.frame_layout_parent);
            imageviewBlueTick = view.findViewById(R.id.imageview_blue_tick);


            // The tag lets instantiateItem and the follow handler get this holder back from a
            // view.
            view.setTag(this);
        }
    }

    /**
     * Posts a repost change for the signed-in user and the given feed item as a form request on
     * the application's Volley queue.
     */
    private void addRepostFeed(HomeFeedModel homeFeedModel, final ViewHolder holder) {

        MSApplication appController = MSApplication.getInstance(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/api/v6/" + RetroFitInstance.ADD_REPOST_FEED,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not JSON with msg and status only prints a stack
                            // trace.
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.getString("msg");
                            jsonObject.getInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("feed_id", homeFeedModel.getId());
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        appController.getRequestQueue().add(stringRequest);
    }

    /**
     * Posts a follow change with the stored user id and the author id as following_user_id; the
     * same request is sent to follow or to unfollow.
     */
    private void addFollowingUser(HomeFeedModel homeFeedModel, final ViewHolder holder, final int position, final API_CallBack api_callBack) {

        MSApplication appController = MSApplication.getInstance(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            // OnSuccess receives the server's msg only when status is 1; any other
                            // status calls nothing.
                            if (jsonObject.getInt("status") == 1) {
                                api_callBack.OnSuccess(msg);
                            }
                        } catch (JSONException e) {
                            // Malformed replies, or replies without msg or status, are logged, and
                            // the callback is not called.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("following_user_id", homeFeedModel.getUser_id());
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        appController.getRequestQueue().add(stringRequest);
    }

    @Override
    public void onHashTagClicked(String hashTag) {

        Intent intent = new Intent(context, ShowCaseVideoListActivity.class);
        intent.putExtra("from", "showcase");
        intent.putExtra("get_hashtag", hashTag);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void errorLikeAdd(String error) {

    }

    @Override
    public void failLikeAdd(String failErr) {

    }

    @Override
    public void onSuccessLikeAdd(String status, String msg, VideoPlayerCommonAdapter.ViewHolder videoViewHolder, ViewHolder homeViewHolder) {

    }
}
