/*
 * Shows the hashtag side of the showcase: an auto-cycling banner slider, a vertical list of
 * hashtag feeds and a horizontal strip of hashtag banners, all filled from one
 * ShowcaseListMainPresenter request. onCreateView wires the views in initComponents, then sends
 * the request when the network is available or shows a toast when it is not. The presenter reports
 * back through onSuccess, which hides the skeleton placeholder, replaces the three lists with
 * those from the response body and builds new adapters in setAdapter. Tapping a slider banner
 * opens ShowCaseVideoListActivity, and tapping a hashtag row opens UseMusicActivity with details
 * of that row's first feed item.
 */
package com.evnetia.shortvideo.showcase.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.evnetia.shortvideo.showcase.activity.SearchHashtagActivity;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.showcase.adapter.ShowcaseHashtagAdapter;
import com.evnetia.shortvideo.showcase.adapter.ShowcaseHashtagBannerAdapter;
import com.evnetia.shortvideo.showcase.adapter.ShowcaseSliderAdapter;
import com.evnetia.shortvideo.showcase.network.ShowcaseBannerModel;
import com.evnetia.shortvideo.showcase.network.ShowcaseFeedMainModel;
import com.evnetia.shortvideo.showcase.network.ShowcaseHashTagBannerModel;
import com.evnetia.shortvideo.showcase.network.ShowcaseHashtagModel;
import com.evnetia.shortvideo.showcase.network.ShowcaseListMainPresenter;
import com.evnetia.shortvideo.usemusic.UseMusicActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The fragment is itself the presenter's callback target; initComponents passes this when it
 * builds the presenter.
 */
public class Showcase_HashTagFragment extends Fragment implements View.OnClickListener, ShowcaseListMainPresenter.ShowcaseListInterface {

     Global global;
     ShowcaseHashtagBannerAdapter showcaseHashtagBannerAdapter;
     ShowcaseHashtagAdapter showcaseHashtagAdapter;
     ShowcaseListMainPresenter showcaseListMainPresenter;
     ShowcaseSliderAdapter showcaseSliderAdapter;

    RelativeLayout rl_showcaseView;
    SliderView sliderView;
    View skeletonview;
    RecyclerView rvShowcaseHashtag,rvShowcaseHashTagBanner;
    CardView search_layout;
    View view;
    TextView search_edit;
    Context context;

    /**
     * These lists start empty and are replaced, not appended to, in onSuccess; the click handlers
     * index into them, so their positions match the data each adapter was built from.
     */
    List<ShowcaseBannerModel>showcaseBannerList=new ArrayList<>();
    List<ShowcaseHashtagModel>showcaseHashtagModelArrayList=new ArrayList<>();
    List<ShowcaseHashTagBannerModel>showcaseBannerHashTagArrayList = new ArrayList<>();

    String type,key;

    public Showcase_HashTagFragment()
    {
        //Empty Constructor
    }

    /**
     * The hosting tab fragment passes its page label, which is kept in type; the no-argument
     * constructor leaves type null.
     */
    public Showcase_HashTagFragment( String type)
    {
        this.type = type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_showcase_hashtag, container, false);
        context=getContext();
        // This must run before the network check below, because it creates the global helper and
        // the presenter that the check and the request use.
        initComponents(view);

        if (global.isNetworkAvailable()) {
            // The request is keyed by the user unique id held in preferences; its result comes
            // back through onSuccess, error or fail.
            showcaseListMainPresenter.getShowCaseData(global.getPrefString(AppConstant.USER_UNIQUE_ID));
        }
        else
        {
            global.showToast(getString(R.string.no_internet));
        }

