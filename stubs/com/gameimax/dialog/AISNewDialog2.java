// Stand-in for the maker's cross-promotion service: plain solid-colour placeholders in place of the server's images.
package com.gameimax.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class AISNewDialog2 {

	public static List<Bitmap> moreImagesList;
	public static Bitmap frameBitmap;
	private static Activity activity;

	public static void setupDialog(Activity activity, String packageName, String store) {
		AISNewDialog2.activity = activity;
		List<Bitmap> images = new ArrayList<Bitmap>();
		for (int color : new int[] { 0xFFE53935, 0xFF43A047, 0xFF1E88E5 }) {
			images.add(placeholder(color));
		}
		frameBitmap = placeholder(0xFFFFD54F);
		moreImagesList = images;
	}

	private static Bitmap placeholder(int color) {
		Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	public static boolean getMainStatus() {
		return activity != null;
	}

	public static boolean getMoreStatus() {
		return activity != null;
	}

	public static void showMainAd() {
		show(moreImagesList.get(0));
	}

	public static void showMoreAd() {
		show(moreImagesList.get(1));
	}

	private static void show(Bitmap image) {
		ImageView view = new ImageView(activity);
		view.setImageBitmap(image);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.show();
	}
}
