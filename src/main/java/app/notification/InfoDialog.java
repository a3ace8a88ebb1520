/*
 * Shows a help page for a screen in a WebView dialog. The page URL and the preference key both
 * come from the target name, which is the class name of the given source, or of the activity when
 * no source is given. Online, the page loads live while a copy is downloaded in the background,
 * has %EXTRA_TEXT% replaced, and is stored. Offline, the stored copy is shown if there is one.
 */
package app.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvolia.common.BackgroundTask;
import com.fenvolia.common.IconIds;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.MenuIds;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;
import com.fenvolia.common.web.HttpRequest;

import analytics.SessionTracker;

public class InfoDialog extends Dialog {

	protected Activity activity;
	protected String className;
	protected String extraText;
	private Object source;

	public InfoDialog(Activity act) {
		this(act, "About this Screen");
	}

	/**
	 * When source is itself a Class, its own name is used, so passing SomeActivity.class gives the
	 * same name as passing a SomeActivity instance.
	 */
	protected String getTargetName() {
		if (source instanceof Class<?>) {
			return ((Class<?>) source).getName();
		} else
			return source.getClass().getName();
	}

	@Override
	public void show() {
		super.show();
		// Uses the left-icon window feature that the constructor requested.
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, IconIds.ic_info);

		WebView webView = (WebView) findViewById(MenuIds.webview_info);
		String prefKey = getPrefKey();
		String storedContent = PreferenceStorage.getString(activity, prefKey);
		final String url = buildInfoUrl(activity);
		WebViewClient client = createLinkClient(getContext(), url);
		webView.setWebViewClient(client);
		if (Util.isOnline(activity)) {
			webView.loadUrl(url);
			// Refreshes the stored page that is shown when offline
			new BackgroundTask() {

				@Override
				protected void doWork() {
					HttpRequest request = new HttpRequest();
					try {
						String helpText = request.sendGet(url, 5, 3, new HttpRequest.HttpRequestRetryAction() {

							@Override
							public void doAction(int retries) {
							}
						}).getResult();
						// extraText is never null here because the constructor turns null into an
						// empty string, which String.replace needs.
						helpText = helpText.replace("%EXTRA_TEXT%", extraText);
						PreferenceStorage.setString(activity, getPrefKey(), helpText);
					} catch (Exception e) {
						Log.i("INFO", "Error retrieving info" + e.toString(), e);
					}
				}
			};
		} else {
			// With nothing stored and no connection, the WebView stays empty.
			if (storedContent != null)
				webView.loadData(storedContent, "text/html; charset=UTF-8", null);
		}

	}

	public InfoDialog(Activity activity, String title) {
		this(activity, title, null, null);
	}

	public InfoDialog(final Activity activity, String title, String extraText, Object source) {
		super(activity);
		this.activity = activity;
		if (source != null)
			this.source = source;
		else
			this.source = activity;
		// The window feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(LayoutIds.dialog_info);
		setTitle(title);

		WebView webView = (WebView) findViewById(MenuIds.webview_info);
		className = activity.getClass().getName();
		if (extraText == null)
			extraText = "";
		this.extraText = extraText;
		findViewById(MenuIds.button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.dismissDialog(InfoDialog.this);
			}
		});

		SessionTracker.trackScreen(activity, "DialogInfo");
	}

	public static WebViewClient createLinkClient(final Context context, final String url) {
		return new WebViewClient() {

			// Opens every link other than the info page itself outside the dialog
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// Returning false keeps the info page itself inside the WebView; any other link
				// goes to an ACTION_VIEW intent instead.
				if (link.equals(url))
					return false;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(link));
				context.startActivity(i);
				return true;
			}
		};
	}

	/**
	 * Subclasses can override this and buildInfoUrl to store and fetch a different page.
	 */
	protected String getPrefKey() {
		return getTargetName();
	}

	protected String buildInfoUrl(Activity activity) {
		return "https://apps.example/AutoApps/Help/Info/" + activity.getPackageName() + "/" + getTargetName() + ".html";
	}
}
