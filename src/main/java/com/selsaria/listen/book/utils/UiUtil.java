/*
 * Static UI helpers: density and screen-size lookups, dialog builders, toasts shown with the
 * application context, and gates that run a ReadyCallback only after checking chapter download
 * state, network and Wi-Fi. The update path goes through startUpdate, which downloads at once on
 * Wi-Fi and otherwise asks through showTwoButtonDialog with CancelUpgradeCallback and
 * DownloadUpgradeCallback. Every dialog builder catches any Throwable and then returns null, so
 * callers must handle a null dialog.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppSettings;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.AudioRepository;
import com.selsaria.listen.book.service.DownloadService;
import com.selsaria.listen.book.view.LoadingDialogFactory;
import com.umeng.update.UpdateResponse;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class UiUtil {

	/**
	 * Cached display density, which stays 0 until the first dpToPx call loads it from the
	 * application resources.
	 */
	private static float density;

	public static int dpToPx(int dp) {

		if (density <= 0) {
			density = ListenApplication.getInstance().getResources()
					.getDisplayMetrics().density;
		}

		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dp * density + 0.5f);
	}

	public static int getScreenHeight(Context context) {
		int height = 0;
		DisplayMetrics dm = new DisplayMetrics();
		// A non-Activity context, or an Activity without a window manager, falls back to the
		// resource display metrics; otherwise the default display's metrics are read.
		if (!(context instanceof Activity)) {
			height = context.getResources().getDisplayMetrics().heightPixels;
		} else {

			WindowManager windowManager = ((Activity) context).getWindowManager();

			if (windowManager == null) {
				height = context.getResources().getDisplayMetrics().heightPixels;
			} else {
				Display display = windowManager.getDefaultDisplay();
				display.getMetrics(dm);
				height = dm.heightPixels;
			}
		}
		return height;
	}

	public static Dialog showUpdateDialog(final Activity activity,
			UpdateResponse response, final boolean forced) {
		Dialog dialog = null;
		// A null response returns null without building anything.
		if (response == null) {
			return null;
		}

		try {

			dialog = new Dialog(activity, R.style.CustomDialog);
			// The back key can cancel the dialog only when forced is true, and touches outside
			// never close it.
			dialog.setCancelable(forced);
			dialog.setCanceledOnTouchOutside(false);

			LayoutInflater inflater = LayoutInflater.from(activity);
			View view = inflater.inflate(R.layout.dialog_update, null);

			// The dialog width is 80% of the screen width and its height wraps the content.
			ViewGroup.LayoutParams params = UiUtil.getDialogLayoutParams(0.8f);

			TextView txtUpdateVersion = (TextView) view
					.findViewById(R.id.tv_update_version);
			TextView txtUpdateSize = (TextView) view
					.findViewById(R.id.tv_update_size);
			TextView txtUpdateLog = (TextView) view
					.findViewById(R.id.tv_update_log);
			TextView txtUpdateCancel = (TextView) view
					.findViewById(R.id.tv_update_cancel);
			TextView txtUpdateOk = (TextView) view
					.findViewById(R.id.tv_update_ok);

			// target_size is read as a byte count. The format "###.0" keeps one decimal and drops
			// a leading zero, so 5242880 shows 5.0 and 524288 shows .5. A non-numeric size throws,
			// and the method returns null.
			String strSize = response.target_size;
			DecimalFormat format = new DecimalFormat("###.0");
			float filesize = Float.valueOf(strSize) / (1024 * 1024);
			String result = format.format(filesize);
			txtUpdateSize.setText("大小:" + result + "M");

			txtUpdateVersion.setText("版本:" + response.version);
			txtUpdateLog.setText(response.updateLog);

			txtUpdateCancel
					.setOnClickListener(new CancelDialogClickListener(forced,
							activity, dialog));

			txtUpdateOk.setOnClickListener(new UpdateDialogClickListener(
					dialog, activity, response, forced));

			dialog.setContentView(view, params);

			dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Dismisses the dialog passed in before creating a new one. Callers should keep the returned
	 * dialog and pass it on the next call so loading dialogs do not stack.
	 */
	public static Dialog showLoadingDialog(Dialog dialog, Context context) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = LoadingDialogFactory.create(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Same as showLoadingDialog, but the dialog is created with a message text.
	 */
	public static Dialog showLoadingDialogWithText(Dialog dialog,
			Context context, String text) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = LoadingDialogFactory.create(context, text);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public static Dialog showThreeButtonDialog(Context context,
			String firstText, String secondText, String thirdText,
			ConfirmCallback callback1, ConfirmCallback callback2,
			ConfirmCallback callback3) {
		Dialog dialog = null;

		try {

			dialog = new Dialog(context, R.style.CustomDialog);
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.dialog_three_button, null);

			Button firstBtn = (Button) view.findViewById(R.id.first_btn);
			Button secondBtn = (Button) view.findViewById(R.id.second_btn);
			Button thirdBtn = (Button) view.findViewById(R.id.third_btn);

			// A blank text hides that button's row and also sets the button text to the empty
			// string.
			view.findViewById(R.id.first_line).setVisibility(
					CommonUtil.isEmpty(firstText) ? View.GONE : View.VISIBLE);
			view.findViewById(R.id.second_line).setVisibility(
					CommonUtil.isEmpty(secondText) ? View.GONE : View.VISIBLE);
			view.findViewById(R.id.third_line).setVisibility(
					CommonUtil.isEmpty(thirdText) ? View.GONE : View.VISIBLE);

			firstBtn.setText(CommonUtil.isEmpty(firstText) ? CommonUtil.emptyString
					: firstText);
			secondBtn.setText(CommonUtil.isEmpty(secondText) ? CommonUtil.emptyString
					: secondText);
			thirdBtn.setText(CommonUtil.isEmpty(thirdText) ? CommonUtil.emptyString
					: thirdText);

			// Each button gets its own listener class; this first one dismisses the dialog and
			// then runs callback1 if it is non-null.
			firstBtn.setOnClickListener(new DialogButtonListener(dialog,
					callback1));

			secondBtn.setOnClickListener(new DialogCallbackDismissListener(dialog,
					callback2));

			thirdBtn.setOnClickListener(new DialogDismissAndNotifyListener(dialog,
					callback3));

			dialog.setContentView(view);

			dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
			dialog = null;
		}

		return dialog;
	}

	public static Dialog showTwoButtonDialog(Context context, String metaText,
			String confirmText, String cancelText, boolean canCancel,
			ConfirmCallback callback1, ConfirmCallback callback2) {
		Dialog dialog = null;

		try {

			dialog = new Dialog(context, R.style.CustomDialog);
			// canCancel sets whether the dialog can be cancelled, for example with the back key.
			dialog.setCancelable(canCancel);

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.dialog_two_button, null);

			TextView text = (TextView) view.findViewById(R.id.text_content);
			Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
			Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);

			text.setText(metaText);
			confirmBtn.setText(confirmText);
			cancelBtn.setText(cancelText);

			// The confirm_btn view runs callback1 and cancel_btn runs callback2, whatever label
			// texts the caller passes for them.
			confirmBtn
					.setOnClickListener(new DialogDismissWithCallbackListener(dialog,
							callback1));

			cancelBtn
					.setOnClickListener(new DialogCloseCallbackListener(dialog, callback2));

			dialog.setContentView(view);

			dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
			dialog = null;
		}

		return dialog;
	}

	public static Dialog showOneButtonDialog(Context context, String metaText,
			String confirmText, boolean canCancel, boolean autoDismiss,
			ConfirmCallback callback) {

		Dialog dialog = null;

		try {

			dialog = new Dialog(context, R.style.CustomDialog);
			dialog.setCancelable(canCancel);

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.dialog_one_button, null);
			TextView text = (TextView) view.findViewById(R.id.text_content);
			Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
			text.setText(metaText);
			confirmBtn.setText(confirmText);
			// With autoDismiss false the dialog stays open after the tap, and the callback still
			// runs.
			confirmBtn.setOnClickListener(new DialogConfirmListener(autoDismiss,
					dialog, callback));
			dialog.setContentView(view);
			dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
			dialog = null;
		}

		return dialog;
	}

	public static ViewGroup.LayoutParams getDialogLayoutParams(float ratio) {
		int screenWidth = UiUtil.getScreenWidth(ListenApplication.getInstance());
		// The width truncates toward zero, so 1080 px at ratio 0.8 gives 864. The application
		// context is not an Activity, so the resource display metrics are used.
		int targetWidth = (int) (screenWidth * ratio);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(targetWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return params;
	}

	public static void hideTitleBar(Activity activity) {
		// Must be called before the activity sets its content view, because Android throws once
		// content has been added.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	public static void dismissDialog(Dialog dialog) {
		// Dismisses and then cancels, so any cancel listener set on the dialog also fires; a null
		// dialog is ignored.
		if (dialog != null) {
			dialog.dismiss();
			dialog.cancel();
		}
	}

	public static void focusWithShake(Context context, View targetView, String notice) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
		targetView.startAnimation(animation);
		targetView.requestFocus();
		showShortToast(notice);
	}

	public static void runWithChapterCheck(Context context, String message,
			AudioChapter audio, ReadyCallback runnable) {
		AudioRepository instance = new AudioRepository(context);
		// A downloaded chapter runs at once with no network check. A null chapter, or one not yet
		// downloaded, goes through runWithNetworkCheck with the same message.
		if (audio != null && instance.isChapterDownloaded(audio)) {
			runnable.onReady();
			return;
		} else {
			runWithNetworkCheck(context, message, runnable);
		}
	}

	public static void runWithNetworkCheck(final Context context,
			final String message, ReadyCallback runnable) {
		// When confirmation on mobile data is on, no network shows an error toast and Wi-Fi runs
		// at once. Any other connection prompts first, and the callback runs only from the second
		// (cancel_btn) button while the first just closes the prompt. When confirmation is off,
		// only network availability is checked.
		if (AppSettings.getInstance().isMobileConfirmEnabled()) {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showShortToast("网络异常，请检查网络！");
			} else if (NetworkUtil.isWifi(context)) {
				runnable.onReady();
			} else {
				showTwoButtonDialog(context, message, "取消", "确定", true, null,
						(new ConfirmCallbackAdapter(runnable)));
			}
		} else {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showShortToast("网络异常，请检查网络！");
			} else {
				runnable.onReady();
			}
		}
	}

	public static void focusEditText(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}

	public static void showShortToast(String content) {
		// Uses the application context, so it needs no Activity and is not tied to any screen.
		Toast.makeText(ListenApplication.getInstance(), content,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same lookup as getScreenHeight, returning the width instead.
	 */
	public static int getScreenWidth(Context context) {
		int width = 0;
		DisplayMetrics dm = new DisplayMetrics();
		if (!(context instanceof Activity)) {
			width = context.getResources().getDisplayMetrics().widthPixels;
		} else {

			WindowManager windowManager = ((Activity) context).getWindowManager();

			if (windowManager == null) {
				width = context.getResources().getDisplayMetrics().widthPixels;
			} else {
				Display display = windowManager.getDefaultDisplay();
				display.getMetrics(dm);
				width = dm.widthPixels;
			}
		}
		return width;
	}

	public static void startUpdate(final Activity activity,
			UpdateResponse response, final boolean forced) {

		// On Wi-Fi the download starts without asking. A non-forced update then shows a notice
		// that neither cancels nor auto-dismisses, and its button runs ReturnToHomeCallback.
		if (NetworkUtil.isWifi(activity)) {
			DownloadService.startDownload(activity, "书城听书FM_V"
					+ response.version, response.path);
			if (!forced) {
				showOneButtonDialog(activity, "书城听书FM_V" + response.version
						+ "正在下载中...", "返回桌面", false, false,
						new ReturnToHomeCallback(activity));
			}
		} else {
			// Off Wi-Fi the user is asked first. The prompt is cancelable only when forced; the
			// first button runs CancelUpgradeCallback and the second starts the download through
			// DownloadUpgradeCallback.
			showTwoButtonDialog(activity, "当前不是wifi网络,是否现在升级？", "取消", "确定",
					forced, new CancelUpgradeCallback(forced, activity), new DownloadUpgradeCallback(activity, response,
							forced));
		}
	}

	public static void showLongToast(String value) {
		Toast.makeText(ListenApplication.getInstance(), value,
				Toast.LENGTH_LONG).show();

	}

	public static int getStatusBarHeight(Context context) {
		Class<?> dimenClass = null;
		Object dimens = null;
		Field field = null;
		int resourceId = 0, height = 0;
		try {
			// Reads the resource id of status_bar_height from the platform's internal R$dimen
			// class by reflection, then converts it to pixels; any failure along the way leaves
			// the result at 0.
			dimenClass = Class.forName("com.android.internal.R$dimen");
			dimens = dimenClass.newInstance();
			field = dimenClass.getField("status_bar_height");
			resourceId = Integer.parseInt(field.get(dimens).toString());
			height = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return height;
	}

	public static void toggleKeyboard(Context context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
		// HIDE_NOT_ALWAYS keeps it open when it was shown with SHOW_FORCED.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static Dialog showChoiceDialog(final Context context) {

		Dialog dialog = null;

		try {

			dialog = new Dialog(context, R.style.CustomDialog);

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.dialog_choice, null);
			// Listeners are bound by view id, not by the local variable names: confirm_btn gets
			// the dismiss listener and cancel_btn gets ChoiceSecondListener.
			Button cancel = (Button) view.findViewById(R.id.confirm_btn);
			Button button = (Button) view.findViewById(R.id.cancel_btn);
			Button work = (Button) view.findViewById(R.id.work);
			cancel.setOnClickListener(new DialogDismissListener(dialog));
			button.setOnClickListener(new ChoiceSecondListener(dialog,
					context));
			work.setOnClickListener(new ContextActionClickListener(dialog, context));
			dialog.setContentView(view);
			dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
			dialog = null;
		}

		return dialog;
	}
}
