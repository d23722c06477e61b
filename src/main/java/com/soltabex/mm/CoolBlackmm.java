/*
 * Wraps the AppConnect ad SDK for a single Activity. The constructor binds a Context and a private
 * SharedPreferences store, and initMM registers APP_ID and APP_PID and prepares pop ads. The show
 * methods then add banner layouts to the content view, open pop-ups or build exit dialogs. Most
 * show methods first pass YEAR, MONTH and DAY to SoltaBexUtils.coolMMDelayShowTime and do nothing
 * when it returns false. Each BySwitch variant asks AppConnect.getConfig for a remote key with
 * default "off" and acts in the callback only when the value equals "on", ignoring case.
 */
package com.soltabex.mm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cool.black.mm.AppConnect;
import com.cool.black.mm.AppListener;

/**
 * 原生米米SDK
 */
public class CoolBlackmm {

	/**
	 * Static field that no code in this class assigns or reads.
	 */
	static CoolBlackmm coolBlackmm;// 访问的对象
	/**
	 * APP_ID and APP_PID are read only by initMM, in the three-argument getInstance call.
	 */
	private String APP_ID = "YOUR_APP_ID";
	private String APP_PID = "googleplay";
	/**
	 * Each SWITCH_KEY_* string is passed to getConfig together with the default "off". A feature
	 * runs only when the returned value is "on", ignoring case.
	 */
	private String SWITCH_KEY_POPMM = "popmm";// 弹窗米米开关键
	private String SWITCH_KEY_MORELIST = "morelist";// 更多列表开关键
	private String SWITCH_KEY_EXITPOPMM = "exitpop";// 退出提示米米开关键
	private String SWITCH_KEY_BANN_MINI_BOTTOM = "bannerminib";// 小Banner米米开关键
																// 下边
	private String SWITCH_KEY_BANN_MINI_TOP = "bannerminit";// 小Banner米米开关键
															// 上边
	private String SWITCH_KEY_BANN_TOP = "bannert";// 大Banner米米开关键 上边
	private String SWITCH_KEY_BANN_BOTTOM = "bannerb";// 大Banner米米开关键 下边
	private String SWITCH_KEY_DELAYPOPMM = "delaypopmm";// 延迟弹窗米米开关键
	/**
	 * YEAR, MONTH and DAY are only passed to SoltaBexUtils.coolMMDelayShowTime; they are never
	 * read here.
	 */
	private int YEAR = 2014;//页面延展开关 年只做比较
	private int MONTH = 6;//页面延展开关  月只做比较
	private int DAY = 26;//页面延展开关  日只做比较
	/**
	 * Every view, dialog and finish call casts this to Activity, so it must be an Activity, not an
	 * application context.
	 */
	private Context context;// 上下文
	/**
	 * Private prefs file "cool.Black.mm"; in this class it holds only the "openTime" entry written
	 * by delayHourMM.
	 */
	private SharedPreferences preference;// 应用数据存储

	public CoolBlackmm(Context context) {
		super();
		this.context = context;
		// The store is opened once here, and delayHourMM reuses it.
		preference = context.getSharedPreferences("cool.Black.mm",Context.MODE_PRIVATE);// 应用数据存储
	}

	/**
	 * 延时展示米米小时
	 * 
	 * @param hour
	 *            --- 延时小时，仅在尚未记录时写入
	 */
	public void delayHourMM(int hour) {
		// A missing key yields 0, so the test below is true only before the first write. Later
		// calls never overwrite the stored time. Example: hour 2 stores now plus 2 * 1000 * 3600 =
		// 7,200,000 ms.
		long openTime = preference.getLong("openTime", 0);
		if (openTime < 1) {
			preference.edit().putLong("openTime",System.currentTimeMillis() + hour * 1000 * 3600).commit();
		}
	}

	/**
	 * 初始化米米
	 */
	public void initMM() {
		// Only this call supplies APP_ID and APP_PID; every other method uses the one-argument
		// getInstance. showAllMMBySwitch calls this first for that reason.
		AppConnect.getInstance(APP_ID, APP_PID,context);
		AppConnect.getInstance(context).initPopAd(context);//初始化弹窗米米
	}

