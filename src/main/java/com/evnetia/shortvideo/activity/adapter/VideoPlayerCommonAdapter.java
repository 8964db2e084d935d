/*
 * Builds one full-screen ViewPager page for each HomeFeedModel. Each page shows the thumbnail, the
 * avatar, the counters and the like, follow and repost labels, and each control is wired either to
 * a local toggle plus a server call or to the host's OnItemClickListener with a numeric action
 * code. Page views are pooled: destroyItem detaches a view, cancels its preload and stores it, and
 * instantiateItem takes from that pool before inflating, getting the ViewHolder back from the
 * view's tag. Like taps and double taps change the model in place and report through
 * HomeFeedListMainPresenter, while follow and repost taps post form requests on the app's Volley
 * queue. The list passed to the constructor is shared and edited in place, and after each follow
 * tap a copy is kept in mVideoUpdatedBeans for later bindings to consult.
 */
package com.evnetia.shortvideo.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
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
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.cache.PreloadManager;
import com.evnetia.shortvideo.home.adapter.HomeVideoAdapter;
import com.evnetia.shortvideo.home.demo.DoubleClickListener;
import com.evnetia.shortvideo.home.network.HomeFeedListMainPresenter;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.home.network.ViewFeedPresenter;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.userprofile.callback.API_CallBack;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.DotsLoaderView;
import com.evnetia.shortvideo.widget.HashTagHelper;
import com.evnetia.shortvideo.widget.VideoPlayerCommonView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own hashtag click listener and as the like presenter's callback, so hashtag taps in
 * descriptions and like replies both come back to this class.
 */
