/*
 * Downloads a scorer statistics page and uses Jsoup to collect every td inside tbody rows in
 * document order. It splits those cells by position into rank, player, club and goals columns,
 * then shows one TopScorer per complete group of four in a ListView under a header row. The list
 * loads once on creation and again when the header image is tapped. A failed load hides the list
 * and header and shows the no-data text instead.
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
import com.bravira.barcelona.adapter.TopScorerAdapter;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.model.TopScorer;
import com.bravira.barcelona.utils.SmartNetworkUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TopScorerFragment extends Fragment implements View.OnClickListener{
    private MainActivity parentActivity;
    private View parentView;
    ImageView imgMainApp;
    TextView tvTitleBar,tvdata;
    LinearLayout lntitle;
    ListView lvdanhsach;
    ArrayList<TopScorer> arrTopScorer = new ArrayList<TopScorer>();
    TopScorerAdapter adap;
    /**
     * Scratch lists: cells holds every cell text and ranks, players, clubs and goals hold its four
     * columns. All are cleared at the start of each successful load so reloads do not accumulate.
     */
    ArrayList<String> cells = new ArrayList<String>();
    ArrayList<String> ranks = new ArrayList<String>();
    ArrayList<String> players = new ArrayList<String>();
    ArrayList<String> clubs = new ArrayList<String>();
    ArrayList<String> goals = new ArrayList<String>();
    /**
     * The host is cast to MainActivity for the progress dialog calls, and the views are wired
     * before the first load because its callbacks write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_topscorer, container, false);
        parentActivity = (MainActivity)getActivity();
        initUI(parentView);
        initData();
        return parentView;
    }

    /**
     * Only the header image gets a click handler; list rows have no tap action.
     */
    private void initUI(View view) {


        // Anh xa va su kien click
        imgMainApp=parentView.findViewById(R.id.imgMainApp);
        tvdata=parentView.findViewById(R.id.tvdata);
        lntitle = parentView.findViewById(R.id.lntitle);
        tvTitleBar=parentView.findViewById(R.id.tvTitleBar);
        tvTitleBar.setText("LATEST TOP SCORER");
        lvdanhsach = parentView.findViewById(R.id.lvdanhsach);
        imgMainApp.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
        // Tapping the header image runs the same load again.
        case R.id.imgMainApp:
            initData();
            break;
        }
    }


    public void initData(){
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.espnfc.com/english-premier-league/23/statistics/scorers", new AsyncHttpResponseHandler() {
                // onStart shows the progress dialog, which both onSuccess and onFailure hide.
                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The screen may be gone by now (its activity destroyed); then the page is dropped.
                    if (!isAdded()) return;
                    arrTopScorer.clear();
                    cells.clear();
                    ranks.clear();
                    players.clear();
                    clubs.clear();
                    goals.clear();
                    String result = new String(responseBody);
                    Document doc = Jsoup.parse(result);
                    // Cells from all tbody rows are flattened into one sequence, so a row with
                    // other than four cells shifts all later cells. For example, if the first row
                    // had five cells, its fifth would become the second scorer's rank.
                    Elements tds = doc.select("tbody tr").select("td");

                    for (Element td : tds) {
                        cells.add(td.text());
                    }
                    // Table cells come in groups of four: rank, player, team, goals
                    for (int i = 0; i < cells.size(); i++) {
                        // Each cell's column is its index mod 4. With 8 cells, indices 0 and 4 go
                        // to ranks and 3 and 7 go to goals, giving 2 scorers.
                        if (i % 4 == 0) {
                            ranks.add(cells.get(i));
                        } else if (i % 4 == 1) {
                            players.add(cells.get(i));
                        } else if (i % 4 == 2) {
                            clubs.add(cells.get(i));
                        } else {
                            goals.add(cells.get(i));
                        }
                    }
                    // The row count comes from goals, which is never longer than the other
                    // columns, so a last row short of its four cells is left out.
                    for (int i = 0; i < goals.size(); i++) {
                        TopScorer topscorer = new TopScorer();
                        topscorer.setVitri(ranks.get(i));
                        topscorer.setCauthu(players.get(i));
                        topscorer.setDoibong(clubs.get(i));
                        topscorer.setBanthang(goals.get(i));
                        arrTopScorer.add(topscorer);
                    }

                    // The header and list are shown even when no cells were found; the list is
                    // then empty and the no-data text stays hidden.
                    lntitle.setVisibility(View.VISIBLE);
                    lvdanhsach.setVisibility(View.VISIBLE);
                    tvdata.setVisibility(View.GONE);
                    // A fresh adapter is built on each load over the same arrTopScorer instance.
                    adap = new TopScorerAdapter(getActivity(), R.layout.item_topscorer, arrTopScorer);
                    adap.notifyDataSetChanged();
                    lvdanhsach.setAdapter(adap);
                    parentActivity.hideProgressDialog();
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (!isAdded()) return;
                    // Unlike the success path, nothing is cleared here: arrTopScorer and the
                    // attached adapter keep the last rows, hidden along with the header behind
                    // tvdata.
                    lntitle.setVisibility(View.GONE);
                    lvdanhsach.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    parentActivity.hideProgressDialog();
                }

            });
        }else {
            // Offline: no request is made and onStart never runs, so no progress dialog appears
            // and the list keeps its last contents. The CheckInternet dialog has no title bar, and
            // a touch outside it dismisses it.
            CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            dialog.show();

        }


    }
}