	/**
	 * 全开关开启所有米米
	 */
	public void showAllMMBySwitch(int delaySecond) {
		
		// All later calls here reach AppConnect, so initialisation comes first. The four banner
		// calls can each add a layout, giving up to four stacked overlays.
		initMM();// 初始化米米
		showBottomMiNiBannerMMBySwitch();// 展示小Banner米米下
		showTopMiNiBannerMMBySwitch();// 展示小Banner米米上
		showTopBannerMMBySwitch();// 展示大Banner米米上
		showBottomBannerMMBySwitch();// 展示大Banner米米下
		showPopMMBySwitch();// 展示弹窗米米
		// delaySecond sets both the first delay and the repeat interval, which is twice that
		// delay.
		showPopDelaySecondBySwitch(delaySecond);// 展示延时弹窗米米
		unInstallMM();// 卸载米米初始化
	}



	/**
	 * 米米退出
	 */
	public void exitMoney() {
		// Closes the AppConnect instance for this context; call it when the Activity is done with
		// ads.
		AppConnect.getInstance(context).close();
	}

	/**
	 * 展示小Banner米米下
	 */
	public void showBottomMiNiBannerMM() {
		
		// When the gate is false, nothing is created or added.
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			// Holds the ad view. Each call builds a new container, so repeated calls add duplicate
			// banners.
			LinearLayout adlayout = new LinearLayout(context);
			adlayout.setGravity(Gravity.CENTER_HORIZONTAL);// 居中显示
			// Full width and wrapped height. The FrameLayout gravity set below pins the container
			// to the bottom edge of the content frame.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// 获取小banner offer api
			AppConnect.getInstance(context).showMiniAd(context, adlayout,
					Gravity.CENTER);
			// The gravity is set before addContentView, which reads these params when it adds the
			// layout over the existing content.
			layoutParams.gravity = Gravity.BOTTOM;// 底部
			((Activity) context).addContentView(adlayout, layoutParams);
		}
	}

	/**
	 * 展示小Banner米米下 由开关控制
	 */
	public void showBottomMiNiBannerMMBySwitch() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			// getConfig delivers its answer through onGetConfig, so this method returns before the
			// banner is added.
			AppConnect.getInstance(context).getConfig(
					SWITCH_KEY_BANN_MINI_BOTTOM, "off", new AppListener() {
						public void onGetConfig(String value) {
							// Any value other than "on", ignoring case, leaves the screen
							// unchanged.
							if (value.equalsIgnoreCase("on")) {
								LinearLayout adlayout = new LinearLayout(
										context);
								adlayout.setGravity(Gravity.CENTER_HORIZONTAL);// 居中显示
								FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.FILL_PARENT,
										FrameLayout.LayoutParams.WRAP_CONTENT);
								// 获取小banner offer api
								AppConnect.getInstance(context).showMiniAd(
										context, adlayout,
										Gravity.CENTER);
								layoutParams.gravity = Gravity.BOTTOM;// 底部
								((Activity) context).addContentView(adlayout,
										layoutParams);
							}
						}
					});
		}
	}

	/**
	 * 展示小Banner米米上 展示
	 */
	public void showTopMiNiBannerMM() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			LinearLayout adlayout = new LinearLayout(context);
			adlayout.setGravity(Gravity.CENTER_HORIZONTAL);// 居中显示
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// 获取小banner offer api
			AppConnect.getInstance(context).showMiniAd(context, adlayout,
					Gravity.CENTER);
			// Same layout as the bottom mini banner, except it is pinned to the top edge.
			layoutParams.gravity = Gravity.TOP;// 顶部
			((Activity) context).addContentView(adlayout, layoutParams);
		}
	}

	/**
	 * 展示小Banner米米上 由开关控制
	 */
	public void showTopMiNiBannerMMBySwitch() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			AppConnect.getInstance(context).getConfig(SWITCH_KEY_BANN_MINI_TOP,
					"off", new AppListener() {
						public void onGetConfig(String value) {
							if (value.equalsIgnoreCase("on")) {
								LinearLayout adlayout = new LinearLayout(
										context);
								adlayout.setGravity(Gravity.CENTER_HORIZONTAL);// 居中显示
								FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.FILL_PARENT,
										FrameLayout.LayoutParams.WRAP_CONTENT);
								// 获取小banner offer api
								AppConnect.getInstance(context).showMiniAd(
										context, adlayout,
										Gravity.CENTER);
								// TOP places this switched mini banner above the content,
								// mirroring showTopMiNiBannerMM.
								layoutParams.gravity = Gravity.TOP;// 顶部
								((Activity) context).addContentView(adlayout,
										layoutParams);
							}
						}
					});
		}
	}

	/**
	 * 展示大Banner米米下 展示
	 */
	public void showBottomBannerMM() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			LinearLayout adlayout = new LinearLayout(context);
			adlayout.setGravity(Gravity.CENTER_HORIZONTAL);// 居中显示
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// 获取大banner offer api
			AppConnect.getInstance(context).showBannerAd(context, adlayout);
			layoutParams.gravity = Gravity.BOTTOM;
			((Activity) context).addContentView(adlayout, layoutParams);
		}

	}

	/**
	 * 展示大Banner米米下 由开关控制
	 */
	public void showBottomBannerMMBySwitch() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			AppConnect.getInstance(context).getConfig(SWITCH_KEY_BANN_BOTTOM,
					"off", new AppListener() {
						public void onGetConfig(String value) {
							// Prints the raw switch value to standard output before testing it.
							System.out.println("返回的数据" + value);
							if (value.equalsIgnoreCase("on")) {
								LinearLayout adlayout = new LinearLayout(
										context);
								adlayout.setGravity(Gravity.CENTER_HORIZONTAL);// 居中显示
								FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.FILL_PARENT,
										FrameLayout.LayoutParams.WRAP_CONTENT);
								// 获取大banner offer api
								AppConnect.getInstance(context).showBannerAd(
										context, adlayout);
								layoutParams.gravity = Gravity.BOTTOM;
								((Activity) context).addContentView(adlayout,
										layoutParams);
							}
						}
					});
		}
	}

	/**
	 * 展示大Banner米米上
	 */
	public void showTopBannerMM() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			LinearLayout adlayout = new LinearLayout(context);
			adlayout.setGravity(Gravity.CENTER_HORIZONTAL);// 居中显示
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// 获取大banner offer api
			AppConnect.getInstance(context).showBannerAd(context, adlayout);
			layoutParams.gravity = Gravity.TOP;
			((Activity) context).addContentView(adlayout, layoutParams);
		}
	}

	/**
	 * 展示大Banner米米上 由开关控制
	 */
	public void showTopBannerMMBySwitch() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			AppConnect.getInstance(context).getConfig(SWITCH_KEY_BANN_TOP,
					"off", new AppListener() {
						public void onGetConfig(String value) {
							if (value.equalsIgnoreCase("on")) {
								LinearLayout adlayout = new LinearLayout(
										context);
								adlayout.setGravity(Gravity.CENTER_HORIZONTAL);// 居中显示
								FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.FILL_PARENT,
										FrameLayout.LayoutParams.WRAP_CONTENT);
								// 获取大banner offer api
								AppConnect.getInstance(context).showBannerAd(
										context, adlayout);
								layoutParams.gravity = Gravity.TOP;
								((Activity) context).addContentView(adlayout,
										layoutParams);
							}
						}
					});
		}
	}

	/**
	 * 展示弹窗米米 展示
	 */
	public void showPopMM() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			// Shows the pop ad immediately; the switched and delayed variants below reuse this
			// same call.
			AppConnect.getInstance(context).showPopAd(context);
		}
	}

	/**
	 * 展示弹窗米米 由开关控制
	 */
	public void showPopMMBySwitch() {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			// The pop ad appears only after the config answer arrives and only if it is "on".
			AppConnect.getInstance(context).getConfig(SWITCH_KEY_POPMM, "off",
					new AppListener() {
						public void onGetConfig(String value) {
							if (value.equalsIgnoreCase("on")) {
								AppConnect.getInstance(context).showPopAd(
										context);
							}
						}
					});
		}

	}

	/**
	 * 展示延时弹窗米米 展示
	 * 
	 * @param delaySecond
	 *            --- 延迟时间 秒
	 */
	public void showPopDelaySecond(final int delaySecond) {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			// new Handler() binds to the calling thread's Looper, so this method must run on a
			// thread that has one, such as the main thread.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Ends once the activity is finishing or gone, so it is no longer held.
					if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) return;
					AppConnect.getInstance(context).showPopAd(context);
					// The runnable re-posts itself, so the pop ad repeats until the activity
					// finishes. The gap is twice the first delay: delaySecond 30 shows at 30 s,
					// then every 60 s.
					handler.postDelayed(this, delaySecond * 1000 * 2);
				}
			}, delaySecond * 1000);
		}

	}

	/**
	 * 展示延时弹窗米米 由开关控制
	 * 
	 * @param delaySecond
	 *            --- 延迟时间 秒
	 */
	public void showPopDelaySecondBySwitch(final int delaySecond) {
		if (SoltaBexUtils.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			AppConnect.getInstance(context).getConfig(SWITCH_KEY_DELAYPOPMM,
					"off", new AppListener() {
						public void onGetConfig(String value) {
							if (value.equalsIgnoreCase("on")) {
								// The Handler binds to the Looper of whichever thread delivers
								// onGetConfig.
								final Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// The same stop test as in showPopDelaySecond; without it
										// the loop would keep posting for a dead Activity.
										if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) return;
										AppConnect.getInstance(context)
												.showPopAd(context);
										// Example: delaySecond 10 shows the first pop at 10 s,
										// then every 20 s until the Activity finishes.
										handler.postDelayed(this, delaySecond
												* 1000 * 2);
									}
								}, delaySecond * 1000);
							}
						}
					});
		}

	}

	/**
	 * 展示更多列表米米
	 */
	public void showListMM() {
		// Opens the SDK's offer list; the "更多" buttons in the exit dialogs call this method.
		AppConnect.getInstance(context).showOffers(context);
	}

	/**
	 * 退出提示米米
	 */
	public void showExitPopMM() {
		// Without a pop ad, the dialog is skipped and the Activity finishes directly.
		boolean hasPopAd = AppConnect.getInstance(context).hasPopAd(context);
		if (hasPopAd) {
			// The ad view becomes the dialog body through the wrapping LinearLayout.
			View popAdDialog = AppConnect.getInstance(context).getPopAdView(context);
			LinearLayout adlayout = new LinearLayout(context);
			adlayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.FILL_PARENT);
			// The ad view fills the container and is centred horizontally.
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			
			adlayout.addView(popAdDialog, lp);
			Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("退出");
			dialog.setView(adlayout);
			// "确认退出" finishes the Activity and then ends the whole process with System.exit.
			dialog.setPositiveButton("确认退出", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((Activity) context).finish();
					System.exit(0);
				}
			});
			dialog.setNeutralButton("取消", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// "取消" only closes the dialog and leaves the Activity running.
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton("更多", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// "更多" opens the offer list instead of exiting.
					showListMM();
				}
			});
			dialog.create().show();
		} else {
			((Activity) context).finish();// 直接退出
		}
	}

	/**
	 * 退出提示米米由开关控制
	 */
	public void showExitPopMMBySwitch() {
		// "on" leads to the ad exit dialog, which itself finishes at once when no pop ad exists.
		// Any other value leads to the plain dialog.
		AppConnect.getInstance(context).getConfig(SWITCH_KEY_EXITPOPMM, "off",
				new AppListener() {
					public void onGetConfig(String value) {
						if (value.equalsIgnoreCase("on")) {
							showExitPopMM();
						} else {
							showJustExitPopMM();
						}
					}
				});
	}

	/**
	 * 退出普通提示
	 */
	public void showJustExitPopMM() {
		// The builder is final because the getConfig callback below adds a button to it.
		final Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("退出");
		dialog.setMessage("确定要退出游戏吗？");
		dialog.setPositiveButton("确认退出", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
				// Before exiting, it asks ActivityManager to kill background processes of this
				// app's own package. This needs the KILL_BACKGROUND_PROCESSES permission.
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				am.killBackgroundProcesses(context.getPackageName());
				// System.exit and then killProcess both end the process after finish().
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		dialog.setNeutralButton("取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The "更多" button is added only inside this callback, while the "on" test gates the offer
		// list.
		AppConnect.getInstance(context).getConfig(SWITCH_KEY_MORELIST, "off",
				new AppListener() {
					public void onGetConfig(String value) {
						if (value.equalsIgnoreCase("on")) {
							dialog.setNegativeButton("更多",
									new OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											showListMM();
										}
									});
						}
					}
				});
		// create() uses the builder's state at this moment, so "更多" appears only if the callback
		// above has already run.
		dialog.create().show();
	}

	/**
	 * 获取退出提示米米
	 */
	public AlertDialog getExitPopMM() {

		// Unlike showExitPopMM, this method does not check hasPopAd before requesting the ad view.
		View popAdDialog = AppConnect.getInstance(context).getPopAdView(context);
		LinearLayout adlayout = new LinearLayout(context);
		adlayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;

		adlayout.addView(popAdDialog, lp);
		// Builds the same three buttons as showExitPopMM: exit, cancel and more.
		Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("退出");
		dialog.setView(adlayout);
		dialog.setPositiveButton("确认退出", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
				System.exit(0);
			}
		});
		dialog.setNeutralButton("取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("更多", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showListMM();
			}
		});
		// Returns the dialog without showing it; the caller must call show().
		return dialog.create();
	}

	/**
	 * 卸载米米初始化
	 */
	public void unInstallMM() {
		// Called last by showAllMMBySwitch, after initMM has already run.
		AppConnect.getInstance(context).initUninstallAd(context);
	}

}
