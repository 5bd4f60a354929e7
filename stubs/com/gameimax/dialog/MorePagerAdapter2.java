// Stand-in for the maker's "more games" pager adapter: one ImageView a page over AISNewDialog2.moreImagesList.
package com.gameimax.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MorePagerAdapter2 extends PagerAdapter {

	private final Context context;

	public MorePagerAdapter2(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return AISNewDialog2.moreImagesList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageBitmap(AISNewDialog2.moreImagesList.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
