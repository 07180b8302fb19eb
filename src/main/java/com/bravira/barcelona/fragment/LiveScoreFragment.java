/*
 * Fetches a team fixtures page over HTTP, pulls six columns of table cells out of its first table
 * container with Jsoup, pairs them by index into LiveScore rows and shows them in a ListView
 * through LiveScoreAdapter. onCreateView inflates the layout, initUI binds the views, and initData
 * then starts the first request; tapping imgMainApp calls initData again to reload. The request is
 * asynchronous, so onStart, onSuccess and onFailure run later and share the activity's progress
 * dialog and this fragment's list fields. Without a connection a centered CheckInternet dialog is
 * shown instead and nothing is fetched.
 */
package com.bravira.barcelona.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bravira.barcelona.R;
import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.adapter.LiveScoreAdapter;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.model.LiveScore;
import com.bravira.barcelona.utils.SmartNetworkUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The fragment is its own click listener, so one onClick handles the reload image.
 */
public class LiveScoreFragment extends Fragment implements View.OnClickListener {
    public LiveScoreFragment() {
    }

    ListView lvdanhsach;
    LiveScoreAdapter adap;
    TextView tvTitleBar, tvdata;
    LinearLayout lntitle;
    private View parentView;
    private MainActivity parentActivity;
    ImageView imgMainApp;

