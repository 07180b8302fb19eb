/*
 * Fetches a league table page over HTTP, collects position, team, played, points and
 * goal-difference cells with Jsoup, pairs them by index into Standing rows and shows them in a
 * ListView through StandingAdapter. onCreateView inflates the layout, initUI binds the views, and
 * initData then starts the first request. Tapping imgMainApp reloads by calling initData again,
 * and tapping lnnext asks MainActivity to switch screens through changeTopScorer. The request is
 * asynchronous, so its callbacks run later, toggle the activity's progress dialog and rewrite this
 * fragment's list fields; when offline, a centered CheckInternet dialog is shown instead.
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

import androidx.fragment.app.Fragment;

import com.bravira.barcelona.R;
import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.adapter.StandingAdapter;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.model.Standing;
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
 * The fragment is its own click listener, so one onClick serves both the reload image and the next
 * button.
 */
public class StandingsFragment extends Fragment implements View.OnClickListener {
    public StandingsFragment() {
    }

    ListView lvdanhsach;
    StandingAdapter adap;
    TextView tvTitleBar, tvdata;
    LinearLayout lntitle;
    private View parentView;
    private MainActivity parentActivity;
    ImageView imgMainApp;
    String html2 = "";

    /**
     * Rows handed to the adapter; cleared and rebuilt on every successful load so a reload
     * replaces rather than appends.
     */
    ArrayList<Standing> arrStanding = new ArrayList<Standing>();
    /**
     * Scratch columns filled in page order; entry i of each is read together to build one Standing
     * row.
     */
    ArrayList<String> positions = new ArrayList<String>();
    ArrayList<String> teams = new ArrayList<String>();
    ArrayList<String> played = new ArrayList<String>();
    ArrayList<String> points = new ArrayList<String>();
    ArrayList<String> goalDifferences = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Standings layout
        parentView = inflater.inflate(R.layout.fragment_standings, container,
                false);
        // The cast requires the host to be MainActivity, which supplies the progress dialog calls
        // and changeTopScorer.
        parentActivity = (MainActivity) getActivity();

        initUI(parentView);
        // Loading starts only after initUI, because the response callbacks write to the views it
        // binds.
        initData();
        return parentView;
    }

    private void initUI(View view) {

        imgMainApp = parentView.findViewById(R.id.imgMainApp);
        lvdanhsach = parentView.findViewById(R.id.lvdanhsach);
        tvTitleBar = parentView.findViewById(R.id.tvTitleBar);
        tvdata = parentView.findViewById(R.id.tvdata);
        lntitle = parentView.findViewById(R.id.lntitle);
        tvTitleBar.setText("LATEST STANDINGS");
        imgMainApp.setOnClickListener(this);
        // lnnext is looked up and wired in one step because no field keeps it; its clicks reach
        // the lnnext case in onClick.
        parentView.findViewById(R.id.lnnext).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgMainApp:
                initData();
                break;
            case R.id.lnnext:
                // Navigation is left to MainActivity.changeTopScorer; this fragment keeps no state
                // for it.
                parentActivity.changeTopScorer();
                break;

        }
    }

    public void initData() {

        if (SmartNetworkUtility.isConnected(parentActivity)) {
            // A new client is made on each call, so repeated reload taps can run requests that all
            // clear and refill the same lists.
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.espnfc.com/spanish-primera-division/15/table",
                    new AsyncHttpResponseHandler() {

                        // Opens the progress dialog that both callbacks hide.
                        @Override
                        public void onStart() {
                            parentActivity.showProgressDialog();
                        }


                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            // The screen may be gone by now (its activity destroyed); then the
                            // page is dropped.
                            if (!isAdded()) return;

                            // All six lists are emptied first so the new page's cells are not
                            // added after the previous load's.
                            arrStanding.clear();
                            positions.clear();
                            teams.clear();
                            played.clear();
                            points.clear();
                            goalDifferences.clear();
                            String str = new String(responseBody);
                            Document doc = Jsoup.parse(str);

                            // VI TRI
                            Elements positionCells = doc.select("td.pos");
                            for (Element cell : positionCells) {
                                positions.add(cell.text());
                            }

                            // TEN DOI
                            Elements teamCells = doc.select("td.team");
                            for (Element cell : teamCells) {
                                teams.add(cell.text());
                            }

                            // SO TRAN
                            Elements playedCells = doc.select("td.space+td.groupA");
                            for (Element cell : playedCells) {
                                played.add(cell.text());
                            }

                            // DIEM
                            Elements pointCells = doc.select("td.pts");
                            for (Element cell : pointCells) {
                                points.add(cell.text());
                            }

                            // GD
                            Elements goalDifferenceCells = doc.select("td.gd");
                            for (Element cell : goalDifferenceCells) {
                                goalDifferences.add(cell.text());
                            }


                            // The lists are read at the same index, so the shortest one sets the
                            // row count. For example, 20 cells in every column build 20 rows from
                            // entries 0 through 19 of every list.
                            for (int i = 0; i < positions.size() && i < teams.size() && i < played.size()
                                    && i < points.size() && i < goalDifferences.size(); i++) {

                                // Each row takes entry i of all five columns, so the columns must
                                // line up in page order for a row to describe one team.
                                Standing bxh = new Standing();

                                bxh.setVitri(positions.get(i));

                                bxh.setTendoi(teams.get(i));
                                bxh.setSotran(played.get(i));
                                bxh.setDiem(points.get(i));
                                bxh.setGd(goalDifferences.get(i));
                                arrStanding.add(bxh);
                            }

                            // Success shows the header and list and hides the no-data text, the
                            // reverse of what onFailure sets.
                            lntitle.setVisibility(View.VISIBLE);
                            lvdanhsach.setVisibility(View.VISIBLE);
                            tvdata.setVisibility(View.GONE);
                            // A new adapter over arrStanding is built on each load and attached to
                            // the ListView, replacing the previous one.
                            adap = new StandingAdapter(getActivity(),
                                    R.layout.item_standing, arrStanding);
                            adap.notifyDataSetChanged();
                            lvdanhsach.setAdapter(adap);
                            parentActivity.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            if (!isAdded()) return;
                            // On a network or HTTP error the header and list are hidden and the
                            // no-data text shown; arrStanding keeps the last successful load's
                            // rows.
                            lntitle.setVisibility(View.GONE);
                            lvdanhsach.setVisibility(View.GONE);
                            tvdata.setVisibility(View.VISIBLE);
                            parentActivity.hideProgressDialog();


                        }

                    });
        } else {
            // Offline branch: no request is sent, so the progress dialog is never opened; the
            // dialog is centered by setting gravity before show().
            CheckInternet alert = new CheckInternet(parentActivity);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setCanceledOnTouchOutside(true);
            // center the dialog
            WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;

            alert.show();
        }

    }


}