        // Search is not typed here; a tap on the search text opens SearchHashtagActivity instead.
        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SearchHashtagActivity.class);
                startActivity(intent);

                }
        });
        return view;

    }

    private void initComponents(View view) {
        global = new Global(getActivity());
        showcaseListMainPresenter = new ShowcaseListMainPresenter(getActivity(), this);
        skeletonview = view.findViewById(R.id.skeletonview);
        rl_showcaseView=view.findViewById(R.id.rl_showcaseView);
        search_layout=view.findViewById(R.id.search_layout);
        search_edit=view.findViewById(R.id.search_edit);
        view.findViewById(R.id.search_layout).setOnClickListener(this);
        rvShowcaseHashtag = view.findViewById(R.id.rvShowcaseHashtag);
        rvShowcaseHashTagBanner = view.findViewById(R.id.rvShowcaseHashTagBanner);


        //ShowcaseHashtag
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity())
                ;
        // The hashtag feed runs vertically, and with nested scrolling off this list does not take
        // part in nested scrolling with a scrolling parent.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowcaseHashtag.setLayoutManager(linearLayoutManager);
        rvShowcaseHashtag.setNestedScrollingEnabled(false);


        //ShowcaseHashtagBanner
        LinearLayoutManager bannerLayoutManager=new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false);
        rvShowcaseHashTagBanner.setLayoutManager(bannerLayoutManager);
        rvShowcaseHashTagBanner.setNestedScrollingEnabled(false);

        sliderView = view.findViewById(R.id.sliderView);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds :
        // Auto-cycling starts before any adapter exists; slides appear only once setAdapter
        // attaches the slider adapter after a successful response.
        sliderView.startAutoCycle();
    }

    public void onClick(View view) {
    }


    @Override
    public void onSuccess(String message, Response<ShowcaseFeedMainModel> response) {
        // The skeleton placeholder is swapped for the real content only on success, so the
        // placeholder stays up after an error or failure.
        skeletonview.setVisibility(View.GONE);
        rl_showcaseView.setVisibility(View.VISIBLE);

        // Each fetch helper reads its list straight from response.body(), and these fields become
        // the lists the adapters and click handlers share.
        showcaseBannerList=fetchShowcaseBanner(response);
        showcaseHashtagModelArrayList=fetchShowcaseHashTag(response);
        showcaseBannerHashTagArrayList=fetchShowcaseHashTagBanner(response);
        setAdapter();
    }

    /**
     * A successful response always produces new adapters built on the current lists rather than
     * updating the old ones; click listeners are attached only after the adapters exist.
     */
    private void setAdapter() {

        Log.e("Sizeee",showcaseBannerList.size()+"_");
         showcaseSliderAdapter = new ShowcaseSliderAdapter(getActivity(), showcaseBannerList);
        sliderView.setSliderAdapter(showcaseSliderAdapter);

      showcaseHashtagAdapter=new ShowcaseHashtagAdapter(getActivity(), showcaseHashtagModelArrayList);
      // Stable ids are set before the adapter is attached, because RecyclerView refuses to change
      // this once the adapter has registered observers.
      showcaseHashtagAdapter.setHasStableIds(true);
      rvShowcaseHashtag.setAdapter(showcaseHashtagAdapter);

      showcaseHashtagBannerAdapter=new ShowcaseHashtagBannerAdapter(getActivity(), showcaseBannerHashTagArrayList);
      showcaseHashtagBannerAdapter.setHasStableIds(true);
      rvShowcaseHashTagBanner.setAdapter(showcaseHashtagBannerAdapter);


        showcaseSliderAdapter.setOnItemClickListener(new ShowcaseSliderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view,int viewType)
            {
                ShowcaseBannerModel showcaseBannerModel = showcaseBannerList.get(position);
                // A banner opens the video list only when the tapped view type is 1 and its link
                // flag equals "1" ignoring case; for example, view type 1 with link flag "0" does
                // nothing.
                if (viewType==1 && showcaseBannerModel.getLink_flag().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(getActivity(), ShowCaseVideoListActivity.class);
                    // The extras carry the banner's hashtag id, path, link flag, title and
                    // description, and the "from" value marks the source as a showcase banner.
                    intent.putExtra("from", "showcase_banner");
                    intent.putExtra("get_hashtag",showcaseBannerModel.getHashtag_id());
                    intent.putExtra("path",showcaseBannerModel.getPath());
                    intent.putExtra("link_flag",showcaseBannerModel.getLink_flag());
                    intent.putExtra("title",showcaseBannerModel.getTitle());
                    intent.putExtra("description",showcaseBannerModel.getDescription());
                    startActivity(intent);
                    // The slide transition is set right after startActivity so that it applies to
                    // this launch.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        showcaseHashtagAdapter.setOnItemClickListener(new ShowcaseHashtagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view,int viewType)
            {
                ShowcaseHashtagModel showcaseHashtagModel = showcaseHashtagModelArrayList.get(position);
                // Only view type 1 acts on the tap, and it takes the audio, audio id, thumbnail,
                // user id and user name from the first entry of the row's feed data.
                if (viewType==1) {

                    Intent intent = new Intent(getActivity(), UseMusicActivity.class);
                    intent.putExtra("get_audio", showcaseHashtagModel.getFeed_data().get(0).getAudio());
                    intent.putExtra("get_audio_id", showcaseHashtagModel.getFeed_data().get(0).getAudio_id());
                    intent.putExtra("get_video_thumb", showcaseHashtagModel.getFeed_data().get(0).getThumb());
                    intent.putExtra("get_user_id", showcaseHashtagModel.getFeed_data().get(0).getUser_id());
                    intent.putExtra("get_user_name", showcaseHashtagModel.getFeed_data().get(0).getUser_name());
                    startActivity(intent);

                }
            }
        });

    }


    /**
     * These helpers return the body's lists directly without copying, so the fragment's fields
     * hold the same list objects that the response parsed.
     */
    private List<ShowcaseBannerModel> fetchShowcaseBanner(Response<ShowcaseFeedMainModel> response)
    {
        return response.body().getData();
    }


    private List<ShowcaseHashTagBannerModel> fetchShowcaseHashTagBanner(Response<ShowcaseFeedMainModel> response)
    {
        return response.body().getHashTagBannerData();
    }

    private List<ShowcaseHashtagModel> fetchShowcaseHashTag(Response<ShowcaseFeedMainModel> response)
    {
        return response.body().getHashtag_feed_data();
    }


    @Override
    public void error(String message) {

    }

    @Override
    public void fail(String message) {

    }
}
