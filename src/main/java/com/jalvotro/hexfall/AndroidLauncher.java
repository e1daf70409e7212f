/*
 * Android entry activity that boots the libGDX game and gives it platform features: leaderboards,
 * achievements, ads, analytics, billing and external links. onCreate builds the Google API client
 * by setting the GameHelper fields directly, maps Achievement values to resource ids and picks an
 * audio sample rate. It then passes the ad handler, this service object, the audio parameters and
 * the tracker to MainGame. onStart connects the client and onStop disconnects it, while signIn2
 * and onActivityResult drive user sign-in and its resolution result. runDelayed caches loaded
 * leaderboard scores in fields that getScore reads.
 */
package com.jalvotro.hexfall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.GameHelperUtils;
import com.jalvotro.hexfall.events.AdHandler;
import com.jalvotro.hexfall.grid.StringMap;
import com.jalvotro.hexfall.mode.GameMode;
import com.jalvotro.hexfall.game.MainGame;
import com.jalvotro.hexfall.services.GameServices;

import java.util.HashMap;
import java.util.Map;

public class AndroidLauncher extends AndroidApplication implements GameServices {

	/**
	 * Created in onCreate and returned by getPlatform.
	 */
	protected AdHandler adHandler;
    /**
     * Set by setApplicationLogger and returned by getApplicationLogger; null until set.
     */
    protected ApplicationLogger applicationLogger;
    /**
     * Created and configured in onCreate; onStart and onStop use its client, so they depend on
     * that setup having run.
     */
    private GameHelper gameHelper;
    /**
     * Maps each Achievement to its Play Games id from string resources; filled in onCreate.
     */
    private Map<Achievement,String> achievementNames;
    
	// Scores last loaded from the leaderboards, -1 until loaded
    protected Long leaderboardScore = -1l;
    protected Long emeraldScore = -1l;
	 
