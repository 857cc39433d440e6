package com.torrodex.carthrottle.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.notification.UploadPicturesForegroundNotification;
import com.torrodex.carthrottle.otto.customevents.UploadedPicturesBusEvent;
import com.torrodex.carthrottle.util.ExternalStoragePicture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.BaseIntentServiceForOtto;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;

/**
 * Uploads the selected pictures one by one while showing
 * a foreground notification.
 * 
 */
public final class UploadImagesService extends BaseIntentServiceForOtto {

	public static final int ID = 166;

	private static final String TAG = "UploadPictureService";
	private Intent intent;
	private ArrayList<ExternalStoragePicture> selectedPictures;
	
	private ArrayList<CustomImage> responses = new ArrayList<CustomImage>();
	
	private String url=null;
	
	/**
	 * In milliseconds, as SystemClock.sleep expects.
	 */
	private static final int TIMER_NO_NETWORK_SLEEP = 5000;
	private static final String EXTRA_PARCELABLE_PICTURE_LIST = "EXTRA_PARCELABLE_PICTURE_LIST";
	private static final String EXTRA_URL = "EXTRA_URL";
	
	
	

	public static void startMe(final Context context, ArrayList<ExternalStoragePicture> externalStoragePictures, String url) {

		Intent service = new Intent(context, UploadImagesService.class);
		service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.putParcelableArrayListExtra(EXTRA_PARCELABLE_PICTURE_LIST, externalStoragePictures);
		service.putExtra(EXTRA_URL, url);
		context.startService(service);
	}

	
	
	
	/**
	 * Instantiates a new upload images service.
	 */
	public UploadImagesService() {
		super("UploadPictureService");
	}

	

	@Override
	public IBinder onBind(final Intent intent) {
		return new NewMomentServiceBinder();
	}

	
	@Override
	protected void onHandleIntent(final Intent intent) {

		Logger.d(TAG, "Launching the UploadPictureService", false);

		this.intent = intent;
		uploadPictures();

	}



	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {


		//We register the service to the Otto Bus
		OttoBus.getInstance().register(this);
		// uploadPictures reads its extras from this field, not from the onHandleIntent argument.
		// It is set again from the onHandleIntent argument before each handling.
		this.intent = intent;

		return super.onStartCommand(this.intent, flags, startId);
	}


	
	
	@SuppressLint("NewApi")
	private void uploadPictures() {
		
		responses = new ArrayList<CustomImage>();
		url = intent.getExtras().getString(EXTRA_URL);
		selectedPictures = intent.getExtras().getParcelableArrayList(EXTRA_PARCELABLE_PICTURE_LIST);
		
		final int pictureCount = selectedPictures.size();
		
		Logger.e(TAG, "Images to upload : " + pictureCount, false);
			
		initForegroundNotification(pictureCount);
		
		// With zero pictures, nothing is uploaded and no event is posted.
		if(pictureCount > 0)
			uploadOneImage(0,pictureCount);

	
	}




