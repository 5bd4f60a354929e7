// Stand-in for the maker's runtime-permission helper; request code 9, the only one the game uses, is storage.
package com.aispermission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.SparseArray;

public class PermissionUtils {

	public interface OnRequestedPermissionListener {
		void onPermissionResult(int requestCode, boolean isPermissionGranted);
	}

	private static final SparseArray<OnRequestedPermissionListener> listeners = new SparseArray<OnRequestedPermissionListener>();

	public static void requestPermission(final Activity activity, final int requestCode, String rationale,
			OnRequestedPermissionListener listener) {
		final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		if (activity.checkCallingOrSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
			listener.onPermissionResult(requestCode, true);
			return;
		}
		listeners.put(requestCode, listener);
		if (activity.shouldShowRequestPermissionRationale(permissions[0])) {
			new AlertDialog.Builder(activity).setMessage(rationale)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.requestPermissions(permissions, requestCode);
						}
					}).show();
		} else {
			activity.requestPermissions(permissions, requestCode);
		}
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		OnRequestedPermissionListener listener = listeners.get(requestCode);
		if (listener == null) {
			return;
		}
		listeners.remove(requestCode);
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		listener.onPermissionResult(requestCode, granted);
	}
}