public class VideoPlayerCommonAdapter extends PagerAdapter implements HashTagHelper.OnHashTagClickListener,
        HomeFeedListMainPresenter.SetVideoLikeInterface {
    /**
     * Detached page views waiting for reuse. destroyItem appends to it, and instantiateItem takes
     * and removes index 0, so a view is never attached to two pages at once.
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * The caller's list itself, not a copy. The like and follow handlers overwrite entries and
     * change flags on its models, so the caller sees those changes.
     */
    private List<HomeFeedModel> mVideoBeans;
    /**
     * Stays null until the first follow tap. Each follow tap replaces it with a new list filled
     * with the same model objects as mVideoBeans. instantiateItem reads it at the bound position
     * to choose the follow label.
     */
    private List<HomeFeedModel> mVideoUpdatedBeans;
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private Global mGlobal;
    /**
     * Set to the tapped page's position just before a like or follow change. The handlers then use
     * it as the index for mVideoBeans.set.
     */
    private int mSelectedPosition = 0;
    /**
     * Created with this adapter as its SetVideoLikeInterface, so like replies arrive at the three
     * like callbacks near the end of the class.
     */
    private HomeFeedListMainPresenter homeFeedListMainPresenterLikeAdd;
    private ViewFeedPresenter viewFeedPresenter;

    /**
     * Replaced on every binding that shows a description, so it only ever refers to the helper of
     * the most recent page bound.
     */
    private HashTagHelper mEditTextHashTagHelper;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The Global helper and both presenters are built here from the given context, so every page
     * and every request shares them.
     */
    public VideoPlayerCommonAdapter(Context context, List<HomeFeedModel> videoBeans) {
        mVideoBeans = videoBeans;
        this.context = context;
        mGlobal = new Global(context);
        viewFeedPresenter = new ViewFeedPresenter(context);
        homeFeedListMainPresenterLikeAdd = new HomeFeedListMainPresenter(context, this);
    }

    /**
     * Opens ShowCaseVideoListActivity for the tapped tag, marking the source with "from" =
     * "showcase". Pages reach this method because instantiateItem passes this adapter to
     * HashTagHelper.
     */
    @Override
    public void onHashTagClicked(String hashTag) {
        Intent intent = new Intent(context, ShowCaseVideoListActivity.class);
        intent.putExtra("from", "showcase");
        intent.putExtra("get_hashtag", hashTag);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages instead of failing.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough to match them.
        return view == object;
    }

    /**
     * Builds or reuses the page view for position, binds every label and icon from the model,
     * attaches all click handlers, then adds the view to the container and returns it as the page
     * key.
     */
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, @SuppressLint("RecyclerView") final int position) {
        // This local shadows the field. The anonymous listeners below capture this container
        // context for their toasts, animations and string lookups.
        final Context context = container.getContext();

        View itemView = null;
        // Reuse comes before inflating. Removing the view from the pool means a later call cannot
        // hand out the same view again.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }

        final ViewHolder viewHolder;
        // A freshly inflated view gets its ViewHolder from the constructor, which also stores it
        // as the view's tag. A pooled view keeps that tag, so getTag recovers the same holder.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_video_player_common, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // position must be within mVideoBeans, because get throws otherwise.
        final HomeFeedModel item = mVideoBeans.get(position);
        // Starts preloading this page's video under its URL. destroyItem cancels the task by that
        // same URL when the page leaves.
        if (item.getVideo() != null && !TextUtils.isEmpty(item.getVideo()))
            PreloadManager.getInstance(context).addPreloadTask(item.getVideo(), position);

        // A new white spinner is made for every binding and used as the Glide placeholder until
        // the thumbnail arrives.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setStyle(CircularProgressDrawable.LARGE);
        circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.white));
        circularProgressDrawable.start();

        if (item.getThumb() != null && !TextUtils.isEmpty(item.getThumb()))
            Glide.with(context).load(item.getThumb()).placeholder(circularProgressDrawable).into(viewHolder.mThumb);
        else
            Glide.with(context).load(item.getThumb()).placeholder(circularProgressDrawable).into(viewHolder.mThumb);

        //Profile Pic Update (to display the profile pic)
        try {
            if (item.getUser_photo() != null && !item.getUser_photo().isEmpty()) {
                Picasso.get().load(item.getUser_photo()).centerCrop().placeholder(context.getResources().getDrawable(R.drawable.ic_app_placeholder)).resize(100, 100).into(viewHolder.user_pic);
            } else {
                Picasso.get().load(R.drawable.ic_app_placeholder).centerCrop().placeholder(context.getResources().getDrawable(R.drawable.ic_app_placeholder)).resize(100, 100).into(viewHolder.user_pic);
            }

            // The round sound image reuses the video thumbnail, with a music icon as its
            // placeholder.
            if (item.getThumb() != null && !item.getThumb().isEmpty()) {
                Picasso.get().load(item.getThumb()).centerCrop().placeholder(context.getResources().getDrawable(R.drawable.ic_round_music)).resize(100, 100).into(viewHolder.sound_image);
            }
        } catch (IllegalArgumentException e) {
            e.getMessage();
        }

        //Sound name label shows the total view count
        if (item.getTotal_view() != null && !TextUtils.isEmpty(item.getTotal_view())) {
            viewHolder.sound_name.setText(item.getTotal_view());
        }
        //Set for Description with clickable hashtags
        if (item.getDescription() != null && item.getDescription().isEmpty()) {
            viewHolder.desc_txt.setVisibility(View.GONE);
        } else {
            viewHolder.desc_txt.setVisibility(View.VISIBLE);
            viewHolder.desc_txt.setText(item.getDescription());
            mEditTextHashTagHelper = HashTagHelper.Creator.create(context.getResources().getColor(R.color.white), this);
            mEditTextHashTagHelper.handle(viewHolder.desc_txt);
        }

        //Set for Like (view like when we click on like)
        if (item.getLike() != null && !TextUtils.isEmpty(item.getLike())) {
            if (item.getLike().equalsIgnoreCase("1")) {
                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
            } else {
                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
            }
        }

        //Set for Comment (view comment when we click on comment)
        if (item.getComment() != null && item.getComment().equalsIgnoreCase("0")) {
            viewHolder.comment_image.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            viewHolder.comment_image.setColorFilter(ContextCompat.getColor(context, R.color.divider), PorterDuff.Mode.MULTIPLY);
        }

        //Set for Retweet (view retweet when we click on retweet)
        if (item.getRetweet() != null && item.getRetweet().equalsIgnoreCase("0")) {
            viewHolder.imgRepostIcon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            viewHolder.imgRepostIcon.setColorFilter(ContextCompat.getColor(context, R.color.divider), PorterDuff.Mode.MULTIPLY);
        }

        // The side menu is hidden when active_status is non-null and not "0". It stays visible for
        // "0" or null.
        if (item.getActive_status() != null && !item.getActive_status().equalsIgnoreCase("0")) { // (for user is deactivate then we hide this)
            viewHolder.relative_layout_side_menu.setVisibility(View.GONE);
        } else {
            viewHolder.relative_layout_side_menu.setVisibility(View.VISIBLE);
        }


        //Set for User Name and Total Like
        viewHolder.username.setText(item.getUser_name());
        viewHolder.like_txt.setText("" + item.getTotal_like());
        viewHolder.comment_txt.setText("" + item.getTotal_comments());

        //For Blue TickMark
        if (item.getBlueTick() != null && !TextUtils.isEmpty(item.getBlueTick())) {
            if (item.getBlueTick().equalsIgnoreCase("0")) {
                viewHolder.imageviewBlueTick.setVisibility(View.GONE);
            } else {
                viewHolder.imageviewBlueTick.setVisibility(View.VISIBLE);
            }
        }


        //Follow
        if (mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID).equalsIgnoreCase(item.getUser_id())) {
            viewHolder.txtFollowUser.setVisibility(View.GONE);
        } else {
            viewHolder.txtFollowUser.setVisibility(View.VISIBLE);
            // When the follow snapshot exists and disagrees with the item, the snapshot's value
            // decides the label. For example, snapshot "1" and item "0" give "Following". When
            // they agree, the item's own flag decides. If position is past the end of the
            // snapshot, the IndexOutOfBoundsException is logged and the label keeps its previous
            // text.
            if ((mVideoUpdatedBeans != null) && (mVideoUpdatedBeans.size() > 0)) {
                try {
                    if (mVideoUpdatedBeans.get(position).getFollowing().equalsIgnoreCase("0") && (item.getFollowing().equalsIgnoreCase("1"))) {
                        viewHolder.txtFollowUser.setText("Follow");
                    } else if (mVideoUpdatedBeans.get(position).getFollowing().equalsIgnoreCase("1") && (item.getFollowing().equalsIgnoreCase("0"))) {
                        viewHolder.txtFollowUser.setText("Following");
                    } else {
                        if (item.getFollowing().equalsIgnoreCase("1")) {
                            viewHolder.txtFollowUser.setText("Following");
                        } else {
                            viewHolder.txtFollowUser.setText("Follow");
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                // Without a snapshot, only "1" shows "Following". Null or any other value shows
                // "Follow".
                if ((item.getFollowing() != null) && (item.getFollowing().equalsIgnoreCase("1"))) {
                    viewHolder.txtFollowUser.setText("Following");
                } else {
                    viewHolder.txtFollowUser.setText("Follow");
                }
            }
        }


        //Set for ReTweet
        if (item.getRepost() != null && !TextUtils.isEmpty(item.getRepost())) {
            if (item.getRepost().equalsIgnoreCase("1")) {
                viewHolder.textRePost.setText("Reposted");
            } else {
                viewHolder.textRePost.setText("Repost");
            }
        }

        //Sound detail click Action
        viewHolder.sound_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, view, 1); // Sound detail open
                }
            }
        });

        //For share button click
        viewHolder.shared_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // Sharing goes to the host with code 4 only when download is "0". Any other value,
                // including null, shows the share warning toast instead.
                if (item.getDownload() != null && item.getDownload().equalsIgnoreCase("0")) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, view, 4); //For Share button click Action
                    }
                } else {
                    mGlobal.showToast(context.getResources().getString(R.string.share_warning));
                }
            }
        });

        //For comment button click
        viewHolder.comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // Comment "0" means comments are enabled (so we can open the comment page)
                if (item.getComment() != null && item.getComment().equalsIgnoreCase("0")) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, view, 5); //For comment button click Action
                    }
                } else {
                    mGlobal.showToast(context.getResources().getString(R.string.comment_warning));
                }
            }
        });

        //For Like button click (add like from this page only then will be update)
        viewHolder.imgLikeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (mGlobal.getPrefBoolean("Verify", false)) {
                    // Recorded before the network check, so the position is updated even when the
                    // tap ends in the no-internet toast.
                    mSelectedPosition = position;
                    if (mGlobal.isNetworkAvailable()) {
                        // Loaded per tap. The listener makes heartAnim visible only while the
                        // pulse runs, then hides it again.
                        final Animation animationInFade = AnimationUtils.loadAnimation(context, R.anim.pulse_fade_in);
                        animationInFade.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                viewHolder.heartAnim.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                viewHolder.heartAnim.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        // Abbreviated counts such as "1.2K" cannot go through Integer.parseInt.
                        // For these, only the like flag and the heart icon flip, and the count
                        // text stays as it is.
                        if ((item.getTotal_like().contains("K") || item.getTotal_like().contains("M") || item.getTotal_like().contains("B") || item.getTotal_like().contains("T"))) {
                            if (item.getLike().equalsIgnoreCase("1")) {
                                item.setLike("0");
                                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
                            } else {
                                item.setLike("1");
                                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
                            }


                            //Update List for Like
                            mVideoBeans.set(mSelectedPosition, item);
                            // A PagerAdapter's default getItemPosition leaves built pages in
                            // place, so this call does not rebind them. That is why the icon and
                            // the count on this page are set directly.
                            notifyDataSetChanged();
                        } else {
                            int totalLike;
                            // Numeric counts are adjusted by one. For example, like "0" with total
                            // "41" becomes like "1" with total "42", and tapping again gives "0"
                            // and "41". A like value that is not a number makes parseInt throw.
                            if (Integer.parseInt(item.getLike()) == 0) {
                                item.setLike("1");
                                totalLike = Integer.parseInt(item.getTotal_like()) + 1;
                                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
                            } else {
                                item.setLike("0");
                                totalLike = Integer.parseInt(item.getTotal_like()) - 1;
                                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
                            }
                            viewHolder.like_txt.setText("" + totalLike);
                            item.setTotal_like("" + totalLike);
                            //Update List for Like
                            mVideoBeans.set(mSelectedPosition, item);
                            notifyDataSetChanged();
                        }
                        // The pulse plays for both liking and unliking.
                        viewHolder.heartAnim.startAnimation(animationInFade);

                        Log.e("Current Like...", item.getLike() + "_");

                        // Both halves of this test check the same thing. The third argument sent
                        // is the opposite of the new flag: after liking (flag "1") it sends "0",
                        // and after unliking it sends "1". The presenter's replies go to empty
                        // callbacks, so the changes made above stay whatever the server answers.
                        if (((item.getLike() != null) && item.getLike().equalsIgnoreCase("1")) || ((item.getLike() != null) && (item.getLike().equals("1")))) {
                            homeFeedListMainPresenterLikeAdd.setVideoLike(mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID), item.getId(), "0", viewHolder, null, AppConstant.GET_FROM_VIDEO_OPEN);
                        } else {
                            homeFeedListMainPresenterLikeAdd.setVideoLike(mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID), item.getId(), "1", viewHolder, null, AppConstant.GET_FROM_VIDEO_OPEN);
                        }


                    } else {
                        // The offline check comes before any toggle, so without a network the
                        // flag, icon and count are left unchanged.
                        mGlobal.showToast(context.getString(R.string.no_internet));
                    }
                } else {
                    if (mOnItemClickListener != null) {
                        // Code 6 lets the host handle a like from a viewer who has not passed the
                        // "Verify" check.
                        mOnItemClickListener.onItemClick(position, view, 6); //For like button click Action
                    }
                }
            }
        });


        //For RePost Button click action
        viewHolder.lvaRetweetVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (item.getRetweet() != null && item.getRetweet().equalsIgnoreCase("0")) {
                    //If user is login then he/she can be able to repost other's video
                    if (mGlobal.getPrefBoolean("Verify", false)) {
                        if (mGlobal.isNetworkAvailable()) {
                            // A null repost flag counts as not reposted, so the first tap sets it
                            // to "1".
                            if (item.getRepost() == null || item.getRepost().equalsIgnoreCase("0")) {
                                item.setRepost("1");
                                viewHolder.textRePost.setText("Reposted");
                            } else {
                                item.setRepost("0");
                                viewHolder.textRePost.setText("Repost");
                            }

                            // The same request is sent for repost and un-repost, with only the
                            // user id and feed id. Its reply does not change the label set above.
                            addRepostFeed(item, viewHolder); //For Repost button click action
                        } else {
                            mGlobal.showToast(context.getString(R.string.no_internet));
                        }
                    } else {
                        mGlobal.showToast(context.getString(R.string.please_login));
                    }
                } else {
                    mGlobal.showToast(context.getString(R.string.retweet_warning));
                }
            }
        });


        //Follow button click action
        viewHolder.txtFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                Log.e("Follower...", item.getFollowing() + "_");
                // Repeats the ownership test from binding, so a tap on the viewer's own video only
                // hides the button.
                if (mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID).equalsIgnoreCase(item.getUser_id())) {
                    viewHolder.txtFollowUser.setVisibility(View.GONE);
                } else {
                    mSelectedPosition = position;
                    if (mGlobal.getPrefBoolean("Verify", false)) {
                        if (mGlobal.isNetworkAvailable()) {
                            // A new snapshot list is made on every online, verified tap. It is
                            // filled after the model changes below.
                            mVideoUpdatedBeans = new ArrayList<>();
                            // The direction is read from the button's current text, compared with
                            // the R.string.following resource, and not from the model's flag.
                            if (viewHolder.txtFollowUser.getText().equals(context.getString(R.string.following))) {
                                item.setFollowing("0");
                                //Update List for Follow

                                mVideoBeans.set(mSelectedPosition, item);

                                viewHolder.txtFollowUser.setText(context.getString(R.string.follow));


                                //Update List for Following
                                if ((mVideoBeans != null) && (mVideoBeans.size() > 0)) {
                                    for (int i = 0; i < mVideoBeans.size(); i++) {
                                        if (item.getUser_id().equalsIgnoreCase((mVideoBeans.get(i)).getUser_id())) {
                                            (mVideoBeans.get(i)).setFollowing("0");
                                            mVideoBeans.set(i, mVideoBeans.get(i));
                                            Log.e("Follow", "Changed Position: " + i);
                                        }
                                    }
                                }

                                notifyDataSetChanged();
                            } else {
                                item.setFollowing("1");
                                //Update List for Follow
                                mVideoBeans.set(mSelectedPosition, item);

                                viewHolder.txtFollowUser.setText(context.getString(R.string.following));


                                //Update List for Following
                                if ((mVideoBeans != null) && (mVideoBeans.size() > 0)) {
                                    for (int i = 0; i < mVideoBeans.size(); i++) {
                                        if (item.getUser_id().equalsIgnoreCase((mVideoBeans.get(i)).getUser_id())) {
                                            (mVideoBeans.get(i)).setFollowing("1");
                                            mVideoBeans.set(i, mVideoBeans.get(i));
                                            Log.e("Follow", "Changed Position: " + i);
                                        }
                                    }
                                }

                                notifyDataSetChanged();
                            }
                            // Built pages are not bound again, so the neighbours showing this
                            // user's videos take the new label here.
                            for (int i = 0; i < container.getChildCount(); i++) {
                                // Every child of the pager was added by instantiateItem, so its
                                // tag is a ViewHolder. mPosition maps that child back to its list
                                // entry.
                                ViewHolder page = (ViewHolder) container.getChildAt(i).getTag();
                                if (item.getUser_id().equalsIgnoreCase(mVideoBeans.get(page.mPosition).getUser_id())) {
                                    page.txtFollowUser.setText(viewHolder.txtFollowUser.getText());
                                }
                            }

                            // The copy is taken after all flags are updated, so instantiateItem
                            // later sees the new state at every position.
                            mVideoUpdatedBeans.clear();
                            mVideoUpdatedBeans.addAll(mVideoBeans);

                            // The same request is sent for follow and unfollow. Every callback
                            // method is empty, so a failed request does not undo the label change.
                            addFollowingUser(item, viewHolder, new API_CallBack() {
                                @Override
                                public void OnSuccess(String message) {

                                }

                                @Override
                                public void ArrayData(List list) {

                                }

                                @Override
                                public void OnFail(String message) {

                                }

                                @Override
                                public void ArrayDataNext(List list) {

                                }
                            });
                        } else {
                            // Offline taps change nothing but still set mSelectedPosition above.
                            mGlobal.showToast(context.getString(R.string.no_internet));
                        }

                    } else {
                        if (mOnItemClickListener != null) {
                            // Code 10 is shared with the avatar and username taps.
                            mOnItemClickListener.onItemClick(position, view, 10);
                        }
                    }
                }
            }
        });

        //Profile Pic Click Action
        viewHolder.user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (mOnItemClickListener != null) {
                    // Code 10 asks the host to open this video owner's profile context.
                    mOnItemClickListener.onItemClick(position, view, 10);
                }
            }
        });


        // Code 11 is shared by the more-options button and a long press on the page.
        viewHolder.lvaMoreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (mOnItemClickListener != null) {
                    //From more option
                    mOnItemClickListener.onItemClick(position, view, 11);
                }
            }
        });

        viewHolder.frame_layout_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, view, 11);
                }
                // Returning false leaves the long press unconsumed. Android's view then still runs
                // its click handling when the finger lifts.
                return false;
            }
        });

        viewHolder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, view, 10);
                }
            }
        });


        //Add like using double click from this page
        viewHolder.frame_layout_parent.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, view, 3);
                }
            }

            @Override
            public void onDoubleClick(View view) {
                // Same gate as the heart tap: "Verify" true first, then network. The toggle, count
                // and request steps mirror the like button handler.
                if (mGlobal.getPrefBoolean("Verify", false)) {
                    mSelectedPosition = position;
                    if (mGlobal.isNetworkAvailable()) {
                        final Animation animationInFade = AnimationUtils.loadAnimation(context, R.anim.pulse_fade_in);
                        animationInFade.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                viewHolder.heartAnim.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                viewHolder.heartAnim.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        // Abbreviated counts only flip the flag and icon. Numeric counts also move
                        // by one, as in the like button handler.
                        if ((item.getTotal_like().contains("K") || item.getTotal_like().contains("M") || item.getTotal_like().contains("B") || item.getTotal_like().contains("T"))) {
                            if (item.getLike().equalsIgnoreCase("1")) {
                                item.setLike("0");
                                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
                            } else {
                                item.setLike("1");
                                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
                            }


                            //Update List for Like
                            mVideoBeans.set(mSelectedPosition, item);
                            notifyDataSetChanged();
                        } else {
                            int totalLike;
                            if (Integer.parseInt(item.getLike()) == 0) {
                                item.setLike("1");
                                totalLike = Integer.parseInt(item.getTotal_like()) + 1;
                                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_fill);
                            } else {
                                item.setLike("0");
                                totalLike = Integer.parseInt(item.getTotal_like()) - 1;
                                viewHolder.imgLikeImage.setImageResource(R.drawable.ic_heart_off);
                            }
                            viewHolder.like_txt.setText("" + totalLike);
                            item.setTotal_like("" + totalLike);
                            //Update List for Like
                            mVideoBeans.set(mSelectedPosition, item);
                            notifyDataSetChanged();
                        }
                        // As with the heart icon, the pulse shows for both like and unlike.
                        viewHolder.heartAnim.startAnimation(animationInFade);

                        Log.e("Current Like...", item.getLike() + "_");

                        // As in the heart handler, the value sent to the presenter is the opposite
                        // of the new like flag.
                        if (((item.getLike() != null) && item.getLike().equalsIgnoreCase("1")) || ((item.getLike() != null) && (item.getLike().equals("1")))) {
                            homeFeedListMainPresenterLikeAdd.setVideoLike(mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID), item.getId(), "0", viewHolder, null, AppConstant.GET_FROM_VIDEO_OPEN);
                        } else {
                            homeFeedListMainPresenterLikeAdd.setVideoLike(mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID), item.getId(), "1", viewHolder, null, AppConstant.GET_FROM_VIDEO_OPEN);
                        }


                        // Code 33 tells the host that a double-tap like was applied, after the
                        // request has been queued.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position, view, 33);
                        }
                    } else {
                        mGlobal.showToast(context.getString(R.string.no_internet));
                    }

                } else {
                    if (mOnItemClickListener != null) {
                        // An unverified double tap is handed to the host as a like attempt, the
                        // same as the heart icon.
                        mOnItemClickListener.onItemClick(position, view, 6); //For like button click Action
                    }
                }
            }
        });

        // Written last in binding because the follow handler's sibling loop uses it to match pages
        // to list entries.
        viewHolder.mPosition = position;
        // The rotation restarts on every binding, including for views reused from the pool.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.d_clockwise_rotation);
        viewHolder.sound_image_layout.startAnimation(anim);
        // The view is added to the container and also returned as the page key, which is what
        // isViewFromObject compares.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is removed from the container first, then its preload is cancelled by the
        // item's video URL, and then it joins the pool.
        View itemView = (View) object;
        container.removeView(itemView);
        // The item is looked up by position, so mVideoBeans must still have an entry at that
        // index.
        HomeFeedModel item = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(item.getVideo());
        mViewPool.add(itemView);
    }

    /**
     * Posts user_id and following_user_id as a form on the app's shared Volley queue. A reply with
     * status 1 passes its msg to apiCallBack.OnSuccess. Any other status and network errors
     * produce no callback, and malformed JSON is only printed.
     */
    private void addFollowingUser(final HomeFeedModel homeFeedModel, final ViewHolder viewHolder, final API_CallBack apiCallBack) {
        MSApplication.getInstance(context).getRequestQueue().add(new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.ADD_FOLLOWING_USER,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String msg = jsonObj.getString("msg");
                            int status = jsonObj.getInt("status");
                            // A reply without "msg" or "status" throws JSONException before this
                            // check, so OnSuccess is not called.
                            if (status == 1) {
                                apiCallBack.OnSuccess(msg);
                            }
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

                params.put("user_id", mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("following_user_id", homeFeedModel.getUser_id());

                return params;
            }

            @Override
            public Priority getPriority() {
                // NORMAL keeps this request in the queue's usual order with other requests.
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        });
    }

    /**
     * Posts user_id and feed_id as a form on the shared Volley queue. The reply is parsed for msg
     * and status, and nothing in the UI reacts to either.
     */
    private void addRepostFeed(final HomeFeedModel homeFeedModel, final ViewHolder viewHolder) {
        MSApplication.getInstance(context).getRequestQueue().add(new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + RetroFitInstance.ADD_REPOST_FEED,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String msg = jsonObj.getString("msg");
                            int status = jsonObj.getInt("status");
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

                params.put("user_id", mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
                params.put("feed_id", homeFeedModel.getId());


                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        });
    }

    /**
     * Like replies from the presenter end here with no effect, so the icon and count stay as the
     * tap set them.
     */
    @Override
    public void onSuccessLikeAdd(String msg, String likes, ViewHolder viewHolder, HomeVideoAdapter.ViewHolder viewHolderList) {

    }

    @Override
    public void errorLikeAdd(String message) {

    }

    @Override
    public void failLikeAdd(String message) {

    }

    /**
     * Holds the looked-up child views of one page. It is created once per inflated view and kept
     * in the view's tag, so pooled views skip the findViewById calls.
     */
    public static class ViewHolder {
        public FrameLayout mPlayerContainer;
        public DotsLoaderView progressBarOne;
        public ImageView mThumb;
        public VideoPlayerCommonView mTikTokView;
        /**
         * The list index this view was last bound to. The follow handler reads it for every
         * attached page.
         */
        public int mPosition;
        TextView username;
        TextView desc_txt;
        TextView sound_name;
        TextView txtFollowUser;
        /**
         * txtTotalShare is looked up but never written by the adapter.
         */
        TextView comment_txt, like_txt, txtTotalShare;
        TextView textRePost;
        ImageView sound_image;
        ImageView user_pic;
        LinearLayout sound_image_layout;
        LinearLayout shared_layout;
        LinearLayout comment_layout;
        LinearLayout lvaRetweetVideo;
        LinearLayout like_layout;
        LinearLayout lvaMoreOptions;
        ImageView comment_image;
        ImageView imgRepostIcon;
        ImageView imgLikeImage;
        ImageView imageviewBlueTick;
        ImageView heartAnim;
        FrameLayout frame_layout_parent;
        ImageView varified_btn;
        TextView txtForYou;
        TextView txtFollower;
        private RelativeLayout relRootVideoView;
        RelativeLayout relative_layout_side_menu;
        LinearLayout lvSoundsDetails;

        /**
         * mThumb is searched inside mTikTokView, not the whole item, so the layout must place
         * iv_thumb within tiktok_View. setTag comes last so instantiateItem can get this holder
         * back from reused views.
         */
        ViewHolder(View itemView) {
            relRootVideoView = itemView.findViewById(R.id.relRootVideoView);

            relative_layout_side_menu = itemView.findViewById(R.id.relative_layout_side_menu);
            lvaMoreOptions= itemView.findViewById(R.id.lvaMoreOptions);

            imgRepostIcon= itemView.findViewById(R.id.imgRepostIcon);
            relRootVideoView = itemView.findViewById(R.id.relRootVideoView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);
            lvSoundsDetails= itemView.findViewById(R.id.lvSoundsDetails);
            txtFollowUser= itemView.findViewById(R.id.txtFollowUser);
            username= itemView.findViewById(R.id.username);
            user_pic= itemView.findViewById(R.id.user_pic);
            sound_name= itemView.findViewById(R.id.sound_name);
            sound_image= itemView.findViewById(R.id.sound_image);
            txtFollower= itemView.findViewById(R.id.txtFollower);
            txtForYou= itemView.findViewById(R.id.txtForYou);
            like_layout= itemView.findViewById(R.id.like_layout);
            imgLikeImage= itemView.findViewById(R.id.imgLikeImage);
            like_txt= itemView.findViewById(R.id.like_txt);
            txtTotalShare= itemView.findViewById(R.id.txtTotalShare);
            lvaRetweetVideo= itemView.findViewById(R.id.lvaRetweetVideo);
            textRePost= itemView.findViewById(R.id.textRePost);
            desc_txt= itemView.findViewById(R.id.desc_txt);
            comment_layout= itemView.findViewById(R.id.comment_layout);
            comment_image= itemView.findViewById(R.id.comment_image);
            comment_txt= itemView.findViewById(R.id.comment_txt);
            heartAnim= itemView.findViewById(R.id.heart_anim);
            frame_layout_parent= itemView.findViewById(R.id.frame_layout_parent);
            sound_image_layout= itemView.findViewById(R.id.sound_image_layout);
            shared_layout= itemView.findViewById(R.id.shared_layout);
            imageviewBlueTick= itemView.findViewById(R.id.imageview_blue_tick);
            progressBarOne= itemView.findViewById(R.id.progressBarOne);

            itemView.setTag(this);
        }
    }
    /**
     * Action codes used by the adapter: 1 sound detail, 3 single tap on the page, 4 share, 5
     * comments, 6 like without verification, 10 profile (avatar, username or unverified follow),
     * 11 more options or long press, 33 double-tap like applied.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view, int actionType);
    }
}
