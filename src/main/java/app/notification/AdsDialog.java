/*
 * Shows a list of promoted apps in a dialog, and tapping an item opens that app's store page. The
 * ads JSON is kept in preference storage. populateAds renders whatever is stored and saves a
 * built-in default the first time. fetchAds downloads a fresh copy on a background thread and
 * re-renders only when it parses to a non-empty list. Rendering is always posted to the UI thread,
 * so the download thread never touches views.
 */
package app.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.MenuIds;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.PlayStoreIntents;
import com.fenvolia.common.adapter.AdItemView;
import com.fenvolia.common.adapter.AdItemViewFactory;
import com.fenvolia.common.adapter.AdList;
import com.fenvolia.common.adapter.AdListAdapter;
import com.fenvolia.common.web.HttpRequest;

import java.io.IOException;

import org.apache.http.ParseException;

import analytics.SessionTracker;

public class AdsDialog extends Dialog {

	private ListView listView;
	private Activity activity;

	/**
	 * With show false the constructor only creates a bare dialog: no layout is set and listView
	 * stays null, so populateAds and fetchAds cannot be used on such an instance.
	 */
	public AdsDialog(Activity activity, boolean show, final Runnable dismissAction) {
		super(activity);
		this.activity = activity;

		if (show) {
			setContentView(LayoutIds.dialog_ads);
			setTitle("AppMaker Apps");

			listView = (ListView) findViewById(MenuIds.list_ads);

			// Rendering the stored list before starting the download gives the dialog content at
			// once; a successful fetch then replaces it.
			populateAds();
			fetchAds();

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String packageName = ((AdItemView) view).getItem().getPackageName();
					activity.startActivity(PlayStoreIntents.forPackage(packageName));
					SessionTracker.trackEvent(activity, "AppMakerAds", "Clicked", packageName);
				}

			});
			findViewById(MenuIds.button_close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			// dismissAction runs on every dismissal, including the close button, and is called
			// without a null check.
			setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(final DialogInterface dialog) {
					dismissAction.run();
				}
			});
		}
	}

	/**
	 * Returns null when show is false, so callers check before using the dialog.
	 */
	public static AdsDialog showAds(Activity activity, boolean show, Runnable closeAction) {
		AdsDialog dialog = null;
		if (show) {
			dialog = new AdsDialog(activity, show, closeAction);
			dialog.show();
		}
		return dialog;
	}

	public void fetchAds() {
		new Thread() {

			@Override
			public void run() {
				AdList ads;
				HttpRequest request = new HttpRequest();
				try {
					String json = request.sendGet("https://apps.example/AutoApps/Ads/ads.json").getResult();
					ads = AdList.fromJson(json);
					// An empty list is not stored, so an empty response keeps the previously
					// stored ads; parse and IO errors are ignored the same way.
					if (ads.size() > 0) {
						PreferenceStorage.setString(activity, "adsjsonpref", json);
						populateAds();
					}

				} catch (ParseException e) {
				} catch (IOException e) {
				}

			}
		}.start();
	}

	public void populateAds() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AdList ads;
				String json = PreferenceStorage.getString(activity, "adsjsonpref");
				// On first use nothing is stored yet, so the default list is saved and rendered;
				// later renders read it back until a download replaces it.
				if (json == null) {
					final String adJson = "{" +
							"\t\"header\": \"These are not generic ads. These are other Tasker plugins that I think you might find useful.\"," +
							"\t\"ads\" :[" +
							"\t\t{" +
							"\t\t\t\"name\": \"AutoRemote\"," +
							"\t\t\t\"desc\": \"Remotely control Tasker from any webrowser: from your PC or another device!\"," +
							"\t\t\t\"package\": \"com.appmaker.autoremote\"," +
							"\t\t\t\"icon\": \"https://files.example/ads/autoremote.png\"" +
							"\t\t},{" +
							"\t\t\t\"name\": \"AutoBarcode\"," +
							"\t\t\t\"desc\": \"Control Tasker with QR-Codes\"," +
							"\t\t\t\"package\": \"com.appmaker.autobarcode\"," +
							"\t\t\t\"icon\": \"https://files.example/ads/autobarcode.png\"" +
							"\t\t}" +
							"\t]" +
							"}";
					json = adJson;
					PreferenceStorage.setString(activity, "adsjsonpref", adJson);
				}

				ads = AdList.fromJson(json);

				TextView textViewHeader = (TextView) findViewById(MenuIds.text_header);
				textViewHeader.setText(ads.getHeader());
				listView.setAdapter(new AdListAdapter(activity, ads, new AdItemViewFactory(), listView));

			}
		});
	}
}
