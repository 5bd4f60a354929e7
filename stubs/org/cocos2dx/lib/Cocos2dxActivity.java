// Stand-in for the cocos2d-x engine's activity: a solid-colour view in place of the engine's GL view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

	public static Cocos2dxActivity me;
	// The photo chooser's texts in the current language, set by AISActivity.
	public static String camera, gallery, chooseoption;
	// Set when the store reports ad removal bought; the store stand-in never does, only a test may.
	public static boolean adRemoved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		View view = new View(this);
		view.setBackgroundColor(0xFFF8BBD0);
		setContentView(view);
	}

	public static boolean checkAd() {
		return adRemoved;
	}
}
