// Stand-in for the maker's ad, billing and "more games" layer: plain views and dialogs in place of the ad and store
// services, which are not rebuilt. The store answers unpaid, so the ads stay.
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aispermission.PermissionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

public class AISActivity extends Cocos2dxActivity {

	public static AISActivity test1;
	public static boolean shouldShowAlert;
	public boolean isSuppoertedAllLanguages;
	public String myStore;
	public RelativeLayout moreLayout;
	public ViewPager pager;
	public int hGravity, vGravity;
	public boolean shouldShow = true;
	public boolean isFromMoreButton;
	public boolean mainScreen;
	public String interstitialId;
	public TextView banner;

	// Each tick moves the "more games" pager to its next page; at the end the timer starts again.
	public CountDownTimer myTimer = new CountDownTimer(9000, 3000) {
		@Override
		public void onTick(long millisUntilFinished) {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
		}

		@Override
		public void onFinish() {
			start();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		if (isSuppoertedAllLanguages) {
			AISMultiLanguage.getInstance(this).setLanguage(Locale.getDefault().getLanguage());
		}
		setChooserTexts();
	}

	private static void setChooserTexts() {
		AISMultiLanguage language = AISMultiLanguage.getInstance(me);
		camera = language.getCamera();
		gallery = language.getGallery();
		chooseoption = language.getChooseOption();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void setMoreGravity(int vertical, int horizontal) {
		vGravity = vertical;
		hGravity = horizontal;
	}

	public void setupPlayInApp(String key) {
		Log.i("AISActivity", "store stand-in: ad removal not bought");
	}

	public void setInterstitialId(String id) {
		interstitialId = id;
	}

	public static AISActivity showAdDialogG(final boolean exit) {
		test1.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(test1).setMessage("Ad")
						.setPositiveButton("Close", null).create();
				if (exit) {
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface d) {
							test1.finish();
						}
					});
				}
				dialog.show();
			}
		});
		return test1;
	}

	public void setupAdmob(int gravity, String id) {
		banner = new TextView(this);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(0xFF37474F);
		addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density), gravity));
	}

	public void adhide() {
		showBanner(View.GONE);
	}

	public void adshow() {
		showBanner(View.VISIBLE);
	}

	public void adup() {
		moveBanner(Gravity.TOP);
	}

	public void addown() {
		moveBanner(Gravity.BOTTOM);
	}

	private void showBanner(final int visibility) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (banner != null) {
					banner.setVisibility(visibility);
				}
			}
		});
	}

	private void moveBanner(final int gravity) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (banner != null) {
					((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity = gravity;
					banner.requestLayout();
				}
			}
		});
	}

	public static AISActivity showMoreG() {
		return setMoreShown(true);
	}

	public static AISActivity hideMoreG() {
		return setMoreShown(false);
	}

	private static AISActivity setMoreShown(final boolean show) {
		test1.shouldShow = show;
		test1.runOnUiThread(new Runnable() {
			public void run() {
				if (test1.pager != null) {
					test1.pager.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
				}
			}
		});
		return test1;
	}

	public static AISActivity mainScreenTrueG() {
		test1.mainScreen = true;
		return test1;
	}

	public static AISActivity mainScreenFalseG() {
		test1.mainScreen = false;
		return test1;
	}

	// The game's back key: on the main screen it brings the exit prompt, elsewhere nothing.
	public static AISActivity onKeyDownG() {
		if (test1.mainScreen) {
			showAdDialogG(true);
		}
		return test1;
	}

	public static void call_multilangG(String lang) {
		AISMultiLanguage.getInstance(me).setLanguage(lang);
		setChooserTexts();
	}

	public void scaleUpView() {
		if (pager != null) {
			ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(300);
			pager.startAnimation(animation);
		}
	}
}
