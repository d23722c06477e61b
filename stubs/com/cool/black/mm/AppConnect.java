// Stands in for the ad SDK: no ads are fetched or shown; its views and dialogs are placeholders
// only, and a remote switch is read from the system property "appconnect.<key>".
package com.cool.black.mm;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * getInstance(Context) only hands back the object made by the three-argument getInstance, so it
 * gives null before that call and after close.
 */
public class AppConnect {
	private static AppConnect appConnect;
	private boolean popAdReady;

	public static AppConnect getInstance(String appId, String pid, Context context) {
		if (appConnect == null) {
			appConnect = new AppConnect();
		}
		return appConnect;
	}

	public static AppConnect getInstance(Context context) {
		return appConnect;
	}

	public void close() {
		appConnect = null;
	}

	public void initPopAd(Context context) {
		popAdReady = true;
	}

	public boolean hasPopAd(Context context) {
		return popAdReady;
	}

	public View getPopAdView(Context context) {
		TextView view = new TextView(context);
		view.setText("Ad");
		return view;
	}

	public void showPopAd(Context context) {
		new AlertDialog.Builder(context).setView(getPopAdView(context)).show();
	}

	public void showOffers(Context context) {
		new AlertDialog.Builder(context).setView(getPopAdView(context)).show();
	}

	public void showMiniAd(Context context, LinearLayout layout, int gravity) {
		layout.addView(getPopAdView(context));
	}

	public void showBannerAd(Context context, LinearLayout layout) {
		layout.addView(getPopAdView(context));
	}

	public void initUninstallAd(Context context) {
	}

	public void getConfig(String key, String def, AppListener listener) {
		listener.onGetConfig(System.getProperty("appconnect." + key, def));
	}

}
