// Stand-in for the maker's device helper: the display's size.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.DisplayMetrics;

public class AISCommon {

	private final Context context;

	public AISCommon(Context context) {
		this.context = context;
	}

	public int[] getScreenSizeInPixels() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}