    /**
     * Starts a sign-in the user asked for, on the UI thread. It clears the stored cancellation
     * count and the cancelled flag and turns on connect-on-start. It then reports success at once
     * if already connected, or returns if a connect is under way. Otherwise it resumes a pending
     * resolution if one exists, or starts a fresh connect.
     */
    private void signIn2() {
        try {
            this.runOnUiThread(new Runnable() {
                public final void run() {
                    gameHelper.debugLog("beginUserInitiatedSignIn: resetting attempt count.");
                    // Reset to 0 here because onActivityResult adds one to this stored count on
                    // each cancelled resolution.
                    SharedPreferences.Editor editor = gameHelper.mAppContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).edit();
                    editor.putInt("KEY_SIGN_IN_CANCELLATIONS", 0);
                    editor.commit();
                    gameHelper.mSignInCancelled = false;
                    gameHelper.mConnectOnStart = true;
                    if (gameHelper.mGoogleApiClient.isConnected()) {
                        GameHelper.logWarn("beginUserInitiatedSignIn() called when already connected. Calling listener directly to notify of success.");
                        gameHelper.notifyListener(true);
                        return;
                    }
                    if (gameHelper.mConnecting) {
                        GameHelper.logWarn("beginUserInitiatedSignIn() called when already connecting. Be patient! You can only call this method after you get an onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable the sign-in button on startup and also when it's clicked, and re-enable when you get the callback.");
                        return;
                    }
                    gameHelper.debugLog("Starting USER-INITIATED sign-in flow.");
                    gameHelper.mUserInitiatedSignIn = true;
                    if (gameHelper.mConnectionResult != null) {
                        gameHelper.debugLog("beginUserInitiatedSignIn: continuing pending sign-in flow.");
                        gameHelper.mConnecting = true;
                        gameHelper.resolveConnectionResult();
                        return;
                    }
                    gameHelper.debugLog("beginUserInitiatedSignIn: starting new sign-in flow.");
                    gameHelper.mConnecting = true;
                    gameHelper.connect();
                }
            });

        } catch (Exception ex) {
            Gdx.app.log("MainActivity", "Log in failed: " + ex.getMessage() + ".");
        }
    }

	/**
	 * @return The first sample rate the device supports for recording, or 0 if none
	 */
	private static int findSampleRate() {

		// Tries 48 kHz first, then 44.1 kHz. getMinBufferSize returns a negative error code for an
		// unsupported setting, so only a positive size counts as support.
		for (int rate : new int[]{48000, 44100}) {
			int minBufferSize = AudioRecord.getMinBufferSize(rate, 1, 2);
			
			if (minBufferSize > 0) {
				return rate;
			}
		}
		return 0;
	}

	@Override
	public final void rateApp() {
		// Opens the game's store page with whichever app handles the view intent.
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.jalvotro.hexfall")));
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void showLeaderboard(int mode) {
		// While signed out, no leaderboard opens; signIn2 starts sign-in, and the user must ask
		// again once connected.
		if (gameHelper.isSignedIn()) {
			Leaderboards leaderboard;
			GoogleApiClient apiClient = this.gameHelper.getApiClient();
			if (mode == GameMode.ModeKind.STANDARD) {
				leaderboard = Games.Leaderboards;
				// Request code 1 is not 9001, so onActivityResult ignores the result of this
				// screen.
				startActivityForResult(leaderboard.getLeaderboardIntent(apiClient, this.getString(R.string.leaderboard_leaderboard)), 1);
			} else {
				leaderboard = Games.Leaderboards;
				startActivityForResult(leaderboard.getLeaderboardIntent(apiClient, this.getString(R.string.leaderboard_leaderboard__emerald)), 1);
			}
		} else {
			signIn2();
		}
	}

	/**
	 * Does nothing while signed out; the unlock is not queued for later.
	 */
	@Override
	public final void unlockAchievement(Achievement achievement) {
		if (gameHelper.isSignedIn()) {
			Games.Achievements.unlock(this.gameHelper.getApiClient(), achievementNames.get(achievement));
		}
	}

	/**
	 * Loads the current player's all-time, social-collection score from the mode's leaderboard,
	 * caches it in leaderboardScore or emeraldScore, then posts task to the libGDX thread. The
	 * task runs only when signed in and a score comes back; otherwise it never runs and getScore
	 * keeps the previous value.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void runDelayed(final Runnable task, int mode) {
		if (this.gameHelper.isSignedIn()) {
			if (mode == GameMode.ModeKind.STANDARD) {
				Games.Leaderboards.loadCurrentPlayerLeaderboardScore(this.gameHelper.getApiClient(), this.getString(R.string.leaderboard_leaderboard), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_SOCIAL).setResultCallback(new ResultCallback() {
					public final void onResult(Result result) {
						// The cast is needed because the raw ResultCallback hands back a plain
						// Result.
						Leaderboards.LoadPlayerScoreResult scoreResult = (Leaderboards.LoadPlayerScoreResult) result;
						if (scoreResult != null && scoreResult.getScore() != null) {
							leaderboardScore = scoreResult.getScore().getRawScore();
							// Posting moves the task from the API callback onto the game loop,
							// where it can read the score just cached.
							Gdx.app.postRunnable(task);
						}
					}
				});
			} else {
				Games.Leaderboards.loadCurrentPlayerLeaderboardScore(this.gameHelper.getApiClient(), this.getString(R.string.leaderboard_leaderboard__emerald), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_SOCIAL).setResultCallback(new ResultCallback() {
					public final void onResult(Result result) {
						Leaderboards.LoadPlayerScoreResult scoreResult = (Leaderboards.LoadPlayerScoreResult) result;
						if (scoreResult != null && scoreResult.getScore() != null) {
							emeraldScore = scoreResult.getScore().getRawScore();
							Gdx.app.postRunnable(task);
						}
					}
				});
			}
		}
	}

	/**
	 * Any mode other than EMERALD sends the same score to both the standard and diamond
	 * leaderboards. Returns true once the submissions are issued while signed in, not when they
	 * are accepted; returns false when signed out, and then nothing is sent.
	 */
	@Override
	public final boolean submitScore(final Long score, int mode) {
		if (this.gameHelper.isSignedIn()) {
			if (mode == GameMode.ModeKind.EMERALD) {
				Games.Leaderboards.submitScore(this.gameHelper.getApiClient(), this.getString(R.string.leaderboard_leaderboard__emerald), score);
			} else {
				Games.Leaderboards.submitScore(this.gameHelper.getApiClient(), this.getString(R.string.leaderboard_leaderboard), score);
				Games.Leaderboards.submitScore(this.gameHelper.getApiClient(), this.getString(R.string.leaderboard_leaderboard__diamond), score);
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the value runDelayed cached, -1 until a load has succeeded. EMERALD reads
	 * emeraldScore and every other mode reads leaderboardScore.
	 */
	@Override
	public final Long getScore(int mode) {
		if (mode == GameMode.ModeKind.EMERALD) {
			return this.emeraldScore;
		}
		return this.leaderboardScore;
	}

	/**
	 * Opens a fixed web page with whichever app handles the view intent.
	 */
	@Override
	public final void connectFacebook() {
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/example.page")));
	}

	/**
	 * Opens a fixed web page; the Play Games sign-in flow is started by signIn2, not here.
	 */
	@Override
	public final void signIn() {
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://music.example/")));
	}

	/**
	 * Uses the same request code 1 as showLeaderboard and the same fallback to signIn2 while
	 * signed out.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void showAchievements() {
		if (this.gameHelper.isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(this.gameHelper.getApiClient()), 1);
		} else {
			signIn2();
		}
	}

	@Override
	public final AdHandler getPlatform() {
		return this.adHandler;
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return applicationLogger;
	}
	
	/**
	 * Handles only request code 9001, the result of a sign-in resolution. RESULT_OK (-1) and 10001
	 * both reconnect. Cancellation (0) stops connecting, turns off connect-on-start, disconnects,
	 * raises the stored cancellation count and reports failure. Any other code gives up.
	 */
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		gameHelper.debugLog("onActivityResult: req=" + (requestCode == 9001 ? "RC_RESOLVE" : String.valueOf(requestCode))
				+ ", resp=" + GameHelperUtils.activityResponseCodeToString(responseCode));
		if (requestCode != 9001) {
			gameHelper.debugLog("onActivityResult: request code not meant for us. Ignoring.");
			return;
		}
		// Cleared before the connecting check, so the resolution flag is reset even when the
		// result is then ignored.
		gameHelper.mExpectingResolution = false;
		if (!gameHelper.mConnecting) {
			gameHelper.debugLog("onActivityResult: ignoring because we are not connecting.");
			return;
		}
		if (responseCode == -1) {
			gameHelper.debugLog("onAR: Resolution was RESULT_OK, so connecting current client again.");
			gameHelper.connect();
			return;
		}
		if (responseCode == 10001) {
			gameHelper.debugLog("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
			gameHelper.connect();
			return;
		}
		if (responseCode == 0) {
			gameHelper.debugLog("onAR: Got a cancellation result, so disconnecting.");
			gameHelper.mSignInCancelled = true;
			gameHelper.mConnectOnStart = false;
			gameHelper.mUserInitiatedSignIn = false;
			gameHelper.mSignInFailureReason = null;
			gameHelper.mConnecting = false;
			gameHelper.mGoogleApiClient.disconnect();
			int previousCancellations = gameHelper.getSignInCancellations();
			int cancellations = gameHelper.getSignInCancellations();
			SharedPreferences.Editor editor = gameHelper.mAppContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).edit();
			// The stored count grows by one per cancelled resolution, e.g. 2 becomes 3; signIn2
			// sets it back to 0.
			int newCancellations = cancellations + 1;
			editor.putInt("KEY_SIGN_IN_CANCELLATIONS", newCancellations);
			editor.commit();
			gameHelper.debugLog("onAR: # of cancellations " + previousCancellations + " --> " + newCancellations + ", max " + gameHelper.mMaxAutoSignInAttempts);
			gameHelper.notifyListener(false);
			return;
		}
		gameHelper.debugLog("onAR: responseCode=" + GameHelperUtils.activityResponseCodeToString(responseCode) + ", so giving up.");
		// The failure reason pairs the pending connection's error code with the activity response
		// code.
		gameHelper.giveUp(new GameHelper.SignInFailureReason(gameHelper.mConnectionResult.getErrorCode(), responseCode));
	}

	/**
	 * Order matters here. Window flags are set before libGDX's initialize installs its view, and
	 * the helper is fully configured before onStart connects its client.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        gameHelper = new GameHelper(this);
        gameHelper.mDebugLog = true;
        this.gameHelper.debugLog("Debug log enabled.");
        GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {

			@Override
			public void onSignInFailed() {}

			@Override
			public void onSignInSucceeded() {
				
			}
		};
        // A helper can be set up only once; a second pass throws IllegalStateException.
        if (gameHelper.mSetupDone) {
            GameHelper.logError("GameHelper: you cannot call GameHelper.setup() more than once!");
            throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
        }
        gameHelper.mListener = listener;
        gameHelper.debugLog("Setup: requested clients: " + gameHelper.mRequestedClients);
        // Creates a client builder only when none was supplied, adding APIs and scopes according
        // to the mRequestedClients bits.
        if (gameHelper.mGoogleApiClientBuilder == null) {
            if (gameHelper.mSetupDone) {
                GameHelper.logError("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
                throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
            }
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(gameHelper.mActivity, gameHelper, gameHelper);
            // requested client flags: 1 = games, 2 = plus, 8 = snapshots
            if ((gameHelper.mRequestedClients & 1) != 0) {
                builder.addApi(Games.API, gameHelper.mGamesApiOptions);
                builder.addScope(Games.SCOPE_GAMES);
            }
            if ((gameHelper.mRequestedClients & 2) != 0) {
                builder.addApi(Plus.API);
                builder.addScope(Plus.SCOPE_PLUS_LOGIN);
            }
            if ((gameHelper.mRequestedClients & 8) != 0) {
                builder.addScope(Drive.SCOPE_APPFOLDER);
                builder.addApi(Drive.API);
            }
            gameHelper.mGoogleApiClientBuilder = builder;
        }
        gameHelper.mGoogleApiClient = gameHelper.mGoogleApiClientBuilder.build();
        // The builder is dropped once built, and mSetupDone marks setup as finished, which the
        // check above uses to reject a second setup.
        gameHelper.mGoogleApiClientBuilder = null;
        gameHelper.mSetupDone = true;
        // Each Achievement value is keyed to the id string stored in resources.
        achievementNames = new HashMap<Achievement,String>();
        achievementNames.put(Achievement.StarMaker, this.getString(R.string.achievement_star_maker));
        achievementNames.put(Achievement.DoubleCluster, this.getString(R.string.achievement_double_cluster));
        achievementNames.put(Achievement.Learner, this.getString(R.string.achievement_learner));
        achievementNames.put(Achievement.Experimented, this.getString(R.string.achievement_experimented));
        achievementNames.put(Achievement.Survivor1, this.getString(R.string.achievement_survivor_i));
        achievementNames.put(Achievement.AroundTheStar, this.getString(R.string.achievement_around_the_star));
        achievementNames.put(Achievement.BombTamer, this.getString(R.string.achievement_bomb_tamer));
        achievementNames.put(Achievement.BombDestroyer, this.getString(R.string.achievement_bomb_destroyer));
        achievementNames.put(Achievement.Jackpot, this.getString(R.string.achievement_jackpot));
        achievementNames.put(Achievement.Survivor2, this.getString(R.string.achievement_survivor_ii));
        achievementNames.put(Achievement.DiamondMaker, this.getString(R.string.achievement_diamond_maker));
        achievementNames.put(Achievement.DiamondMaster, this.getString(R.string.achievement_diamond_master));
        achievementNames.put(Achievement.Mastermind, this.getString(R.string.achievement_mastermind));
        achievementNames.put(Achievement.Survivor3, this.getString(R.string.achievement_survivor_iii));
        achievementNames.put(Achievement.Godly, this.getString(R.string.achievement_godly));
        achievementNames.put(Achievement.Champion, this.getString(R.string.achievement_hexfall_champion));
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.r = true;
        StringMap audioParameters = new StringMap();
        // Integer division gives whole kHz: 48000 becomes "48kHz", 44100 becomes "44kHz", and 0
        // (no supported rate) adds no entry.
        Integer sampleRate = findSampleRate() / 1000;
        if(sampleRate>0){
        	audioParameters.put("soundSampleRate",sampleRate.toString()+"kHz");
        }
		// Constructing the tracker also installs the crash-reporting exception handler for the
		// whole process.
		AnalyticsTracker tracker = new AnalyticsTracker(this.getApplication());
		adHandler = new AdManager(this);
		PurchaseSystem.a(new com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling(this));
        // Comes last so the ad handler, audio parameters and tracker all exist when the game
        // receives them, with this activity as its GameServices.
        this.initialize(new MainGame(this.adHandler,this,audioParameters,tracker), config);
	}
	
	/**
	 * Binds the helper again to this activity and the application context on each start, since
	 * onStop clears the activity reference. Connects if connect-on-start is on and the client is
	 * not yet connected. Otherwise it reports a sign-in failure to the listener one second later
	 * through the helper's handler.
	 */
	@Override
	protected void onStart() {
        super.onStart();
        this.gameHelper.mActivity = this;
        this.gameHelper.mAppContext = getApplicationContext();
        this.gameHelper.debugLog("onStart");
        gameHelper.assertConfigured("onStart");
        if (this.gameHelper.mConnectOnStart) {
            if (this.gameHelper.mGoogleApiClient.isConnected()) {
                Log.w("GameHelper", "GameHelper: client was already connected on onStart()");
            } else {
            	this.gameHelper.debugLog("Connecting client.");
            	this.gameHelper.mConnecting = true;
                this.gameHelper.mGoogleApiClient.connect();
            }
        } else {
        	this.gameHelper.debugLog("Not attempting to connect becase mConnectOnStart=false");
        	this.gameHelper.debugLog("Instead, reporting a sign-in failure.");
            this.gameHelper.mHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                	gameHelper.notifyListener(false);
                }
            }, 1000L);
        }
    }
	
	/**
	 * Disconnects whenever the activity stops, so onStart reconnects on return. Clearing
	 * mConnecting and mExpectingResolution makes onActivityResult ignore a resolution result that
	 * arrives later.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		gameHelper.debugLog("onStop");
        gameHelper.assertConfigured("onStop");
        if (gameHelper.mGoogleApiClient.isConnected()) {
        	gameHelper.debugLog("Disconnecting client due to onStop");
            gameHelper.mGoogleApiClient.disconnect();
        } else {
        	gameHelper.debugLog("Client already disconnected when we got onStop.");
        }
        
        // let go of the Activity reference
        gameHelper.mConnecting = false;
        gameHelper.mExpectingResolution = false;
        gameHelper.mActivity = null;
	}
	
	@Override
	public void setApplicationLogger(ApplicationLogger applicationLogger) {
		this.applicationLogger = applicationLogger;
	}

}
