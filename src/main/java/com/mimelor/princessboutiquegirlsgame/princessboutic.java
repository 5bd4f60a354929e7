/*
 * Runs a native game engine inside an Android activity and connects it to ads, store setup and
 * photo picking. Native code calls the static methods, and the static test1 lets those calls reach
 * the live activity. OpenCamaraFullScreen asks for permission 9 and then offers camera or gallery.
 * The chosen image's path arrives in photoPath through onActivityResult. The image loader decodes
 * that file, SaveImageTask writes it to private storage on a background thread, and
 * AndroidJNI.CamaraCallback then tells the native side the file is ready. onCreate also starts
 * AISDialogTask, which builds the paged "more" overlay sized from the screen width stored at
 * creation.
 */
package com.mimelor.princessboutiquegirlsgame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.aispermission.PermissionUtils;
import com.ais.constants.Config;
import com.ais.constants.Constants;
import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.gameimax.dialog.AISNewDialog2;
import com.gameimax.dialog.MorePagerAdapter2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.AISMultiLanguage;
import org.cocos2dx.lib.Cocos2dxActivity;

public class princessboutic extends AISActivity {

	static {
		// Runs once when the class is initialised, so the native library is loaded before any
		// instance's onCreate.
		System.loadLibrary("cocos2dcpp");
	}
	/**
	 * Request code that onActivityResult checks to recognise a finished camera capture.
	 */
	private static final int CAMERA_CAPTURE = 999;
	/**
	 * Request code that onActivityResult checks to recognise a finished gallery pick.
	 */
	private static final int GALLERY_PICK = 888;
	/**
	 * Static so the value set before the camera launches can still be read in onActivityResult.
	 * The gallery branch overwrites it with the resolved file path.
	 */
	protected static String photoPath;
	/**
	 * Read later by AISDialogTask: the width sizes the pager, and the height decides its padding.
	 */
	int screenHeight;
	int screenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		isSuppoertedAllLanguages = false;
		// Assigned first because the static entry points and both tasks reach the activity through
		// test1.
		test1 = this;
		// getScreenSizeInPixels() gives {width, height} in the current orientation, so screenHeight
		// and screenWidth follow the orientation at creation time.
		if (test1.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenHeight = new AISCommon(test1).getScreenSizeInPixels()[1];
			screenWidth = new AISCommon(test1).getScreenSizeInPixels()[0];
		} else {
			screenHeight = new AISCommon(test1).getScreenSizeInPixels()[1];
			screenWidth = new AISCommon(test1).getScreenSizeInPixels()[0];
		}
		myStore = Constants.STORE;
		Config.init();
		super.onCreate(savedInstanceState);
		
		
			// These three calls run for every store. Only the dialog task and the banner below
			// depend on the store value.
			setupPlayInApp(getString(R.string.base64_encoded_key));
			setInterstitialId(getString(R.string.intersttial_id));
			setMoreGravity(Gravity.TOP, Gravity.RIGHT);
		// Store "7" skips both the promotional dialog task and the bottom banner.
		if (!myStore.equalsIgnoreCase("7")) {
			new AISDialogTask().execute(myStore);
			setupAdmob(Gravity.BOTTOM, getString(R.string.admob_id));
		}
	}	
	
	 /**
	  * Shows the chooser on the UI thread and returns null straight away. The filename argument is
	  * only logged, and the result reaches native code later through CamaraCallback.
	  */
	 public static princessboutic OpenCamaraFullScreen(String filename) {
		 Log.e("OpenCamaraFullScreen","OpenCamaraFullScreen:"+filename);
			
		   test1.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PermissionUtils.requestPermission(me, 9, AISMultiLanguage
							.getInstance(me).getStorageRationaleMessage(),
							new PermissionUtils.OnRequestedPermissionListener() {
								
								@Override
								public void onPermissionResult(
										int responsePermission,
										boolean isPermissionGranted) {
									// 9 matches the request code passed above. When permission is
									// denied, the result is only logged and no chooser is shown.
									if (9 == responsePermission && isPermissionGranted) {
											final CharSequence[] items = {Cocos2dxActivity.camera,Cocos2dxActivity.gallery};

											AlertDialog.Builder builder = new AlertDialog.Builder(
													Cocos2dxActivity.me);
											builder.setTitle(Cocos2dxActivity.chooseoption);
											builder.setItems(items, new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog, int item) {
											
													// Camera: recreates an empty file_save.png at the
													// root of external storage and passes its URI as
													// EXTRA_OUTPUT. photoPath is set before launch
													// because the result intent carries no path.
													if (item == 0) {
														File dir = Environment
																.getExternalStorageDirectory();
														dir.mkdirs();
														String fileName = "file_save.png";
														   File outFile = new File(dir, fileName);
														   photoPath=outFile.getAbsolutePath();
														   // Deleting and recreating the file means the camera
														   // writes to a fresh file. An IOException is only
														   // printed, and the camera is still launched.
														   if (outFile.exists()) {
															   outFile.delete();
														   }
														   try {
															outFile.createNewFile();
														} catch (IOException e) {
															e.printStackTrace();
														}
												
															Intent cameraIntent = new Intent(
																	MediaStore.ACTION_IMAGE_CAPTURE);
															cameraIntent.putExtra(
																	MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
															test1.startActivityForResult(
																	cameraIntent,
																	CAMERA_CAPTURE);
													}
													// Gallery: if no app handles ACTION_PICK, the
													// exception is printed and nothing is launched.
													if (item == 1) {
														try {
															Intent i = new Intent(
																	Intent.ACTION_PICK,
																	MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

															test1.startActivityForResult(
																	i, GALLERY_PICK);
														} catch (ActivityNotFoundException anfe) {
											
															anfe.printStackTrace();
														}
													}

												}
											});
											
											builder.show();
										
										}else{
											Log.e("onPermissionResult", "Permission:"+isPermissionGranted);		
									
										}
								}
							});
					}
			   });
		 return null;	
	 }
	
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			  super.onActivityResult(requestCode, resultCode, data);
			  
			  	// With caching off, a second capture saved to the same file_save.png path is
			  	// decoded again rather than served from cache. RGB_565 uses 2 bytes per pixel and
			  	// drops alpha.
			  	DisplayImageOptions options = new DisplayImageOptions.Builder()
			  	 .cacheInMemory(false)
			  	 .cacheOnDisk(false)
			  	 .considerExifParams(true)
			  	 .bitmapConfig(Bitmap.Config.RGB_565)
			  	 .build();
			   // A camera result needs no data intent, because photoPath was already set before
			   // launch.
			   if (requestCode == CAMERA_CAPTURE && resultCode == RESULT_OK ) {
				   Log.e("photoPath", "photoPath:"+photoPath);
			   }else if (requestCode == GALLERY_PICK
						&& resultCode == RESULT_OK) {
					
					// Converts the content URI to a file path through the DATA column. If the
					// cursor is null, empty or lacks the column, or the path is null, the method
					// returns and native code is never notified.
					Uri selectedImage = data.getData();
					
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					if (cursor == null) {
						return;
					}
					// Example: an empty cursor makes moveToFirst false, so the index is -1,
					// photoPath becomes null and the method returns at the null check.
					int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
					 photoPath = columnIndex < 0 ? null : cursor.getString(columnIndex);
					cursor.close();
					if (photoPath == null) {
						return;
					}
					
					Log.e("photoPath", "photoPath:"+photoPath);
					
				}else{
					
					// Cancelled results and other request codes end here, so nothing is loaded and
					// no callback fires.
					return;
				}
			  ImageLoader.getInstance().loadImage("file://"+photoPath, options, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						// Failure and cancellation do nothing, so CamaraCallback runs only when a
						// bitmap loads.
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							new SaveImageTask().execute(loadedImage);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
		}
	

		/**
		 * Runs inside SaveImageTask's background thread. It replaces full_screen_photo.png in
		 * app-private storage, the file native code reads after the callback.
		 */
		void  saveFinalImage(Bitmap finalBitmap) {		
		 String fileName = "full_screen_photo.png";
		   File outFile = new File(getFilesDir(), fileName);
		   if (outFile.exists()) {
			   outFile.delete();
		   }
		   
		   Log.e("Path", "Path:"+outFile.getAbsolutePath());
		   saveImage(finalBitmap, outFile.getAbsolutePath());
		}
	 
	 /**
	  * Returns true only when compressing and closing the stream finish without an IOException.
	  * PNG is lossless, so the quality value 100 has no effect.
	  */
	 public static boolean saveImage(Bitmap bitmap, String path) {
			boolean saved = false;
			FileOutputStream fOut = null;
			try {

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
						bitmap.getHeight(), false);
				fOut = new FileOutputStream(path);
				scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.close();

				saved = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return saved;

		}
	/**
	 * onPreExecute shows a spinner on the UI thread and doInBackground writes the file.
	 * onPostExecute dismisses the spinner and calls native code whether or not saveImage
	 * succeeded.
	 */
	class SaveImageTask extends AsyncTask<Bitmap, Void, Void>{

		ProgressDialog dialog;
		
		@Override
		protected Void doInBackground(Bitmap... bitmaps) {
			saveFinalImage(bitmaps[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			 AndroidJNI.CamaraCallback();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Empty title and message: the dialog serves only as a busy indicator until the save
			// finishes.
			dialog = ProgressDialog.show(test1, "", "");
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(getClass().getSimpleName(), "onDestroy");
	}
	/**
	 * Static bridges for native code; each casts the base-class result to this activity type.
	 */
	public static princessboutic showMore() {
		return (princessboutic) showMoreG();
	}

	public static princessboutic hideMore() {
		return (princessboutic) hideMoreG();
	}

	public static princessboutic getInstance() {
		Log.e("Called", "getInstance");
		return (princessboutic) onKeyDownG();
	}

	public static princessboutic mainScreenTrue() {
		return (princessboutic) mainScreenTrueG();
	}

	public static princessboutic mainScreenFalse() {
		return (princessboutic) mainScreenFalseG();
	}

	@Override
	public void onBackPressed() {
		Log.v("back press android", "backpressed after add");
		super.onBackPressed();
	}

	/**
	 * Unlike the neighbouring bridges, this one is an instance method, and it passes false to the
	 * base implementation.
	 */
	public princessboutic showAdDialog() {
		return (princessboutic) showAdDialogG(false);
	}
	public static void call_multilang(String var_lang){
		call_multilangG(var_lang);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns the instance stored in onCreate, or null if onCreate has not run yet.
	 */
	public static princessboutic getAd() {
		Log.e("tester", "getad");
		return (princessboutic) test1;
	}

	public void adhide() {
		super.adhide();
	}

	public void adshow() {
		super.adshow();
	}

	public void adup() {
		super.adup();
	}

	public void addown() {
		super.addown();
	}

	/**
	 * doInBackground prepares the dialog data off the UI thread using the package name and store
	 * id. onPostExecute then builds views on the UI thread.
	 */
	public class AISDialogTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			AISNewDialog2.setupDialog(test1, test1.getPackageName(), params[0]);

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		@SuppressWarnings("deprecation")
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The first run only sets shouldShowAlert to true, so the main ad can appear on later
			// runs and only while checkAd() is false.
			if (shouldShowAlert) {
				if (!Cocos2dxActivity.checkAd()) {
					if (AISNewDialog2.getMainStatus()) {
						AISNewDialog2.showMainAd();
						scaleUpView();
					}
				}
			} else {
				shouldShowAlert = true;
			}

			// The overlay is built only when at least one promo image exists, because image 0 sets
			// the aspect ratio.
			if (AISNewDialog2.moreImagesList != null
					&& AISNewDialog2.moreImagesList.size() != 0) {
				moreLayout = new RelativeLayout(test1);
				int width = AISNewDialog2.moreImagesList.get(0).getWidth();
				int height = AISNewDialog2.moreImagesList.get(0).getHeight();
				// Example: a screen width of 1080 and a 300x100 image give w=180 and
				// h=100*180/300=60, using integer arithmetic.
				int w=screenWidth / 6;
				int h = (height *w / width);
				Log.d("SH","Screen"+screenHeight);
				RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(w,h);
				
				moreLayout.setGravity(hGravity | vGravity);
				pager = new ViewPager(test1);
				
				// Padding is added only on screens taller than 1280 px.
				if(screenHeight>1280){
					pager.setPadding(20, 20, 20, 20);
				}

				// setBackground needs API 16, so older devices use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					if (AISNewDialog2.frameBitmap != null) {
						pager.setBackgroundDrawable(new BitmapDrawable(
								getResources(), AISNewDialog2.frameBitmap));
					}
				} else {
					if (AISNewDialog2.frameBitmap != null) {
						pager.setBackground(new BitmapDrawable(getResources(),
								AISNewDialog2.frameBitmap));
					}
				}
				pager.setAdapter(new MorePagerAdapter2(test1));
				pager.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AISNewDialog2.showMoreAd();
					}
				});
				Log.e("shouldShow onCreate",shouldShow+" asdasdasd");
				// The pager is still created and added when shouldShow is false; it is only made
				// invisible.
				if (!shouldShow) {
					pager.setVisibility(View.INVISIBLE);
				}
				myTimer.start();
				// The full-screen moreLayout is added either way. It holds the pager only when
				// getMoreStatus() is true.
				if (AISNewDialog2.getMoreStatus()) {
					moreLayout.addView(pager, moreParams);

				} else {
					Log.e("Attention:", "Webservice issue occured");
				}

				RelativeLayout.LayoutParams moreParams1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				addContentView(moreLayout, moreParams1);

				
				// Returning false leaves the event for the pager's own handling, such as swiping.
				// ACTION_DOWN alone opens the more ad and sets isFromMoreButton.
				pager.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (MotionEvent.ACTION_DOWN == event.getAction()) {
							AISNewDialog2.showMoreAd();
							scaleUpView();
							isFromMoreButton = true;
							Log.e("Pager", "onclicklistener");
						}

						return false;
					}
				});
				

			}

			
		}

	}
}
