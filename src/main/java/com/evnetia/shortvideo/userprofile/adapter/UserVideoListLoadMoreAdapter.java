/*
 * Adds an owner-only options popup to the video grid. onBind shows the options button when
 * isOwnVideo matches the signed-in user; the popup either asks for confirmation and then calls
 * updateVideo with the delete path, or calls it at once with the privacy path. updateVideo posts a
 * form request and, on status 1, removes the model from mPostItems, notifies RecyclerView of the
 * removal and then tells the listener. The protected constructor lets the private grid reuse all
 * of this, with switchedPrivacy choosing both the menu label and the privacy value sent.
 */
package com.evnetia.shortvideo.userprofile.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public videos of a profile: the liked-videos grid, where on the signed-in user's own videos the
 * options button deletes the video (type 2 once the server has removed it) or makes it private
 * (type 3; public for the private grid); either way the video leaves this grid before the listener
 * is told.
 */
public class UserVideoListLoadMoreAdapter extends UserLikeVideoListLoadMoreAdapter {
    /**
     * Menu item ids checked in onMenuItemClick; any id other than MENU_DELETE is handled as the
     * privacy switch.
     */
    private static final int MENU_DELETE = 1;
    private static final int MENU_PRIVACY = 2;
    /**
     * Built from the activity in the constructor; used for the signed-in checks, toasts and the
     * user id sent with each request.
     */
    private Global global;
    /** The privacy a video gets from the privacy switch: "1" (private) here, "0" in the private grid. */
    private final String switchedPrivacy;

    public UserVideoListLoadMoreAdapter(Activity activity, ArrayList<HomeFeedModel> postItems) {
        // The public grid: its privacy switch sends "1".
        this(activity, postItems, "1");
    }

    protected UserVideoListLoadMoreAdapter(Activity activity, ArrayList<HomeFeedModel> postItems, String switchedPrivacy) {
        super(activity, postItems);
        this.global = new Global(activity);
        this.switchedPrivacy = switchedPrivacy;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_video, parent, false));
    }

    /**
     * True only when the Verify flag is set, the stored user id is non-empty and it equals the
     * video's user_id; an empty stored id never matches, even a video whose user_id is also empty.
     */
    private boolean isOwnVideo(HomeFeedModel homeFeedModel) {
        String userId = global.getPrefString(AppConstant.USER_UNIQUE_ID);
        return global.getPrefBoolean("Verify", false) && !userId.isEmpty()
                && userId.equals(homeFeedModel.getUser_id());
    }

    private void showOptions(final View view, final HomeFeedModel homeFeedModel) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        // The last argument is the display order, so delete is listed above the privacy switch.
        popupMenu.getMenu().add(Menu.NONE, MENU_DELETE, 1, R.string.delete_video);
        popupMenu.getMenu().add(Menu.NONE, MENU_PRIVACY, 2,
                "1".equals(switchedPrivacy) ? R.string.make_video_private : R.string.make_video_public);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Network availability is checked when an item is picked, before any dialog opens,
                // so an offline tap only shows a toast.
                if (!global.isNetworkAvailable()) {
                    global.showToast(activity.getString(R.string.no_internet));
                } else if (item.getItemId() == MENU_DELETE) {
                    // Delete waits for the dialog's positive button, and cancel just closes it;
                    // the privacy switch sends its request with no confirmation.
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.delete_video_confirm)
                            .setPositiveButton(R.string.delete_video, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateVideo(RetroFitInstance.DELETE_FEED, homeFeedModel, view, 2);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else {
                    updateVideo(RetroFitInstance.FEED_PRIVACY_STATUS_UPDATE, homeFeedModel, view, 3);
                }
                // Returning true marks the menu click as handled whichever branch ran.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Sends feed_id and user_id (and the switched privacy for the privacy switch) to the given path. On
     * status 1 the video leaves the grid and the listener gets its former position and the type.
     */
    private void updateVideo(final String path, final HomeFeedModel homeFeedModel, final View view, final int type) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.videoapp.example/api/v6/" + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Unlike the follow toggle, msg is shown whether or not the call
                            // succeeded.
                            if (!jsonObject.isNull("msg")) {
                                global.showToast(jsonObject.getString("msg"));
                            }
                            if (jsonObject.getInt("status") == 1) {
                                // Looks the model up again because the grid may have changed while
                                // the request was pending; -1 means it is already gone and nothing
                                // else happens.
                                int position = mPostItems.indexOf(homeFeedModel);
                                if (position != -1) {
                                    // Removal comes before the notify and the listener, so the
                                    // listener sees the shortened list; for example, the model at
                                    // index 4 of 10 items is reported at position 4 with 9 items
                                    // left.
                                    mPostItems.remove(position);
                                    notifyItemRemoved(position);
                                    if (mOnItemClickListener != null) {
                                        // view is the options button that opened the popup, not
                                        // the whole row.
                                        mOnItemClickListener.onItemClick(position, view, type, mPostItems);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or lacks an integer status is only logged,
                            // and the video stays in the grid.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP errors show a generic toast and leave the grid unchanged.
                global.showToast(activity.getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("feed_id", homeFeedModel.getId());
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                // Only the privacy switch (type 3) sends privacy; delete sends just feed_id and
                // user_id.
                if (type == 3) {
                    params.put("privacy", switchedPrivacy);
                }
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
        MSApplication.getInstance(activity).getRequestQueue().add(strRequest);
    }

    public class ViewHolder extends UserLikeVideoListLoadMoreAdapter.ViewHolder {
        ImageView imgVideoOptions;

        ViewHolder(View itemView) {
            super(itemView);
            imgVideoOptions = itemView.findViewById(R.id.imgVideoOptions);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // final so the options listener captures the model bound now.
            final HomeFeedModel homeFeedModel = mPostItems.get(position);
            // This branch only ever shows the button; hiding it and dropping its listener is left
            // to clear.
            if (isOwnVideo(homeFeedModel)) {
                imgVideoOptions.setVisibility(View.VISIBLE);
                imgVideoOptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showOptions(view, homeFeedModel);
                    }
                });
            }
        }

        @Override
        protected void clear() {
            // Runs the base clear first so the view count is reset too.
            super.clear();
            imgVideoOptions.setVisibility(View.GONE);
            imgVideoOptions.setOnClickListener(null);
        }
    }
}
