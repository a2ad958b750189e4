/*
 * Android host that builds a fullscreen, keep-awake window, embeds the game view and passes itself
 * to the game as its platform handler. Toast requests become messages on a Handler, so they are
 * shown on the UI thread. Store links open a market URI and fall back to a toast on failure. init
 * starts OpenFeint, and the inited flag turns true at login; score and achievement calls return at
 * once without a network and send requests whose callbacks only log. Destroying or exiting kills
 * the process.
 */
package com.brivavan.crayoncannonpro;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivavan.crayoncannon.CrayonCannon;
import com.brivavan.crayoncannon.ICCActivityHandler;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;
import java.util.Map;

import org.brivavan.vendor.Vendor;

public class CrayonCannonActivity extends AndroidApplication implements Application, ICCActivityHandler {

	private boolean inited;
	/**
	 * Message code shared by showToast and the store-link fallbacks.
	 */
	private final int SHOW_TOAST = 4;
	/**
	 * The handler is created with the activity on the UI thread, so messages sent from the game's
	 * render thread are handled there.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_TOAST:
				// arg1 is passed as the Toast duration: 1 means LENGTH_LONG and 0 means
				// LENGTH_SHORT.
				Toast.makeText(
						CrayonCannonActivity.this,
						msg.obj.toString(),
						msg.arg1).show();
				break;
			}
			
		};
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout l = new RelativeLayout(this);
		// The window feature has to be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View gameView = initializeForView(new CrayonCannon(this), false);
		l.addView(gameView);
		setContentView(l);
		
	}


	@Override
	public void showAds(boolean show) {

		
	}


	@Override
	public boolean isLiteVersion() {
		return false;
	}


	@Override
	public void checkVendor() {
	}
	

	@Override
	public void openFeint() {
		Dashboard.open();
	}


	@Override
	public void showLeaderBoards() {
		Dashboard.openLeaderboards();
	}

	@Override
	public void showToast(String toast) {
		Message msg = new Message();
		msg.what = SHOW_TOAST;
		msg.arg1 = 1;
		msg.obj = toast;
		handler.sendMessage(msg);
	}


	@Override
	public void getFullVersion() {
		
		// Any exception, for example no app to open the market URI, shows a short toast instead.
		try {
			Uri uri = Uri.parse(Vendor.ragdollpro);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(intent);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = SHOW_TOAST;
			msg.arg1 = 0;
			msg.obj = "Need Android Market.";
			handler.sendMessage(msg);
		}
			
	}


	@Override
	public void showVendor() {
		try {
			Uri uri = Uri.parse(Vendor.vendor);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(intent);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = SHOW_TOAST;
			msg.arg1 = 0;
			msg.obj = "Need Android Market.";
			handler.sendMessage(msg);
		}
	}


	@Override
	public void init() {
		Map<String, Object> options = new HashMap<String, Object>();       
		options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
		
		
		//open_feint keys
		final OpenFeintSettings settings = new OpenFeintSettings("Crayon Cannon", 
				"YOUR_OPENFEINT_PRODUCT_KEY", 
				"YOUR_OPENFEINT_PRODUCT_SECRET", 
				"YOUR_OPENFEINT_APP_ID", 
				options);
		// The flag is set only in the login callback, so isInited stays false until a user logs
		// in.
		OpenFeint.initialize(this, settings, new OpenFeintDelegate() {
			@Override
			public void userLoggedIn(CurrentUser user) {
				super.userLoggedIn(user);
				inited = true;
			}
		});
	}


	@Override
	public boolean isInited() {
		return inited;
	}


	@Override
	public void submitScore(int score, int board) {
		// Without a network, the score is dropped and not queued.
		if (!networkEnable()) {
			return;// no network;
		}
		// The score is sent both as its value and as its display text.
		Score s = new Score(score, score + "");
		// board must be 0-3, the length of leadings.
		Leaderboard l = new Leaderboard(leadings[board]);

		s.submitTo(l, new Score.SubmitToCB() {
			public void onSuccess(boolean newHighScore) {
				System.out.println("FeintMain.submitScore(...).new SubmitToCB() {...}.onSuccess()");
			}

			public void onFailure(
					String exceptionMessage) {
				System.out.println("FeintMain.submitScore(...).new SubmitToCB() {...}.onFailure()");
			}
		});
	}


	@Override
	public void achievement(int id) {
		if (!networkEnable()) return;
		// id must be 0-13, the length of achievement.
		final Achievement ach = new Achievement(achievement[id]);
		// Callbacks only log the result, and nothing is retried.
		ach.unlock(new Achievement.UnlockCB() {
			@Override
			public void onSuccess(boolean newUnlock) {
				System.out.println(ach.percentComplete + " FeintMain.achievement(...).new UnlockCB() {...}.onSuccess()");
			}

			@Override
			public void onFailure(String exceptionMessage) {
				System.out.println("FeintMain.achievement(...).new UnlockCB() {...}.onFailure()" + exceptionMessage);
			}
		});

	}


	@Override
	public void achievement(int id, float progress, int mode) {
		if (!networkEnable()) return;
		final Achievement ach = new Achievement(achievement[id]);
		float v = 0;
		// For example, ADD with progress 10 sends percentComplete + 10; a mode other than ADD or
		// SET sends 0.
		if (mode == MODE_ADD) v = ach.percentComplete + progress;
		else if (mode == MODE_SET) v = progress;

		ach.updateProgression(v, new Achievement.UpdateProgressionCB() {
			@Override
			public void onSuccess(boolean newUnlock) {
				System.out.println(ach.percentComplete + " FeintMain.achievement(...).new UnlockCB() {...}.onSuccess()");
			}

			@Override
			public void onFailure(String exceptionMessage) {
				System.out.println("FeintMain.achievement(...).new UnlockCB() {...}.onFailure()" + exceptionMessage);
			}
		});

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Killing the process means the next launch starts fresh, including static state such as
		// CCWorld.colorImages.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	
	/**
	 * Returns true whenever an active network info object exists, whatever its connected state.
	 */
	public boolean networkEnable(){
		ConnectivityManager nManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  
		NetworkInfo nInfo = nManager.getActiveNetworkInfo();
		if(nInfo != null){
			return true;
		}
		return false;
	}
}
