/*
 * Runs a live user search screen. Each edit of the search field clears the current results. When
 * the text is non-empty and the network check passes, the text is posted to the search endpoint
 * through Volley. The response handler turns the returned user array into models, fills the result
 * list and switches between the results and the no-record view. The progress bar is shown when a
 * request is queued and hidden by the success or the error listener. initComponents must run
 * before the listeners are attached, because the text watcher and the back button use the views,
 * global and adapter it sets up.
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
import com.evnetia.shortvideo.showcase.adapter.SearchHashtagListAdapter;
import com.evnetia.shortvideo.showcase.model.SearchHashtagModel;
import com.evnetia.shortvideo.videomaker.MSApplication;
import com.evnetia.shortvideo.videomaker.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHashtagActivity extends AppCompatActivity {
    RecyclerView rvSearchUserResults;
    ImageView imgBackfromBookmark;
    private Global global;
    EditText edtSearchUser;
    ProgressBar progressUser;
    private LinearLayout lvNoRecord;

    SearchHashtagListAdapter searchHashtagListAdapter;

    /**
     * Result models handed to the adapter in initComponents. The list is cleared on every edit and
     * every response, and refilled only from a status 1 reply.
     */
    private ArrayList<SearchHashtagModel> searchHashtagModelArrayList = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so layout inflation in this activity passes
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.darkenStatusBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_searchuser);
        Tools.systemBarColor(this);

        // Has to come before the listeners below, which read the views, global and adapter that it
        // assigns.
        initComponents();

        imgBackfromBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // For each edit the three callbacks run in order. beforeTextChanged clears the list and
        // refreshes the adapter, onTextChanged decides whether to search, and afterTextChanged
        // clears the list again without notifying. For example, typing b after a gives "ab",
        // length 2, so a request for "ab" is queued. Deleting back to empty text hides the list
        // and sends nothing.
        edtSearchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("beforeTextChanged", "beforeTextChanged");

                searchHashtagModelArrayList.clear();
                searchHashtagListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty text hides the list but does not touch lvNoRecord, so a no-record view
                    // shown by an earlier response stays visible.
                    if (s.toString().length() > 0) {
                        rvSearchUserResults.setVisibility(View.VISIBLE);
                        // Offline, the edit only shows a toast: the list stays empty from
                        // beforeTextChanged and no request is made.
                        if (global.isNetworkAvailable()) {
                            searchHashtagModelArrayList.clear();
                            // Every non-empty edit queues its own request, and each response
                            // replaces the list. With several requests in flight, the last one to
                            // arrive decides what is shown.
                            hashtagSearchList(s.toString());
                        } else {
                            global.showToast(getString(R.string.no_internet));
                        }

                    } else {
                        searchHashtagModelArrayList.clear();
                        Log.e("s.toString()", s.toString().length() + "_");
                        rvSearchUserResults.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchHashtagModelArrayList.clear();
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

        searchHashtagListAdapter = new SearchHashtagListAdapter(this, searchHashtagModelArrayList);
        rvSearchUserResults.setAdapter(searchHashtagListAdapter);

        global.showSoftKeyboard(edtSearchUser);
    }

    /*hashtag search list using volley*/
    private void hashtagSearchList(final String strSearch) {


        // Hidden again at the start of onResponse or in onErrorResponse. With several requests
        // queued, the first to finish hides it.
        progressUser.setVisibility(View.VISIBLE);

        searchHashtagModelArrayList.clear();

        String url = "https://www.shortclip.example/api/v6/" + RetroFitInstance.SEARCH_HASHTAG_USER;

        // POST to the endpoint shared with user search; the type parameter in getParams selects
        // hashtag results.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mainObject = null;
                        try {
                            // Hidden before parsing, so a malformed body, which throws
                            // JSONException below, still clears the spinner.
                            progressUser.setVisibility(View.GONE);

                            // Old results are dropped and the adapter is notified before parsing,
                            // so a failed parse leaves an empty list on screen.
                            searchHashtagModelArrayList.clear();
                            searchHashtagListAdapter.notifyDataSetChanged();

                            mainObject = new JSONObject(response);
                            // Only status 1 fills the list. Any other status leaves it empty and
                            // shows the no-record view.
                            if (mainObject.getInt("status") == 1) {
                                // A missing status key or a missing hashtag_data array throws
                                // JSONException, which the catch below prints.
                                JSONArray jsonArray = mainObject.getJSONArray("hashtag_data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    SearchHashtagModel searchHashtagModel = new SearchHashtagModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each field is set only when its key is present and non-null;
                                    // otherwise the model keeps the value SearchHashtagModel
                                    // starts with. getString also turns numeric values such as
                                    // total_feed into text.
                                    if (!jsonObject.isNull("hashtag_id"))
                                        searchHashtagModel.setHashtag_id(jsonObject.getString("hashtag_id"));
                                    if (!jsonObject.isNull("hashtag"))
                                        searchHashtagModel.setHashtag(jsonObject.getString("hashtag"));
                                    if (!jsonObject.isNull("thumb"))
                                        searchHashtagModel.setThumb(jsonObject.getString("thumb"));
                                    if (!jsonObject.isNull("gif"))
                                        searchHashtagModel.setGif(jsonObject.getString("gif"));
                                    if (!jsonObject.isNull("total_feed"))
                                        searchHashtagModel.setTotal_feed(jsonObject.getString("total_feed"));

                                    searchHashtagModelArrayList.add(searchHashtagModel);
                                }

                                // A status 1 reply with an empty array lands in the else branch
                                // and shows the no-record view, the same as a non-1 status.
                                if (searchHashtagModelArrayList.size() > 0) {
                                    lvNoRecord.setVisibility(View.GONE);
                                    rvSearchUserResults.setVisibility(View.VISIBLE);
                                    searchHashtagListAdapter.notifyDataSetChanged();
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
                        // Network or server errors only stop the spinner. The list stays empty
                        // from the earlier clears and no message is shown.
                        progressUser.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                // Form body: the search text, type "hashtag" to pick hashtag results, and the user
                // id read from stored preferences.
                Map<String, String> params = new HashMap<>();
                params.put("search", strSearch);
                params.put("type", "hashtag");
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
        // Sets the slide animations used for this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void hideSoftKeyboard() {
        // The window token comes from the focused view, so when nothing has focus the keyboard is
        // left alone.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
