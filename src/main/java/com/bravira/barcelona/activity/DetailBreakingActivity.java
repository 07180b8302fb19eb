/*
 * Shows the full text of the page whose address is read from BreakingNewsFragment.datasend.
 * initData sends that address to a full-text feed service and parses the reply with RSSReader. The
 * cleaned HTML goes into a WebView with links and iframes disabled, and an unmodified copy is kept
 * in htmlshare for the share button. The progress dialog opens when the request starts and closes
 * either in onFailure or when the WebView finishes the page. onCreate sets the static me, which
 * onDestroy clears.
 */
package com.bravira.barcelona.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravira.barcelona.R;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.fragment.BreakingNewsFragment;
import com.bravira.barcelona.utils.RSSReader;
import com.bravira.barcelona.utils.SmartDialog;
import com.bravira.barcelona.utils.SmartNetworkUtility;
import com.bravira.barcelona.utils.SmartShare;
import com.bravira.barcelona.utils.StringUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class DetailBreakingActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it holds the live instance.
     */
    public static DetailBreakingActivity me;
    private WebView wvDetailTamly;
    private myWebViewClient mWebViewClient;
    private ImageView imgDetailBack,imgreload,imgsearch;
    TextView tvTitleBar,tvdata;
    /**
     * Article HTML with the fixed paragraph removed but before wrapping and link rewriting. It is
     * empty until a load succeeds, and the share button does nothing while it is empty.
     */
    private String htmlshare="";
    private RSSReader rssReader;
    private String link="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_detailbreakingnews);
        me = this;

        initUI();
        initData();
    }
    public static DetailBreakingActivity getInstance() {
        return me;
    }

    private void initUI() {
        // Ads are set up first, which re-initialises the shared AdmobManager with this activity
        // and its rootadView container.
        setupAds();
        imgDetailBack = findViewById(R.id.imgDetailBack);
        imgDetailBack.setOnClickListener(this);

        tvTitleBar=findViewById(R.id.tvTitleBar);

        tvdata = findViewById(R.id.tvdata);


        imgreload=findViewById(R.id.imgreload);
        imgreload.setOnClickListener(this);

        imgsearch=findViewById(R.id.imgsearch);
        imgsearch.setVisibility(View.VISIBLE);
        imgsearch.setOnClickListener(this);
        tvTitleBar.setText("BREAKING NEWS DETAILS");
        tvTitleBar.setOnClickListener(this);
        mWebViewClient = new myWebViewClient();

        wvDetailTamly = findViewById(R.id.wvDetailTamly);
        wvDetailTamly.setWebViewClient(mWebViewClient);
        // JavaScript stays off, so scripts in the fetched article do not run.
        wvDetailTamly.getSettings().setJavaScriptEnabled(false);
        wvDetailTamly.setBackgroundColor(Color.TRANSPARENT);

    }
    public void setupAds() {
        AdmobManager.getInstance().init(this,findViewById(R.id.rootadView));
    }


    /**
     * Leaves link handling at the default. onPageFinished closes the progress dialog that
     * initData's onStart opened.
     */
    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SmartDialog.hideProgressDialog();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.imgDetailBack) {
            finish();
        } else if (id == R.id.tvTitleBar) {
            finish();
        } else if (id == R.id.imgreload) {
            initData();
        } else if (id == R.id.imgsearch) {
            // Shares only after a successful load has filled htmlshare.
            if(!StringUtility.isEmptyString(htmlshare)) {
                Spanned html;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    html = Html.fromHtml(htmlshare, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    html = Html.fromHtml(htmlshare);
                }
                // Concatenating the Spanned yields its plain text, so the markup is dropped and
                // only the text and the store link are shared.
                String contentsend = html
                        + "\n"
                        + "Link to download the app: https://play.google.com/store/apps/details?id="
                        + this.getPackageName();
                SmartShare.share(this, contentsend, this
                        .getResources().getString(R.string.share_title));
            }
        }
    }
    /**
     * The reload button also calls this, and each call sends a new request. With no connection it
     * shows the CheckInternet dialog instead.
     */
    public void initData() {
        if(SmartNetworkUtility.isConnected(this)){
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            if (BreakingNewsFragment.datasend.startsWith("https:")){
                link= BreakingNewsFragment.datasend.substring(8);
            }else {
                link=BreakingNewsFragment.datasend.substring(7);
            }
            asyncHttpClient.get("http://ftr.fivefilters.org/makefulltextfeed.php", new RequestParams("url", "http://"+link), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                    SmartDialog.showProgressDialog(DetailBreakingActivity.this);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // called when response HTTP status is "200 OK"
                    rssReader = new RSSReader(new String(response));
                    rssReader.parseRSS();
                    while (rssReader.parsing);
                    // Read only after the loop above finds rssReader.parsing false.
                    String data=rssReader.getContent();
                    String remove_span="<p><strong><a href=\"https://blockads.fivefilters.org\">Let's block ads!</a></strong> <a href=\"https://blockads.fivefilters.org/acceptable.html\">(Why?)</a></p>";
                    // Removes only this exact fixed paragraph with its two links; any variation of
                    // it is left in place.
                    data=data.replace(remove_span,"");
                    // Saved before the wrapper and the href rewrite, so sharing uses the article's
                    // own markup.
                    htmlshare=data;
                    String css = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
                            "<html><head><style>img { max-width: 100%; height:auto !important;}</style><meta name=\"viewport\" content=\"width=device-width\"></head><body>";
                    // The wrapper caps images at the screen width and sets the viewport to the
                    // device width.
                    data=css+data+"</body></html>";
                    // disable links and iframes in the loaded content
                    data = data.replace("href","hrefa");
                    data = data.replace("<iframe","<iframea");
                    // With a null base URL, relative links and images in the article have nothing
                    // to resolve against.
                    wvDetailTamly.loadDataWithBaseURL(null, data, "text/html", "charset=UTF-8", null);
                    wvDetailTamly.setVisibility(View.VISIBLE);
                    // Swaps the placeholder text for the article; onFailure does the reverse.
                    tvdata.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // called when the request fails
                    wvDetailTamly.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    SmartDialog.hideProgressDialog();
                }
            });
        }else{
            final CheckInternet dialog = new CheckInternet(this);
            // The title feature is requested before show, as dialogs require.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            dialog.show();


        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field no longer points to a destroyed activity.
        me = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