    /**
     * Rows handed to the adapter; cleared and rebuilt on every successful load, so a reload
     * replaces the previous rows instead of appending to them.
     */
    ArrayList<LiveScore> arrLiveScore = new ArrayList<LiveScore>();
    /**
     * Scratch columns, one per table column, each filled in page order; entry i of every column is
     * read together to build row i.
     */
    ArrayList<String> days = new ArrayList<String>();
    ArrayList<String> fullDates = new ArrayList<String>();
    ArrayList<String> competitions = new ArrayList<String>();
    ArrayList<String> homeTeams = new ArrayList<String>();
    ArrayList<String> scores = new ArrayList<String>();
    ArrayList<String> awayTeams = new ArrayList<String>();
    private int giocong = 0;
    private int phutcong = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_livescore, container,
                false);
        // The cast requires the host to be MainActivity, which supplies showProgressDialog and
        // hideProgressDialog used by the request callbacks.
        parentActivity = (MainActivity) getActivity();

        initUI(parentView);
        // Loading starts only after initUI, because the response callbacks write to the views it
        // binds.
        initData();
        return parentView;
    }

    private void initUI(View view) {
        // Views are looked up on the parentView field; onCreateView passes that same view in, so
        // the parameter and the field are one object here.
        imgMainApp = parentView.findViewById(R.id.imgMainApp);
        tvdata = parentView.findViewById(R.id.tvdata);
        lntitle = parentView.findViewById(R.id.lntitle);
        tvTitleBar = parentView.findViewById(R.id.tvTitleBar);
        tvTitleBar.setText("LIVESCORE");
        lvdanhsach = parentView.findViewById(R.id.lvdanhsach);
        imgMainApp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only imgMainApp is registered with this listener, so any other id falls through the
        // switch without action.
        switch (v.getId()) {
            case R.id.imgMainApp:
                initData();
                break;

        }

    }

    public void initData() {

        if (SmartNetworkUtility.isConnected(parentActivity)) {
            // A new client is made on each call, so tapping reload during a request starts a
            // second one whose callbacks clear and refill the same lists.
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(
                    "http://int.soccerway.com/teams/spain/futbol-club-barcelona/",
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            // While the screen is there, this dialog is hidden on every exit
                            // path: onSuccess, its catch block, and onFailure.
                            parentActivity.showProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            // The screen may be gone by now (its activity destroyed); then the
                            // page is dropped.
                            if (!isAdded()) return;
                            try {
                                // All seven lists are emptied before parsing so a reload does not
                                // add the new page's cells after the old ones.
                                arrLiveScore.clear();
                                days.clear();
                                fullDates.clear();
                                competitions.clear();
                                homeTeams.clear();
                                scores.clear();
                                awayTeams.clear();
                                String str = new String(responseBody);
                                Document doc = Jsoup.parse(str);
                                // Only the first div.table-container is searched; if the page has
                                // none, first() returns null, the next select throws, and control
                                // goes to the catch block.
                                Element divcontent = doc.select(
                                        "div.table-container").first();
                                // TH
                                Elements dayCells = divcontent
                                        .select("td.day.no-repetition.day.no-repetition");
                                for (Element cell : dayCells) {
                                    days.add(cell.text());
                                }
                                // NGAY
                                Elements dateCells = divcontent
                                        .select("td.full-date");
                                for (Element cell : dateCells) {
                                    fullDates.add(cell.text());
                                }
                                // GIAI DAU
                                Elements competitionCells = divcontent
                                        .select("td.competition");
                                for (Element cell : competitionCells) {
                                    competitions.add(cell.text());
                                }
                                // DOI NHA
                                Elements homeCells = divcontent
                                        .select("td.team.team-a.team.team-a");
                                for (Element cell : homeCells) {
                                    homeTeams.add(cell.text());
                                }
                                // TY SO
                                Elements scoreCells = divcontent
                                        .select("td.score-time");
                                for (Element cell : scoreCells) {
                                    scores.add(cell.text());
                                }
                                // DOI KHACH
                                Elements awayCells = divcontent
                                        .select("td.team.team-b.team.team-b");
                                for (Element cell : awayCells) {
                                    awayTeams.add(cell.text());
                                }

                                // SET LIST

                                for (int i = 0; i < awayTeams.size(); i++) {

                                    // The away-team count drives the loop and every other list is
                                    // read at the same index; with 10 away cells, rows 0 to 9 take
                                    // entries 0 to 9 of each list, and if any list is shorter
                                    // get(i) throws into the catch block.
                                    LiveScore liveScore = new LiveScore();

                                    liveScore.setDay(days.get(i));
                                    liveScore.setFulldate(fullDates.get(i));
                                    liveScore.setGiaidau(competitions.get(i));
                                    liveScore.setDoinha(homeTeams.get(i));
                                    liveScore.setTyso(scores.get(i));
                                    liveScore.setDoikhach(awayTeams.get(i));
                                    arrLiveScore.add(liveScore);

                                }
                                // Success shows the header and list and hides the no-data text,
                                // the reverse of what onFailure sets.
                                lntitle.setVisibility(View.VISIBLE);
                                lvdanhsach.setVisibility(View.VISIBLE);
                                tvdata.setVisibility(View.GONE);
                                // A new adapter over arrLiveScore is built on each load and
                                // attached to the ListView, which then draws the rebuilt rows.
                                adap = new LiveScoreAdapter(getActivity(),
                                        R.layout.item_livescore, arrLiveScore);
                                adap.notifyDataSetChanged();
                                lvdanhsach.setAdapter(adap);
                                parentActivity.hideProgressDialog();
                            } catch (Exception e) {
                                // The lists may be cleared already: the list is told so.
                                if (adap != null) adap.notifyDataSetChanged();
                                // Any exception while parsing or building rows ends here with the
                                // same toast text, whatever its cause.
                                Toast.makeText(getActivity(),
                                        "This functionality is being updated",
                                        Toast.LENGTH_SHORT).show();
                                parentActivity.hideProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            if (!isAdded()) return;
                            // On a network or HTTP error the header and list are hidden and the
                            // no-data text shown; arrLiveScore keeps whatever the last successful
                            // load put in it.
                            lntitle.setVisibility(View.GONE);
                            lvdanhsach.setVisibility(View.GONE);
                            tvdata.setVisibility(View.VISIBLE);
                            parentActivity.hideProgressDialog();
                        }
                    });
        } else {
            // Offline branch: no request is sent, so the progress dialog is never opened here.
            CheckInternet alert = new CheckInternet(parentActivity);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setCanceledOnTouchOutside(true);
            // center the dialog
            WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
            // Gravity is set on the window's attribute object before show(), so the dialog is
            // drawn centered.
            wmlp.gravity = Gravity.CENTER;

            alert.show();
        }

    }


}
