/*
 * Defines the contract for the sign-in screen. The presenter validates fields, sends email,
 * password-reset and third-party sign-in calls, and handles their Retrofit responses. The view
 * shows validation errors and, when offline, gets back the inputs of the call that could not be
 * made.
 */
package com.torrodex.carthrottle.mvp;

import android.support.v4.app.FragmentActivity;

import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.mvp.base.BaseActivityView;
import com.torrodex.carthrottle.mvp.base.BasePresenter;
import com.torrodex.carthrottle.network.response.ServerResponseError;

import retrofit2.Response;

public interface SigninMVP
{
	interface View extends BaseActivityView
	{
		void showErrorInvalidEmailAddress();

		void showErrorInvalidPassword();

		/**
		 * Each noNetwork callback carries the values of the attempted call, so the same request
		 * can be built again later.
		 */
		void noNetworkForSignin(String email, String password);

		void noNetworkForPasswordReset();

		void noNetworkForSigninWithThirdPartyApi(String type, String token, String secretHeader);

	}

	interface Presenter extends BasePresenter
	{
		boolean checkFieldsForSignin(String email, String password);

		void signIn(String email, String password);

		/**
		 * Receives the Retrofit response together with the email and password that produced it.
		 */
		void onSignin(String email, Response<ServerResponseUser> responseEntity, String password);

		boolean checkFieldsForPasswordReset(String email);

		void resetPassword(String email);

		void onResetPassword(String email, Response<ServerResponseError> responseEntity, String error);

		void signInWithThirdPartyAPI(String email, String token, String secretHeader);

		void startGoogleSignIn(FragmentActivity activity);
	}
}
