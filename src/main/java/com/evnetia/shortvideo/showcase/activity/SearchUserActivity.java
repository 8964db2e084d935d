/*
 * Runs a live user search screen with the same flow as the hashtag search screen, but it posts
 * type "user" and reads a "user_data" array. Each edit clears the shown results. When the text is
 * non-empty and the network check passes, userSearchList queues a Volley POST carrying the text
 * and the stored user id. The response listener hides the progress bar, rebuilds the models from
 * the JSON reply and toggles between the result list and the no-record view. The error listener
 * only hides the progress bar. The text watcher depends on initComponents having created the
 * adapter before it is attached in onCreate.
 */
package com.evnetia.shortvideo.showcase.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Tools;
import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.showcase.adapter.SearchuserListAdapter;
import com.evnetia.shortvideo.showcase.model.SearchUserModel;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserActivity extends AppCompatActivity {
    RecyclerView rvSearchUserResults;
    ImageView imgBackfromBookmark;
    private Global global;
    EditText edtSearchUser;
    ProgressBar progressUser;
    private LinearLayout lvNoRecord;

    SearchuserListAdapter searchuserListAdapter;

    /**
     * Models given to the adapter in initComponents. The list is emptied by every text callback
     * and every response, and filled only by a status 1 reply.
     */
    private ArrayList<SearchUserModel> searchUserModelArrayList = new ArrayList<>();
    private ArrayList<SearchUserModel> searchUserModelArrayListResult = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context here, so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.darkenStatusBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_searchuser);
        Tools.systemBarColor(this);

        // Must precede the listener setup below; imgBackfromBookmark, edtSearchUser and the
        // adapter are all null until it runs.
        initComponents();

        imgBackfromBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The callbacks fire before, on, then after each edit. For example, pasting "ann" into an
        // empty field clears the list, then queues one request for "ann" because its length is 3,
        // then clears the list again. Clearing the field instead hides the list and queues
        // nothing.
        edtSearchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("beforeTextChanged", "beforeTextChanged");

                searchUserModelArrayList.clear();
                searchuserListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Any non-empty text searches, even one character, and each keystroke sends a
                    // separate request.
                    if (s.toString().length() > 0) {
                        rvSearchUserResults.setVisibility(View.VISIBLE);
                        // When the network check fails, a toast is shown and the list stays as
                        // beforeTextChanged left it: empty.
                        if (global.isNetworkAvailable()) {
                            searchUserModelArrayList.clear();
                            // Each response rebuilds the list from scratch, so with several
                            // requests outstanding the latest one to arrive decides the results.
                            userSearchList(s.toString());
                        } else {
                            global.showToast(getString(R.string.no_internet));
                        }

                    } else {
                        // Only the list is hidden here. lvNoRecord keeps whatever visibility the
                        // last response gave it.
                        searchUserModelArrayList.clear();
                        rvSearchUserResults.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchUserModelArrayList.clear();
                Log.e("afterTextChanged", "afterTextChanged");
            }
        });
    }

    private void initComponents() {
        global = new Global(this);

        progressUser = findViewById(R.id.progressUser);

        imgBackfromBookmark = findViewById(R.id.imgBackfromBookmark);

        edtSearchUser = findViewById(R.id.edtSearchUser);

        rvSearchUserResults = findViewById(R.id.rvSearchUserResults);
        rvSearchUserResults.setLayoutManager(new LinearLayoutManager(this));

        lvNoRecord = findViewById(R.id.lvNoRecord);

        searchuserListAdapter = new SearchuserListAdapter(this, searchUserModelArrayList);
        rvSearchUserResults.setAdapter(searchuserListAdapter);

        global.showSoftKeyboard(edtSearchUser);
    }

    /*user search list using volley*/
    private void userSearchList(final String strSearch) {


        // Made visible per request and hidden by the first success or error callback that runs,
        // even if other requests are still pending.
        progressUser.setVisibility(View.VISIBLE);

        searchUserModelArrayList.clear();

        String url = "https://www.shortclip.example/api/v6/" + RetroFitInstance.SEARCH_HASHTAG_USER;

        // Same endpoint as hashtag search; the type "user" parameter selects user results and the
        // "user_data" key in the reply.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mainObject = null;
                        try {
                            // Hiding the spinner first means it still goes away when the body is
                            // not valid JSON and parsing throws.
                            progressUser.setVisibility(View.GONE);

                            // Clearing and notifying before the parse means a failed parse leaves
                            // the screen with an empty list rather than stale entries.
                            searchUserModelArrayList.clear();
                            searchuserListAdapter.notifyDataSetChanged();

                            mainObject = new JSONObject(response);
                            // Only status 1 fills the list. Any other status leaves it empty and
                            // shows the no-record view.
                            if (mainObject.getInt("status") == 1) {
                                // If status is 1 but user_data is absent, getJSONArray throws and
                                // the catch below handles it. The list then stays empty and the
                                // view toggles are skipped.
                                JSONArray jsonArray = mainObject.getJSONArray("user_data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    SearchUserModel searchUserModel = new SearchUserModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Keys that are missing or JSON null are skipped, and the
                                    // model keeps the value SearchUserModel starts with. getString
                                    // turns numeric values such as total_following or blue_tick
                                    // into strings.
                                    if (!jsonObject.isNull("user_id"))
                                        searchUserModel.setUser_id(jsonObject.getString("user_id"));
                                    if (!jsonObject.isNull("username"))
                                        searchUserModel.setUsername(jsonObject.getString("username"));
                                    if (!jsonObject.isNull("name"))
                                        searchUserModel.setName(jsonObject.getString("name"));
                                    if (!jsonObject.isNull("profile"))
                                        searchUserModel.setProfile(jsonObject.getString("profile"));
                                    if (!jsonObject.isNull("total_following"))
                                        searchUserModel.setTotal_following(jsonObject.getString("total_following"));
                                    if (!jsonObject.isNull("total_feed"))
                                        searchUserModel.setTotal_feed(jsonObject.getString("total_feed"));
                                    if (!jsonObject.isNull("following"))
                                        searchUserModel.setFollowing(jsonObject.getString("following"));
                                    if (!jsonObject.isNull("blue_tick"))
                                        searchUserModel.setBlue_tick(jsonObject.getString("blue_tick"));

                                    searchUserModelArrayList.add(searchUserModel);
                                }

                                // An empty user_data array with status 1 reaches the else branch,
                                // which shows the no-record view exactly as a non-1 status does.
                                if (searchUserModelArrayList.size() > 0) {
                                    lvNoRecord.setVisibility(View.GONE);
                                    rvSearchUserResults.setVisibility(View.VISIBLE);
                                    searchuserListAdapter.notifyDataSetChanged();
                                } else {
                                    lvNoRecord.setVisibility(View.VISIBLE);
                                    rvSearchUserResults.setVisibility(View.GONE);
                                }

                            } else {
                                lvNoRecord.setVisibility(View.VISIBLE);
                                rvSearchUserResults.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the spinner is reset on failure: no toast, and the list remains
                        // empty from the earlier clears.
                        progressUser.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                // Form body: the typed text, type "user" to request user results, and the current
                // user's id from stored preferences.
                Map<String, String> params = new HashMap<>();
                params.put("search", strSearch);
                params.put("type", "user");
                params.put("user_id", global.getPrefString(AppConstant.USER_UNIQUE_ID));
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the form encoding for the body that Volley builds from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // Adding request to request queue
        MSApplication.getInstance(this).getRequestQueue().add(stringRequest);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftKeyboard();
        // Sets the slide animations for closing this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so the keyboard is hidden only
        // when something has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
