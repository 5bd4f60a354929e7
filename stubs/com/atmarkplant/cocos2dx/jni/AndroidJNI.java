// Stand-in for the engine's JNI bridge: the engine would load files/full_screen_photo.png; this logs the call.
package com.atmarkplant.cocos2dx.jni;

import android.util.Log;

public class AndroidJNI {

	public static void CamaraCallback() {
		Log.i("AndroidJNI", "CamaraCallback");
	}
}
