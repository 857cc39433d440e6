package com.torrodex.carthrottle.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.device.Device;
import com.torrodex.carthrottle.model.device.Devices;
import com.torrodex.carthrottle.network.UpdateDeviceTokenRequest;
import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.torrodex.carthrottle.preference.MySharedPreferencesAppVersion;
import com.selronix.greenrobotutils.library.device.CurrentApp;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.squareup.otto.Subscribe;

import silk.cremy.com.silk.device.DeviceUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class UpdateDeviceTokenService extends Service {

	/** Unique service Id registered in the app. */
	public static final int ID = 8;
	private static final String TAG = "UpdateDeviceTokenService";


	public static void startMe(final Context context) {
		Intent service = new Intent(context, UpdateDeviceTokenService.class);
		service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(service);
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return new UpdateDeviceTokenServiceBinder();
	}



	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {

		Logger.d(TAG, "Launching the UpdateDeviceTokenService", false);

		//We register the service to the Otto Bus
		OttoBus.getInstance().register(this);

		//we make sure the server is already aware of my existence
		if(!MySharedPreferences.isFirstTime(this))
			updateDeviceToken();
		else
			stopSelf();

		return super.onStartCommand(intent, flags, startId);
	}


	private void updateDeviceToken() {

		Device myDevice = new Device();

		myDevice.setApp_version(CurrentApp.getAppVersionName(this));
		myDevice.setDevice_push_notification_id(MySharedPreferences.getGcmId(this));
		myDevice.setDevice_uuid(MySharedPreferences.getDeviceUUID(this));
		myDevice.setDevice_version(DeviceUtil.getReleaseVersion());
		myDevice.setDevice_model_name(DeviceUtil.getDeviceName(""));

		// The request is asynchronous. Its result arrives on the bus as a BusEventString tagged
		// 14.
		UpdateDeviceTokenRequest.go(myDevice, MyApplication.getInstance().getCurrentUser().getUser().getId(), 
				new VolleyStringListener(14), 
				new VolleyStringListenerError(14));
	}


	
	
	
	@Subscribe
	public void onUpdateDeviceTokenEventReceived(final BusEventString event) {
		
		Logger.e(TAG, event.getResponse(), false);

		//make sure that the event is from this service
		if(event.getTag() == 14) {
			if(event.isSuccess()) {
				try {

					//We extract the data from the JSON response
					Devices validatedDevices  = new Devices();

					validatedDevices = GSONHelper.fromJSON(event.getResponse(), Devices.class);
					
					Logger.e(TAG, "Device info successfully updated on the server...", false);
					
					
					// Both preferences are reset only after the response parses as Devices. If
					// parsing throws, they keep their values.
					MySharedPreferences.setGCMIDUpdateNeeded(this, false);
					MySharedPreferencesAppVersion.updateInstalledVersionCode(this);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			stopSelf();
		}
	}






	@Override
	public void onDestroy() {
		OttoBus.getInstance().unregister(this);
		Logger.d(TAG, "Stopping the UpdateDeviceTokenService", false);
		super.onDestroy();
	}





	/** 
	 * An instance of this class will be returned
	 * by our onBind() method.
	 * 
	 */
	public class UpdateDeviceTokenServiceBinder extends Binder {
		UpdateDeviceTokenService getService() {
			return UpdateDeviceTokenService.this;
		}
	}




}
