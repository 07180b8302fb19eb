/*
 * Lists breaking football headlines scraped from a news web page, with pull-to-refresh, paging on
 * scroll and a tap that opens a linked story. initDataListView, refreshListView and
 * loadmoreListView each fetch the page with AsyncHttpClient, parse it with Jsoup and turn each
 * heading block or link into a BreakingNew; the first two replace arrBreaking and the third
 * appends to it. The data-time of the page's last span.time is kept in datatime and sent as the d
 * parameter of the next load-more, so an empty datatime ends paging. Heading texts also go into
 * the static arrTime, which addToList reads.
 */
package com.bravira.barcelona.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravira.barcelona.R;
import com.bravira.barcelona.activity.AdmobManager;
import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.adapter.BreakingAdapter;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.model.BreakingNew;
import com.bravira.barcelona.utils.LoadMoreListView;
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

public class BreakingNewsFragment extends Fragment implements View.OnClickListener {

	ImageView imgMainApp;
	TextView tvTitleBar, tvdata;
	/**
	 * Static, so every instance of this fragment shares it; the two full loads clear it and
	 * load-more appends to it.
	 */
	public static ArrayList<String> arrTime = new ArrayList<String>();
	/**
	 * Backing list for the adapter; loadmoreListView appends to this same list and then passes it
	 * to adap.updateList.
	 */
	ArrayList<BreakingNew> arrBreaking = new ArrayList<BreakingNew>();
	/**
	 * Static. It carries the href of the tapped row.
	 */
	public static String datasend = "";
	private View parentView;
	private MainActivity parentActivity;
	LoadMoreListView lvbreaking;
	BreakingAdapter adap;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_breakingnews, container, false);
		// The cast requires the hosting activity to be a MainActivity; its progress dialog and
		// changeDetailBreaking are used below.
		parentActivity = (MainActivity) getActivity();
		initUI(parentView);
		initData();
		return parentView;
	}

	/**
	 * Looks views up through parentView rather than the parameter, so it must run after
	 * onCreateView has inflated parentView.
	 */
	private void initUI(View view) {

		imgMainApp = parentView.findViewById(R.id.imgMainApp);
		tvTitleBar = parentView.findViewById(R.id.tvTitleBar);
		tvdata = parentView.findViewById(R.id.tvdata);

		tvTitleBar.setText("BREAKING NEWS");

		lvbreaking = parentView.findViewById(R.id.lvbreaking);

		lvbreaking.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Heading rows have no href, and Jsoup's attr returns an empty string for a
				// missing attribute, so tapping a heading does nothing. For a link,
				// showQuangCaoFull(1) is called when an interstitial is allowed and loaded;
				// otherwise changeDetailBreaking runs directly.
				datasend = arrBreaking.get(position).getLink();
				if (!StringUtility.isEmptyString(datasend)) {
					if (AdmobManager.getInstance().allowShowQCFull && AdmobManager.getInstance().mInterstitialAd != null) {
						AdmobManager.getInstance().showQuangCaoFull(1);
					} else {
						parentActivity.changeDetailBreaking();
					}
				}

			}
		});

		imgMainApp.setOnClickListener(this);

		mSwipeRefreshLayout = parentView.findViewById(R.id.activity_main_swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.bg_blue);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshListView();
			}
		});
		lvbreaking.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// An empty cursor means the last page parsed had no span.time, so no further page
				// is requested and the footer is closed at once.
				if (StringUtility.isEmptyString(datatime)) {
					lvbreaking.onLoadMoreComplete();
					Toast.makeText(parentActivity, "All information downloaded.", Toast.LENGTH_SHORT).show();
				} else {
					loadmoreListView(datatime);
				}
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgMainApp:
			// Tapping this image reruns the full load, which uses the progress dialog rather than
			// the swipe indicator.
			initData();
			break;

		}
	}

	public void initData() {
		initDataListView();
	}

	public void initDataListView() {
		// When offline, no request is made and the CheckInternet dialog is shown instead; the
		// current list stays as it is.
		if (SmartNetworkUtility.isConnected(parentActivity)) {
			AsyncHttpClient client = new AsyncHttpClient();
			// The progress dialog opened in onStart is closed on every success branch and on
			// failure.
			client.get("http://www.newsnow.co.uk/h/Sport/Football/La+Liga/Barcelona?type=ln", new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					// called before request is started
					parentActivity.showProgressDialog();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					// The screen may be gone by now (its activity destroyed); then the page is dropped.
					if (!isAdded()) return;

					arrBreaking.clear();
					arrTime.clear();
					Elements element;
					Element news = null;
					// Decoded with the platform default charset, whatever the response headers
					// declare.
					String str = new String(response);

					Document document = Jsoup.parse(str);
					// Only the first div.newsfeed is used; a page without one shows the tvdata
					// view in place of the list.
					element = document.select("div.newsfeed");
					news = element.first();
					if (news == null) {
						parentActivity.hideProgressDialog();
						lvbreaking.setVisibility(View.GONE);
						tvdata.setVisibility(View.VISIBLE);

					} else {
						Elements times = news.select("div.rs-time-slot.js-time-slot--server");
						Element time = news.select("span.time").last();

						// The data-time of the last span.time on the page becomes the cursor for
						// the next load-more request; a page without one leaves no cursor.
						datatime = time == null ? "" : time.attr("data-time");
						// The combined selector returns heading divs and a.hll links in document
						// order, so each heading comes just before its links; headings get an
						// empty link.
						Elements rows = news.select("div.rs-time-slot.js-time-slot--server,a.hll");
						if (rows == null) {
							parentActivity.hideProgressDialog();
							lvbreaking.setVisibility(View.GONE);
							tvdata.setVisibility(View.VISIBLE);
						} else {

							for (Element i : rows) {
								String title = i.text();
								String link = i.attr("href");
								BreakingNew br = new BreakingNew();
								br.setContent(title);
								br.setLink(link);
								arrBreaking.add(br);
							}
							// arrTime gets only the heading texts, so its last entry is the newest
							// page's last heading, which addToList compares against.
							for (Element x : times) {
								arrTime.add(x.text());
							}
							lvbreaking.setVisibility(View.VISIBLE);
							tvdata.setVisibility(View.GONE);
							// Every full load sets a new adapter, while load-more updates this
							// one, so adap must exist before paging starts.
							adap = new BreakingAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
							lvbreaking.setAdapter(adap);
							parentActivity.hideProgressDialog();

						}

					}

				}

				@Override
				public void onRetry(int retryNo) {
					// called when request is retried
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable cause) {
					// On failure the list is emptied and tvdata is shown, but datatime keeps its
					// old value.
					if (!isAdded()) return;
					arrBreaking.clear();
					arrTime.clear();
					lvbreaking.setVisibility(View.GONE);
					tvdata.setVisibility(View.VISIBLE);
					adap = new BreakingAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
					lvbreaking.setAdapter(adap);
					parentActivity.hideProgressDialog();
				}
			});
		} else {
			// The dialog is centred, has no title and closes on a touch outside it.
			CheckInternet dialog = new CheckInternet(parentActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			dialog.show();
		}

	}

	/**
	 * Same fetch and parsing as initDataListView, but progress shows through the swipe spinner,
	 * which every branch here turns off.
	 */
	public void refreshListView() {
		if (SmartNetworkUtility.isConnected(parentActivity)) {
			AsyncHttpClient client = new AsyncHttpClient();
			client.get("http://www.newsnow.co.uk/h/Sport/Football/La+Liga/Barcelona?type=ln", new AsyncHttpResponseHandler() {
				@Override
				public void onRetry(int retryNo) {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					if (!isAdded()) return;
					arrBreaking.clear();
					arrTime.clear();
					// Process response
					Elements element;
					Element news = null;
					String str = new String(response);

					Document document = Jsoup.parse(str);
					element = document.select("div.newsfeed");
					news = element.first();
					if (news == null) {
						lvbreaking.setVisibility(View.GONE);
						tvdata.setVisibility(View.VISIBLE);
						mSwipeRefreshLayout.setRefreshing(false);
					} else {

						Elements times = news.select("div.rs-time-slot.js-time-slot--server");
						Element time = news.select("span.time").last();

						datatime = time == null ? "" : time.attr("data-time");
						Elements rows = news.select("div.rs-time-slot.js-time-slot--server,a.hll");
						if (rows == null) {
							mSwipeRefreshLayout.setRefreshing(false);
							lvbreaking.setVisibility(View.GONE);
							tvdata.setVisibility(View.VISIBLE);
						} else {

							for (Element i : rows) {
								String title = i.text();
								String link = i.attr("href");
								BreakingNew br = new BreakingNew();
								br.setContent(title);
								br.setLink(link);
								arrBreaking.add(br);
							}
							for (Element x : times) {
								arrTime.add(x.text());
							}
							lvbreaking.setVisibility(View.VISIBLE);
							tvdata.setVisibility(View.GONE);
							adap = new BreakingAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
							lvbreaking.setAdapter(adap);
							mSwipeRefreshLayout.setRefreshing(false);

						}

					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable cause) {
					if (!isAdded()) return;
					arrBreaking.clear();
					arrTime.clear();
					lvbreaking.setVisibility(View.GONE);
					tvdata.setVisibility(View.VISIBLE);
					adap = new BreakingAdapter(getActivity(), R.layout.item_breaking, arrBreaking);
					lvbreaking.setAdapter(adap);
					mSwipeRefreshLayout.setRefreshing(false);

				}
			});
		} else {
			CheckInternet dialog = new CheckInternet(parentActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			dialog.show();
			mSwipeRefreshLayout.setRefreshing(false);
		}

	}

	/**
	 * Paging cursor: the data-time of the last span.time seen. Each parse that finds a newsfeed
	 * sets it, and it becomes empty when that newsfeed has no span.time.
	 */
	private String datatime = "";

	/**
	 * Requests the page again with d set to the cursor and appends its rows; for example, when
	 * datatime is T the query ends in d=T. onLoadMoreComplete releases the list so it can ask for
	 * more.
	 */
	public void loadmoreListView(String time) {
		if (SmartNetworkUtility.isConnected(parentActivity)) {
			AsyncHttpClient client = new AsyncHttpClient();
			client.get("http://www.newsnow.co.uk/h/Sport/Football/La+Liga/Barcelona?type=ln&d=" + time, new AsyncHttpResponseHandler() {
				@Override
				public void onRetry(int retryNo) {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					// A screen already gone (turned, say) must not add its old page's headings to
					// the shared arrTime of the screen that replaced it.
					if (!isAdded()) return;
					// Process response
					Elements element;
					Element news = null;
					String str = new String(response);

					Document document = Jsoup.parse(str);
					element = document.select("div.newsfeed");
					news = element.first();
					if (news == null) {
						// As on a failure, the rows and datatime stay.
						lvbreaking.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
					} else {

						Elements times = news.select("div.rs-time-slot.js-time-slot--server");
						Element time = news.select("span.time").last();

						// The new cursor replaces the old one. If this page has no span.time the
						// cursor becomes empty, and the next scroll to the end shows the
						// all-downloaded toast.
						datatime = time == null ? "" : time.attr("data-time");
						Elements rows = news.select("div.rs-time-slot.js-time-slot--server,a.hll");
						if (rows == null) {
							mSwipeRefreshLayout.setRefreshing(false);
							lvbreaking.setVisibility(View.GONE);
							tvdata.setVisibility(View.VISIBLE);
						} else {

							for (Element i : rows) {
								String title = i.text();
								String link = i.attr("href");
								// Unlike the full loads, rows go through addToList, so a heading
								// equal to the last one already held is skipped.
								addToList(link, title);
							}
							for (Element x : times) {
								arrTime.add(x.text());
							}
							lvbreaking.setVisibility(View.VISIBLE);
							tvdata.setVisibility(View.GONE);
							// Passes the same list the adapter was built with, now with the new
							// rows at its end.
							adap.updateList(arrBreaking);
							lvbreaking.onLoadMoreComplete();
						}

					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable cause) {
					// Keeps the rows already shown and the current cursor, so a later scroll to
					// the end requests the same page again.
					lvbreaking.onLoadMoreComplete();
				}
			});
		} else {
			CheckInternet dialog = new CheckInternet(parentActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			dialog.show();
			lvbreaking.onLoadMoreComplete();
		}

	}

	/**
	 * Used only by loadmoreListView; the full loads add every row without this check.
	 */
	private void addToList(String link, String title) {
		// Runs before this page's headings are added, so it compares against the last heading of
		// earlier pages. A row repeating that heading at a page boundary is dropped; with no
		// heading yet, none is.
		if (arrTime.isEmpty() || !title.equals(arrTime.get(arrTime.size() - 1))) {
			BreakingNew br = new BreakingNew();
			br.setLink(link);
			br.setContent(title);
			arrBreaking.add(br);
		}
	}
}
