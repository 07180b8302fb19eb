/*
 * Shows a fixed privacy policy as inline HTML in a WebView inside a dialog that closes when tvok
 * is tapped. onCreate inflates dialog_private, then initUI wires the close button, attaches an
 * inner WebViewClient and loads the HTML. While the WebView loads, that client shows a progress
 * dialog through SmartDialog against the owning activity c and hides it when the page finishes.
 * For that reason c must be set in the constructor before any load starts.
 */
package com.bravira.barcelona.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravira.barcelona.R;
import com.bravira.barcelona.utils.SmartDialog;

public class PrivateDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * The owning activity; the inner client passes it to SmartDialog on every page start.
	 */
	public Activity c;
	TextView tvok;

	private WebView wvPrivate;
	/**
	 * Created in initUI before it is attached, so it exists whenever a page event arrives.
	 */
	private myWebViewClient mWebViewClient;

	public PrivateDialog(Activity a) {
		super(a);

		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features are requested before setContentView, because the platform throws if they
		// are requested after content is set.
		requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_private);
		initUI();
	}

	private void initUI() {
		tvok = findViewById(R.id.tvok);
		tvok.setOnClickListener(this);

		mWebViewClient = new myWebViewClient();
		wvPrivate = findViewById(R.id.wvPrivate);
		wvPrivate.setWebViewClient(mWebViewClient);

		// JavaScript is turned on for the loaded content, although the inline page shown here
		// holds no script of its own.
		wvPrivate.getSettings().setJavaScriptEnabled(true);
		// Alpha 1 out of 255 makes the WebView background nearly transparent, so the dialog layout
		// behind it shows through.
		wvPrivate.setBackgroundColor(Color.argb(1, 0, 0, 0));

		// The base URL is null and every part of the page is inline. The viewport meta tag and the
		// img rule keep the content within the device width. The next two arguments pass text/html
		// as the mime type and charset=UTF-8 as the encoding, and the last null leaves no history
		// URL.
		wvPrivate.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<html>" + "<head>"
				+ "<style>" + "img { max-width: 100%; height:auto}" + "</style>" + "<meta name=\"viewport\" content=\"width=device-width\">"
				+ "</head>" + "<body>"
				+ "<p><strong>Privacy Policy</strong></p>\n"
				+ "<p>Your privacy is important to us.</p>\n"
				+ "<p>SAMPLE STUDIO (&ldquo;SAMPLE STUDIO,&rdquo; &ldquo;we,&rdquo; and &ldquo;us&rdquo;) respects the privacy of its users (&ldquo;you&rdquo;) and "
				+ "has developed this Privacy Policy to demonstrate its commitment to protecting your privacy. "
				+ "This Privacy Policy describes the information we collect, how that information may be used, with "
				+ "whom it may be shared, and your choices about such uses and disclosures. We encourage you to read "
				+ "this Privacy Policy carefully when using our application or services or transacting business with us. "
				+ "By using our applications (our &ldquo;Service&rdquo;), you are accepting the practices described in this Privacy Policy.</p>\n"
				+ "<p>If you have any questions about our privacy practices, please refer to the end of this Privacy Policy for information on how to contact us.</p>\n"
				+ "<p><strong>Personal Information</strong> <br /> " + "We DO NOT collect, store or use any personal information while you visit, download or upgrade our products. <br /> "
				+ "We may use personal information submitted by you only for the following purposes: help us develop, deliver, and improve our products and services and supply higher quality service; manage online surveys and other activities you&rsquo;ve participated in. <br /> "
				+ "In the following circumstances, we may disclose your personal information according to your wish or regulations by law:</p>\n"
				+ "<p>&nbsp; (1) Your prior permission;</p>\n"
				+ "<p>&nbsp; (2) By the applicable law within or outside your country of residence, legal process, litigation requests;</p>\n"
				+ "<p>&nbsp; (3) By requests from public and governmental authorities;</p>\n" + "<p>&nbsp; (4) To protect our legal rights and interests. <br /> " + "<br /> "
				+ "<strong>Non- Personal Information</strong> <br /> " + "We may collect and use non-personal information in the following circumstances. "
				+ "To have a better understanding in user&rsquo;s behavior, solve problems in products and services, improve our products, services and advertising, "
				+ "we may collect non-personal information such as installed application name and package name, the data of install, frequency of use, country, equipment "
				+ "and channel. <br /> " + "If non-personal information is combined with personal information, we treat the combined information as personal information "
				+ "for the purposes of this Privacy Policy.</p>\n" + "<p><strong>Information we get from your use of our services</strong> <br /> "
				+ "We may collect information about the services that you use and how you use them, "
				+ "such as when you view and interact with our content. We may collect device-specific information (such as your hardware model, operating system version, unique device identifiers, and mobile network information). SAMPLE STUDIO will not share that information with third parties. <br /> "
				+ "<br /> " + "<strong>Location information </strong>" + "<br /> "
				+ "When you use a location-enabled Fotoable service, we may collect and process information about your actual location, like GPS signals sent by a mobile device. We may also use various technologies to determine location, such as sensor data from your device that may, for example, provide information on nearby Wi-Fi access points and cell towers.</p>\n"
				+ "<p class=\"p13\"><strong>Information collected by </strong><strong>third-parties for advertising purposes </strong></p>\n"
				+ "<p class=\"p13\">We may allow service providers, advertising companies and ad networks, and other third parties to display advertisements on our Service. These companies may use tracking technologies, such as cookies or web beacons, to collect information about users who view or interact with their advertisements. We do not provide any non-anonymized personal information to third parties.<br /> "
				+ "<br /> " + "<strong>Unique application numbers</strong> <br /> "
				+ "Certain services include a unique application number. This number and information about your installation (for example, the operating system type and application version number) may be sent to our servers when you install or uninstall that service or when that service periodically contacts our servers, such as for automatic updates. <br /> " + "<br /> "
				+ "SAMPLE STUDIO will occasionally update this privacy statement. When we do so, we will also revise the \"last modified\" date of the privacy statement.&nbsp;</p>" + "</body>"
				+ "</html>", "text/html", "charset=UTF-8", null);

	}

	@Override
	public void onClick(View v) {
		// Only tvok is registered, so this one case is what closes the dialog.
		switch (v.getId()) {
		case R.id.tvok:

			dismiss();

			break;
		}
	}

	/**
	 * Leaves URL handling to the default WebViewClient and ties SmartDialog's progress indicator
	 * to page loading.
	 */
	class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns the superclass result unchanged, so link handling stays the platform
			// default.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Paired with the hide in onPageFinished; each page start shows the indicator once.
			SmartDialog.showProgressDialog(c);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the indicator shown in onPageStarted once the inline HTML has loaded.
			SmartDialog.hideProgressDialog();
		}
	}
}
