/*
 * Loads a news page over HTTP, parses it with Jsoup into BreakingNew rows and shows them in a
 * ListView, or shows a no-data text when the page fails to load or has no newsfeed block. Two
 * loaders share the same parsing. initDataListView runs on creation and when the header image is
 * tapped, and it wraps the request in the activity's progress dialog. refreshListView runs on
 * pull-to-refresh and stops the swipe spinner instead. Tapping a row stores its link in the static
 * datasend and, when that link is non-empty, either shows the AdmobManager interstitial or asks
 * MainActivity to open the detail screen.
 */
package com.bravira.barcelona.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravira.barcelona.R;
import com.bravira.barcelona.activity.AdmobManager;
import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.adapter.TopNewsAdapter;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.model.BreakingNew;
import com.bravira.barcelona.utils.SmartNetworkUtility;
import com.bravira.barcelona.utils.StringUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TopNewsFragment extends Fragment implements View.OnClickListener{
    private MainActivity parentActivity;
    private View parentView;
    ImageView  imgMainApp;
    TextView tvTitleBar;
    /**
     * Rows behind the list; onItemClick indexes this list by the clicked position, so it is
     * refilled before each new adapter is set on the same instance.
     */
    ArrayList<BreakingNew> arrBreaking = new ArrayList<BreakingNew>();
    TopNewsAdapter adap;
    ListView lvbreaking;
    TextView tvdata;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Static, so every instance of this fragment shares it and it outlives the fragment. It holds
     * the text of each span.dis element from the last successful parse, so it can be shorter than
     * arrBreaking.
     */
    public static ArrayList<String> arrTime = new ArrayList<String>();
    /**
     * Static link of the last tapped row, set even when that link is empty; any class can read it
     * after the tap.
     */
    public static String datasend = "";


    /**
     * The host is cast to MainActivity, so any other host activity throws ClassCastException here.
     * The views are wired before the first load because the load callbacks write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_topnews, container, false);
        parentActivity = (MainActivity)getActivity();
        initUI(parentView);
        initData();
        return parentView;
    }

    /**
     * Looks views up through parentView rather than the view argument; from onCreateView both are
     * the same inflated layout.
     */
    private void initUI(View view) {


        // Anh xa va su kien click
        imgMainApp=parentView.findViewById(R.id.imgMainApp);
        tvTitleBar=parentView.findViewById(R.id.tvTitleBar);
        tvdata=parentView.findViewById(R.id.tvdata);
        tvTitleBar.setText("TOP STORIES");
        lvbreaking = parentView.findViewById(R.id.lvbreaking);
        lvbreaking.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's href is what gets handed on.
                datasend = arrBreaking.get(position).getLink();
                if (!StringUtility.isEmptyString(datasend)) {
                    // When the manager allows a full-screen ad and one is loaded,
                    // showQuangCaoFull(2) runs instead of changeDetailTopNews; otherwise the
                    // detail screen opens directly.
                    if (AdmobManager.getInstance().allowShowQCFull && AdmobManager.getInstance().mInterstitialAd != null) {
                            AdmobManager.getInstance().showQuangCaoFull(2);
                    }else {
                        parentActivity.changeDetailTopNews();
                    }
                }

            }
        });
        imgMainApp.setOnClickListener(this);
        mSwipeRefreshLayout = parentView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.bg_blue);
        // Pull-to-refresh uses the spinner-based loader rather than initData, so no progress
        // dialog opens on top of the swipe spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListView();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
        // Tapping the header image reloads the whole list behind the progress dialog.
        case R.id.imgMainApp:
            initData();
            break;
        }
    }


    public void initData(){
        initDataListView();
    }
    public void initDataListView() {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            // onStart shows the progress dialog, and each onSuccess and onFailure branch hides it
            // once the views are updated.
            client.get("http://www.newsnow.co.uk/h/Sport/Football/La+Liga/Barcelona?type=ts", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The screen may be gone by now (its activity destroyed); then the page is dropped.
                    if (!isAdded()) return;
                    arrBreaking.clear();
                    arrTime.clear();
                // Decodes the bytes with the platform default charset; first() gives null when the
                // page has no div.newsfeed.
                String result = new String(responseBody);
                Document doc = Jsoup.parse(result);
                Element newsfeed = doc.select("div.newsfeed").first();
                if (newsfeed == null) {
                    // No newsfeed block: hide the list and show tvdata, with both lists already
                    // cleared above.
                    lvbreaking.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    parentActivity.hideProgressDialog();
                } else {
                    Elements headings = newsfeed.select("span.dis");
                    // One selector returns dis and hll elements together in document order, so
                    // both become rows. A span.dis has no href, so its link is empty; the click
                    // guard below skips such rows. For the order dis, hll, dis, hll this gives 4
                    // rows but only 2 entries in arrTime.
                    Elements rows = newsfeed.select("span.dis,a.hll");
                    if (rows == null) {
                        lvbreaking.setVisibility(View.GONE);
                        tvdata.setVisibility(View.VISIBLE);
                        parentActivity.hideProgressDialog();
                    } else {
                        // Each row keeps the element's visible text and its href, which Jsoup's
                        // attr returns as an empty string when the attribute is absent.
                        for (Element e : rows) {
                            String noidung = e.text();
                            String link = e.attr("href");
                            BreakingNew breaking = new BreakingNew();
                            breaking.setContent(noidung);
                            breaking.setLink(link);
                            arrBreaking.add(breaking);
                        }
                        for (Element e : headings) {
                            String time = e.text();
                            arrTime.add(time);
                        }
                        lvbreaking.setVisibility(View.VISIBLE);
                        tvdata.setVisibility(View.GONE);
                        // A fresh adapter is built on each load over the same arrBreaking
                        // instance.
                        adap = new TopNewsAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
                        lvbreaking.setAdapter(adap);
                        parentActivity.hideProgressDialog();
                    }
                }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (!isAdded()) return;
                    // Clearing both lists and attaching an adapter over the empty list drops the
                    // previous rows, so a failed load leaves no stale entries behind the no-data
                    // text.
                    arrBreaking.clear();
                    arrTime.clear();
                    lvbreaking.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    adap = new TopNewsAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
                    lvbreaking.setAdapter(adap);
                    parentActivity.hideProgressDialog();
                }
                @Override
                public void onRetry(int retryNo) {

                }

            });
        }else {
            // Offline: no request is made, and the lists and adapter keep their last contents. A
            // CheckInternet dialog without a title bar is shown, and a touch outside it dismisses
            // it.
            CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            dialog.show();
        }



    }
    /**
     * Same request and parsing as initDataListView, but with no onStart, so no progress dialog
     * appears; each branch calls setRefreshing(false) to stop the spinner that the swipe gesture
     * started.
     */
    public void refreshListView(){
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.newsnow.co.uk/h/Sport/Football/La+Liga/Barcelona?type=ts", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (!isAdded()) return;
                    arrBreaking.clear();
                    arrTime.clear();
                    String result = new String(responseBody);
                    Document doc = Jsoup.parse(result);
                    Element newsfeed = doc.select("div.newsfeed").first();
                    if (newsfeed == null) {
                        lvbreaking.setVisibility(View.GONE);
                        tvdata.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        Elements headings = newsfeed.select("span.dis");
                        Elements rows = newsfeed.select("span.dis,a.hll");
                        if (rows == null) {
                            lvbreaking.setVisibility(View.GONE);
                            tvdata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            for (Element e : rows) {
                                String noidung = e.text();
                                String link = e.attr("href");
                                BreakingNew breaking = new BreakingNew();
                                breaking.setContent(noidung);
                                breaking.setLink(link);
                                arrBreaking.add(breaking);
                            }
                            for (Element e : headings) {
                                String time = e.text();
                                arrTime.add(time);
                            }
                            lvbreaking.setVisibility(View.VISIBLE);
                            tvdata.setVisibility(View.GONE);
                            adap = new TopNewsAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
                            lvbreaking.setAdapter(adap);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (!isAdded()) return;
                    arrBreaking.clear();
                    arrTime.clear();
                    lvbreaking.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    adap = new TopNewsAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
                    lvbreaking.setAdapter(adap);
                    mSwipeRefreshLayout.setRefreshing(false);
                }


                @Override
                public void onRetry(int retryNo) {

                }

            });
        }else {
            CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            dialog.show();
            // No request runs on this branch, so the spinner is stopped here directly; otherwise
            // no callback would ever stop it.
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }
}
