/*
 * Shows the users side of the showcase: an auto-cycling banner slider above a vertical list of
 * user categories, loaded through ShowcaseUserMainPresenter each time the fragment resumes.
 * onSuccess hides the skeleton, takes the banners and categories from the response, and keeps a
 * second copy of the categories as the unfiltered source. A TextWatcher on the search text
 * rebuilds the displayed list from that copy, keeping users whose name contains the typed text
 * ignoring case and dropping categories left with no users. Tapping the search text opens
 * SearchUserActivity.
 */
package com.evnetia.shortvideo.showcase.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.showcase.activity.SearchUserActivity;
import com.evnetia.shortvideo.showcase.adapter.ShowcaseUserBannerAdapter;
import com.evnetia.shortvideo.showcase.adapter.ShowcaseUsersTrendingAdapter;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserBannerModel;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserMainModel;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserModel;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserRootModel;
import com.evnetia.shortvideo.showcase.network.ShowcaseUserMainPresenter;
import com.evnetia.shortvideo.videomaker.R;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The fragment is the presenter's callback target; initComponents passes this when it creates the
 * presenter.
 */
public class Showcase_UsersFragment extends Fragment implements View.OnClickListener, ShowcaseUserMainPresenter.ShowcaseUserListInterface {

    RecyclerView rvShowcaseUsers;
    ShowcaseUsersTrendingAdapter showcaseUsersTrendingAdapter;
    View view;
    Global global;

    SliderView sliderView;
    View skeletonViewUser;
    List<ShowcaseUserBannerModel> showcaseUserBannerModelList=new ArrayList<>();
    /**
     * This is the displayed list the trending adapter is built on; filtering clears and refills it
     * in place, so the adapter sees the change through notifyDataSetChanged.
     */
    List<ShowcaseUserRootModel> showcaseUserMainModelArrayList=new ArrayList<>();
    /**
     * This holds the full unfiltered categories. It is a separate ArrayList, so clearing the
     * displayed list while filtering leaves these entries intact.
     */
    List<ShowcaseUserRootModel> showcaseUserMainModelArrayListResults=new ArrayList<>();
    ShowcaseUserMainPresenter showcaseUserMainPresenter;
    ShowcaseUserBannerAdapter showcaseUserBannerAdapter;
    CardView search_layout;

    String type,key;
    TextView search_edit;
    Context context;
    RelativeLayout rl_showcase_user;

    public Showcase_UsersFragment()
    {
        //Empty Constructor
    }