	/**
	 *  
	 *  Recursive method to upload all the pictures one by one
	 */
	private void uploadOneImage(final int index, final int total) {
		
		// Receives the zero-based index, so the first picture is reported as 0.
		refreshForegroundNotification(index, total);

		
		File f = null;

		if(selectedPictures.get(index).getPictureType() == 2) {
			try {
				// Type 2: the resized bitmap is written to storage, with index passed along.
				f = ImageHelper.writeBitmapOnStorage(this, ImageHelper.resizeBitmapFile(selectedPictures.get(index).getPicturePath()), index);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The unreadable picture is skipped and the chain goes on with the next one.
				uploadNextOrPublish(index, total);
				return;
			}
		}
		
		//If it's a known picture 
		else if(selectedPictures.get(index).getPictureType() == 1) {
			
			
			try {
				// Type 1: the resized bitmap is inserted into the MediaStore, and its URI is
				// resolved back to a file path for the upload.
				f = new File(ImageHelper.getRealPathFromURI(this, ImageHelper.insertImageInMediaStore(this, ImageHelper.resizeBitmapFile(selectedPictures.get(index).getPicturePath()), null, null)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				uploadNextOrPublish(index, total);
				return;
			}
		}

		


		boolean uploadStarted = false;
		// Blocks the calling thread, polling every TIMER_NO_NETWORK_SLEEP ms until a network is
		// available. The loop ends once the request has been executed.
		do {
			//Make sure we have an internet connection
			if(NetworkInfoUtil.checkNetworkState(this)) {
				
				uploadStarted = true;
		        
		        Call<List<CustomImage>> uploadCall = RetrofitHelper.getUploadAPI().uploadPostImage(MyApplication.getInstance().getCurrentUser().getToken(),
		        		MyApplication.getInstance().getAdvertisingID(), 
		        		RetrofitHelper.getRequestBodyForMultipartFile("image/jpeg", f));
		        Callback<List<CustomImage>> callback = new Callback<List<CustomImage>> () {

					@Override
					public void onFailure(Call<List<CustomImage>> call, Throwable t) {
						Logger.e(TAG, "Upload ERROR : " + t.getMessage(), false);
						uploadNextOrPublish(index, total);
					}

					@Override
					public void onResponse(Call<List<CustomImage>> call, Response<List<CustomImage>> response) {
						Logger.e(TAG, "Upload SUCCESS : " + response, false);
						Logger.e(TAG, "Image upload response : " + response.raw().toString(), false);
 						// Only the first returned image is kept, and only if it is not flagged as
 						// an error. Failed images are left out, so responses can end up shorter
 						// than total.
 						if(response.body() != null && response.body().get(0) != null && !response.body().get(0).isError()) {
							responses.add(response.body().get(0));
						}
						
						//If this was the last image, publish the results, otherwise upload the next one
						if(index == total-1) {
							feedTheOttoBus(new UploadedPicturesBusEvent(responses));
						} else {
							// The next picture is started only after this one's result, so uploads run
							// strictly one after another. Any HTTP response, successful or not,
							// advances the chain.
							uploadOneImage(index + 1, total);
						}
					}
		        	
		        };
		        Response<List<CustomImage>> uploadResponse;
		        try {
		        	uploadResponse = uploadCall.execute();
		        } catch (IOException | RuntimeException e) {
		        	callback.onFailure(uploadCall, e);
		        	return;
		        }
		        callback.onResponse(uploadCall, uploadResponse);
		        



			}
			else {
				
				refreshForegroundNotificationNoNetwork();
				
				Logger.d(TAG, "No connection found", false);
				Logger.d(TAG, "Sleeping for +  " + TIMER_NO_NETWORK_SLEEP, false);
				SystemClock.sleep(TIMER_NO_NETWORK_SLEEP);
			}
		}
		while(!uploadStarted);
		
	}


	
	
	
	private void uploadNextOrPublish(final int index, final int total) {
		if(index == total-1) {
			feedTheOttoBus(new UploadedPicturesBusEvent(responses));
		} else {
			uploadOneImage(index + 1, total);
		}
	}



	// Shows the initial foreground notification
    public void initForegroundNotification(int imageCount) {
    	// Every notification here uses ID, so each later startForeground call replaces it instead
    	// of adding a new one. It is shown even when there are no pictures.
    	startForeground(ID, UploadPicturesForegroundNotification.getNotification(this, getResources().getString(R.string.notification_foreground_uploading_pictures_title), getResources().getQuantityString(R.plurals.notification_foreground_uploading_pictures, imageCount, imageCount)));
    }
     
    
    
    
    public void refreshForegroundNotification(int index, int total) {
    	startForeground(ID, UploadPicturesForegroundNotification.getNotification(this, getResources().getString(R.string.notification_foreground_uploading_pictures_title), getResources().getString(R.string.notification_foreground_uploading_pictures_content, index, total)));
    }
    
    
    
    public void refreshForegroundNotificationNoNetwork() {
    	startForeground(ID, UploadPicturesForegroundNotification.getNotification(this, getResources().getString(R.string.notification_foreground_uploading_pictures_title), getResources().getString(R.string.notification_foreground_uploading_pictures_content_no_network)));
    }
    
    


	@Override
	public void onDestroy() {
		OttoBus.getInstance().unregister(this);
		Logger.d(TAG, "Stopping the UploadPictureService", false);
		super.onDestroy();
	}


	/** 
	 * An instance of this class will be returned
	 * by our onBind() method.
	 * 
	 */
	public class NewMomentServiceBinder extends Binder {
		UploadImagesService getService() {
			return UploadImagesService.this;
		}
	}






}
