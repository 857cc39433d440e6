package com.torrodex.carthrottle.service.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.post.light.PostLight;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.BaseIntentServiceForOtto;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;

/**
 * Sets a reminder for a post and dismisses its notification
 * 
 */
public final class PostRemindMeLaterService extends BaseIntentServiceForOtto {

	public static final int ID = 97635;
	
	
	private static final String TAG = "PostRemindMeLaterService";
	private Intent intent;
	private int idPost = 0;
	private static final String EXTRA_POST_ID = "EXTRA_POST_ID";

	
	

	
	/**
	 * Builds the intent for a notification action. It does not start the service itself.
	 */
	public static Intent getIntentForNotification(final Context context, int idPost) {
		
		Intent service = new Intent(context, PostRemindMeLaterService.class);
		service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.putExtra(EXTRA_POST_ID, idPost);
		
		return service;
	}




	/**
	 * Instantiates a new post remind me later service.
	 */
	public PostRemindMeLaterService() {
		super("PostRemindMeLaterService");
	}

	

	@Override
	public IBinder onBind(final Intent intent) {
		return new NewMomentServiceBinder();
	}

	
	@Override
	protected void onHandleIntent(final Intent intent) {

		Logger.d(TAG, "Launching the PostRemindMeLaterService", false);
		
		// Replaces the intent stored by onStartCommand with the one this worker call is handling.
		this.intent = intent;
		
		justDoIt();


	}



	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
				
		//We register the service to the Otto Bus
		OttoBus.getInstance().register(this);
		this.intent = intent;
		
		return super.onStartCommand(this.intent, flags, startId);
	}



	private void justDoIt() {
		// getInt yields 0 when the extra is absent.
		idPost = intent.getExtras().getInt(EXTRA_POST_ID);
		final int postId = idPost;
				
		
		// Without a network, nothing is sent and the notification stays.
		if(NetworkInfoUtil.checkNetworkState(this)) {
			RetrofitHelper.getPostsAPI().setPostReminder(MyApplication.getInstance().getCurrentUser().getToken(), 
					MyApplication.getInstance().getAdvertisingID(), idPost).enqueue(new Callback<PostLight>() {

						@Override
						public void onFailure(Call<PostLight> call, Throwable t) {
							Logger.e(TAG, t.getMessage(), false);
						}

						@Override
						public void onResponse(Call<PostLight> call, Response<PostLight> response) {
							Logger.e(TAG, response.raw().toString(), false);
							if(response.isSuccessful()) {
								GreenRobotNotificationCompat.dismissNotification(PostRemindMeLaterService.this, postId);
							}
						}
						
					});
			
			// The post id doubles as the notification id, so the post's notification must have
			// been posted under that id. It is dismissed only once the request has succeeded.
		}
	}

	



	@Override
	public void onDestroy() {
		OttoBus.getInstance().unregister(this);
		Logger.d(TAG, "Stopping the PostRemindMeLaterService", false);
		super.onDestroy();
	}


	/** 
	 * An instance of this class will be returned
	 * by our onBind() method.
	 * 
	 */
	public class NewMomentServiceBinder extends Binder {
		PostRemindMeLaterService getService() {
			return PostRemindMeLaterService.this;
		}
	}

}