    /**
     * The hosting tab fragment passes its page label, which is kept in type; the no-argument
     * constructor leaves type null.
     */
    public Showcase_UsersFragment(String type)
    {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_showcase_users, container, false);
        context=getContext();
        initComponents(view);


        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SearchUserActivity.class);
                startActivity(intent);

            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try
                {
                    // For non-empty text, each category keeps only users whose lowercased name
                    // contains the lowercased text. For example, "an" on a category holding Anna
                    // and Bob gives that category with Anna alone, and a category with no match is
                    // left out.
                    if(charSequence.toString().length()>0)
                    {
                        showcaseUserMainModelArrayList.clear();
                        // Filtering on users
                        for(int i=0;i<showcaseUserMainModelArrayListResults.size();i++)
                        {
                            // A fresh list is made for each category, so matches from one category
                            // never carry into the next.
                            List<ShowcaseUserModel>showcaseUserModelArrayListResults=new ArrayList<>();

                            for(ShowcaseUserModel showcaseUserModel:showcaseUserMainModelArrayListResults.get(i).getUser_data())
                            {
                                if(showcaseUserModel.getName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                                {
                                    showcaseUserModelArrayListResults.add(showcaseUserModel);
                                }
                            }
                            if(showcaseUserModelArrayListResults.size()>0)
                            {
                                // A new root model is built from the category name and the
                                // matching users, so the user lists of the source models are never
                                // changed.
                                showcaseUserMainModelArrayList.add( new ShowcaseUserRootModel(showcaseUserMainModelArrayListResults.get(i).getCategory_name(),showcaseUserModelArrayListResults));
                            }
                        }
                    }
                    else
                    {
                        // Empty text restores every category from the unfiltered copy.
                        showcaseUserMainModelArrayList.clear();
                        showcaseUserMainModelArrayList.addAll(showcaseUserMainModelArrayListResults);
                    }
                    showcaseUsersTrendingAdapter.notifyDataSetChanged();

                }catch (Exception e)
                {
                    // Any exception raised while filtering is caught here, and that text change
                    // leaves no further effect.
                    e.getMessage();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;


    }

    /**
     * This is shared by onResume; without a network it shows a toast and sends no request.
     */
    private void doApiCall() {
        if (global.isNetworkAvailable()) {
            showcaseUserMainPresenter.getShowCasUserData(global.getPrefString(AppConstant.USER_UNIQUE_ID));
        }
        else
        {
            global.showToast(getString(R.string.no_internet));
        }
    }

    private void initComponents(View view) {

        global = new Global(getActivity());
        sliderView = view.findViewById(R.id.sliderViewUsers);
        rl_showcase_user = view.findViewById(R.id.rl_showcase_user);
        skeletonViewUser = view.findViewById(R.id.skeletonViewUser);
        // The slider starts auto-cycling at once, but slides appear only after setAdapter attaches
        // the banner adapter.
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds :
        sliderView.startAutoCycle();
        showcaseUserMainPresenter = new ShowcaseUserMainPresenter(getActivity(), this);
        search_layout=view.findViewById(R.id.search_layout);
        search_edit=view.findViewById(R.id.search_edit);
        rvShowcaseUsers = view.findViewById(R.id.rvShowcaseUsers);
        //ShowcaseUsers

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowcaseUsers.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, this list does not take part in nested scrolling with a
        // scrolling parent.
        rvShowcaseUsers.setNestedScrollingEnabled(false);

    }



    public void onClick(View view) {
    }


    @Override
    public void onSuccess(String message, Response<ShowcaseUserMainModel> response) {
        // The skeleton gives way to the content only on success; error and fail just log their
        // message.
        skeletonViewUser.setVisibility(View.GONE);
        rl_showcase_user.setVisibility(View.VISIBLE);
        showcaseUserBannerModelList=fetchShowcaseBanner(response);
        // fetchShowcaseUsers also refreshes the unfiltered copy, so both lists reflect the same
        // response.
        showcaseUserMainModelArrayList=fetchShowcaseUsers(response);
        setAdapter();
    }


    @Override
    public void error(String message) {
        Log.e("response_users",""+message);

    }

    @Override
    public void fail(String message) {

        Log.e("fail_users",""+message);
    }

    @Override
    public void onSuccessNext(String message, List<ShowcaseUserModel> showcaseUserModelArrayList) {

    }


    /**
     * Each success builds new banner and trending adapters on the current lists instead of
     * updating the existing ones.
     */
    private void setAdapter() {

        Log.e("Sizeee",showcaseUserBannerModelList.size()+"_");
        showcaseUserBannerAdapter = new ShowcaseUserBannerAdapter(getActivity(), showcaseUserBannerModelList);
        sliderView.setSliderAdapter(showcaseUserBannerAdapter);


        showcaseUsersTrendingAdapter=new ShowcaseUsersTrendingAdapter(getActivity(), showcaseUserMainModelArrayList);
        // Stable ids are set before the adapter is attached, because RecyclerView refuses to
        // change this once observers are registered.
        showcaseUsersTrendingAdapter.setHasStableIds(true);
        rvShowcaseUsers.setAdapter(showcaseUsersTrendingAdapter);


        showcaseUsersTrendingAdapter.setOnItemClickListener(new ShowcaseUsersTrendingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view,int viewType) {
                // The position indexes the displayed list, which may be filtered, so it matches
                // the rows currently shown.
                ShowcaseUserRootModel showcaseUserRootModel = showcaseUserMainModelArrayList.get(position);

            }
        });

}


    private List<ShowcaseUserBannerModel> fetchShowcaseBanner(Response<ShowcaseUserMainModel> response)
    {
        // This returns the body's banner list directly, without copying it.
        return response.body().getBanner_data();
    }

    private List<ShowcaseUserRootModel> fetchShowcaseUsers(Response<ShowcaseUserMainModel> response)
    {
        ShowcaseUserMainModel  responseUser= response.body();
        // Clearing before addAll keeps repeated loads from piling up, since a request goes out on
        // every resume.
        showcaseUserMainModelArrayListResults.clear();
        showcaseUserMainModelArrayListResults.addAll(responseUser.getUser_data());
        // The displayed list becomes the body's own list, while the copy above is a separate list
        // holding the same elements.
        return responseUser.getUser_data();
    }


    @Override
    public void onResume() {
        // The request goes out before super.onResume on every resume, so coming back to this page
        // reloads the data and rebuilds both adapters.
        doApiCall();
        super.onResume();
    }

    @Override
    public void onSuccessPopularUser(String message, List<ShowcaseUserModel> showcaseUserModelArrayList) {

    }
}
