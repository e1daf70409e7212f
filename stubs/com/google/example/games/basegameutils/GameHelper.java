// Stand-in for Google's sample GameHelper (Play Games sign-in helper): the state and steps the launcher uses; it reaches no server.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public static final int CLIENT_GAMES = 1;
	public static final int RC_RESOLVE = 9001;
	public static final String ACTION_SIGN_IN = "games.SIGN_IN";
	static final String TAG = "GameHelper";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static class SignInFailureReason {
		public final int serviceErrorCode;
		public final int activityResultCode;

		public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
			this.serviceErrorCode = serviceErrorCode;
			this.activityResultCode = activityResultCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(service error " + serviceErrorCode + ", activity result "
					+ GameHelperUtils.activityResponseCodeToString(activityResultCode) + ")";
		}
	}

	public boolean mDebugLog;
	public boolean mSetupDone;
	public GameHelperListener mListener;
	public int mRequestedClients = CLIENT_GAMES;
	public GoogleApiClient.Builder mGoogleApiClientBuilder;
	public Activity mActivity;
	public Context mAppContext;
	public Api.ApiOptions mGamesApiOptions;
	public GoogleApiClient mGoogleApiClient;
	public boolean mSignInCancelled;
	public boolean mConnectOnStart = true;
	public boolean mConnecting;
	public boolean mUserInitiatedSignIn;
	public ConnectionResult mConnectionResult;
	public boolean mExpectingResolution;
	public SignInFailureReason mSignInFailureReason;
	public int mMaxAutoSignInAttempts = 3;
	public Handler mHandler = new Handler(Looper.getMainLooper());

	public GameHelper(Activity activity) {
		mActivity = activity;
		mAppContext = activity.getApplicationContext();
	}

	public void debugLog(String message) {
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}

	public static void logWarn(String message) {
		Log.w(TAG, message);
	}

	public static void logError(String message) {
		Log.e(TAG, message);
	}

	public void assertConfigured(String operation) {
		if (!mSetupDone) {
			String error = operation + " needs setup to run first";
			logError(error);
			throw new IllegalStateException(error);
		}
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public int getSignInCancellations() {
		return mAppContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE)
				.getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
	}

	public void notifyListener(boolean success) {
		debugLog("Notifying listener: " + (success ? "sign-in succeeded" : "sign-in failed"));
		if (mListener != null) {
			if (success) {
				mListener.onSignInSucceeded();
			} else {
				mListener.onSignInFailed();
			}
		}
	}

	/** Connects the client again, dropping any earlier failure. */
	public void connect() {
		if (mGoogleApiClient.isConnected()) {
			debugLog("Already connected.");
			return;
		}
		mConnecting = true;
		mConnectionResult = null;
		mGoogleApiClient.connect();
	}

	/** Asks the player to sign in; the answer comes back to onActivityResult with RC_RESOLVE. */
	public void resolveConnectionResult() {
		if (mExpectingResolution) {
			debugLog("Already expecting a resolution.");
			return;
		}
		if (mActivity == null) {
			debugLog("No activity to resolve the connection result with.");
			return;
		}
		mExpectingResolution = true;
		// A plain sign-in intent is always started here, while the sample helper starts the
		// connection result's own resolution and gives up when there is none.
		mActivity.startActivityForResult(new Intent(ACTION_SIGN_IN), RC_RESOLVE);
	}

	/** Stops trying: no connect on the next start, and the listener hears of the failure. */
	public void giveUp(SignInFailureReason reason) {
		mConnectOnStart = false;
		mGoogleApiClient.disconnect();
		mSignInFailureReason = reason;
		mConnecting = false;
		// No failure dialog is shown here, while the sample helper shows one before it tells the
		// listener.
		logWarn("Giving up: " + reason);
		notifyListener(false);
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected: connected.");
		mConnectionResult = null;
		mSignInFailureReason = null;
		mConnecting = false;
		mUserInitiatedSignIn = false;
		// mConnectOnStart is not set back to true and the hint is not read, while the sample
		// helper turns it back on and reads invitations from the hint.
		notifyListener(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("onConnectionFailed: error " + result.getErrorCode());
		mConnectionResult = result;
		// Automatic sign-in stops asking once the player has cancelled often enough.
		if (!mUserInitiatedSignIn && getSignInCancellations() >= mMaxAutoSignInAttempts) {
			mConnecting = false;
			notifyListener(false);
			return;
		}
		resolveConnectionResult();
	}
}
