/*
 * Asks the user to rate the app and opens the app market's details page for this package. A single
 * shared instance, made by the first getInstance(Context) call, holds the context that every
 * method uses. goodApp shows a three-button dialog. The two goodByDelayTime methods post goodApp
 * through a Handler, but only while GOOD_KEY is not true in PreferenceUtils.
 */
package com.calrelio.share;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

/**
 * 分享工具类
 */
public class GreatShareUtils {
	private static final String GOOD_KEY = "goodApp";
	static GreatShareUtils shareUtils;
	Context context;
	public static boolean ISOPEN = true;
	public GreatShareUtils(Context context) {
		this.context=context;
	}

	/**
	 * Later calls return the first instance, even when given a different context. The no-argument
	 * getInstance() returns null until this method has run once.
	 */
	public static GreatShareUtils getInstance(Context context){
		if(shareUtils==null){
			shareUtils=new GreatShareUtils(context);
		}
		return shareUtils;
	}
	public static GreatShareUtils getInstance(){
		return shareUtils;
	}

	/**
	 * 直接访问应用市场
	 */
	public void good() {
		if (context != null) {

			Uri uri = Uri.parse("market://details?id="
					+ context.getPackageName());
			// 跳转到应用市场
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(it);
			} catch (ActivityNotFoundException e) {
				System.out.println("没有可以打开应用市场的应用");
			}

		}

	}

	public void goodApp() {
		if (context != null) {
			try {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("好评我们");
				dialog.setMessage("如果您觉得软件还不错，请点击下面按钮到应用市场给我们五星好评！");
				dialog.setPositiveButton("去评价",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Uri uri = Uri.parse("market://details?id="
										+ context.getPackageName());
								// 跳转到应用市场
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								try {
									context.startActivity(it);
								} catch (ActivityNotFoundException e) {
									System.out.println("没有可以打开应用市场的应用");
								}
							}
						});
				dialog.setNeutralButton("以后再说",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				dialog.setNegativeButton("不再提醒",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Storing GOOD_KEY as true stops both delayed methods from
								// scheduling the dialog. goodApp never reads the flag, so direct
								// calls still show it.
								PreferenceUtils.getInstance(context).putBoolean(
										GOOD_KEY, true);
							}
						});
				dialog.create().show();
			} catch (Exception e) {
				System.out.println("评论出现异常 当前activity已经不存在");
			}
		}

	}

	/**
	 * 调用此方法，两分钟之后弹出好评首选项dialog
	 */
	public void goodByDelayTime() {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the UI thread. The posted runnable also runs on that thread.
		Handler handler = new Handler();
		if (context != null) {
			if (!PreferenceUtils.getInstance(context).getBoolean(GOOD_KEY,
					false)) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						goodApp();
					}
				}, 120000);
			}
		}

	}

	/**
	 * 调用此方法，多少秒之后弹出好评首选项dialog
	 */
	public void goodByDelayTime(int second) {
		// ISOPEN is reset here so that an earlier clear cannot cancel the new schedule. It is read
		// again when the delay ends, so setting it false before then suppresses this dialog.
		ISOPEN = true;
		Handler handler = new Handler();
		if (context != null) {
			if (!PreferenceUtils.getInstance(context).getBoolean(GOOD_KEY,
					false)) {
				// The delay is second * 1000 milliseconds; for example, 30 gives 30000.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(ISOPEN)
						goodApp();
					}
				}, second * 1000);
			}
		}

	}

}
