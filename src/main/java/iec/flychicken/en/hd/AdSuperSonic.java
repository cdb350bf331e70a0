/*
 * Wraps the Supersonic SDK's rewarded-video publisher. initSuperSonicsSDK creates the publisher
 * and registers rewardedVideoListener, whose callbacks report readiness and credited coins to the
 * caller's SuperSonicAdLitener. resume, pause, destroy and showVideo pass through to the publisher
 * and do nothing until init has run. When a video closes, the listener reads flags on the shared
 * GameMID.sc canvas and shows a toast. It then either marks the game as failed or schedules
 * ContinueGame on the activity's handler.
 */
package iec.flychicken.en.hd;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import iec.fishescape.free.R;
import iec.utils.MD5;
import iec.utils.Utils;

public class AdSuperSonic {
	private String userId = "formal_user";
	private String applicationKey = "";
	public static final int STATE_INIT = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_NO_VIDEO = 2;
	Context mContext;
	private SSAPublisher mSSAPublisher;
	private SuperSonicAdLitener listener;
	
	int state = STATE_INIT;
	int num_of_video = 0;
	
	/**
	 * Only stores the context and key; no SDK work happens until initSuperSonicsSDK.
	 */
	public AdSuperSonic(Context c, String ak) {
		mContext = c;
		applicationKey = ak;
	}

	public interface SuperSonicAdLitener {
		public void onReceive(boolean ready);
		public void getCoin(int coin);
	}
	
	public void initSuperSonicsSDK(SuperSonicAdLitener listener) {
		mSSAPublisher = SSAFactory.getPublisherInstance(mContext);
		// The listener is stored before initRewardedVideo, so callbacks arriving from the SDK can
		// reach it.
		this.listener = listener;
		// The id is the userId prefix followed by the MD5 digest of the device id, so it stays
		// stable for a device.
		String uniqueId = userId + MD5.md5sumString(Utils.getDeviceId(mContext));			
		mSSAPublisher.initRewardedVideo(applicationKey, uniqueId,	null, rewardedVideoListener);
	}
	
	public void showVideo(){
		if(mSSAPublisher!=null){
			mSSAPublisher.showRewardedVideo();
		}
	}
	
	/**
	 * Holds the count from the last successful init and stays 0 until then.
	 */
	public int getVideoNumbers(){
		return num_of_video;
	}
	
	public void destroy(){
		if(mSSAPublisher!=null){
			mSSAPublisher.release(mContext);
		}
	}
	
	public void resume(){
		if(mSSAPublisher!=null){
			mSSAPublisher.onResume(mContext);
		}
	}
	
	public void pause(){
		if(mSSAPublisher!=null){
			mSSAPublisher.onPause(mContext);
		}
	}
	
	OnRewardedVideoListener rewardedVideoListener = new OnRewardedVideoListener() {
		@Override
		public void onRVNoMoreOffers() {
			Log.d("super sonics", "onRVNoMoreOffers");
			listener.onReceive(false);
		}

		@Override
		public void onRVInitSuccess(AdUnitsReady aur) {			
			if(aur==null){
				listener.onReceive(false);
			}else{
				try {
				// The SDK reports the count as a string. A non-numeric value falls back to 1, so
				// readiness is still reported as true.
				num_of_video = Integer.parseInt(aur.getNumOfAdUnits());
				} catch (NumberFormatException e) {
					num_of_video = 1;
					e.printStackTrace();
				}
				Log.d("super sonics", "onRVInitSuccess getNumOfAdUnits="+ aur.getNumOfAdUnits());
				listener.onReceive(true);
			}
		}

		@Override
		public void onRVInitFail(String err) {
			Log.d("super sonics", "onRVInitFail "+ err);
			listener.onReceive(false);
		}

		@Override
		public void onRVGeneric(String eventName, String eventData) {
			Log.d("super sonics", "onRVGeneric <"+eventName+"> <"+eventData+">");
		}
		
		@Override
		public void onRVAdCredited(int amount) {
			Log.d("super sonics", "onRVAdCredited "+ amount);
			listener.getCoin(amount);
		}

		@Override
		public void onRVAdClosed() {
			Log.d("super sonics", "onRVAdClosed");
			Log.d("super sonics", "isWatchSuperSonicComplete-----"+GameMID.sc.isWatchSuperSonicComplete);
			// An incomplete watch sets failure, and isLoadSuperSonic picks between the two failure
			// messages.
			if(!GameMID.sc.isWatchSuperSonicComplete){
				if(!GameMID.sc.isLoadSuperSonic){
					Toast.makeText(GameMID.gm, R.string.failure_load_continue_game_tip, Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(GameMID.gm, R.string.no_continue_game_tip, Toast.LENGTH_LONG).show();
				}
				GameMID.sc.failure=true;
			}else{
				Toast.makeText(GameMID.gm, R.string.continue_game_tip, Toast.LENGTH_LONG).show();
				// ContinueGame runs 3 × 1000 = 3000 ms later on GameMID's handler, while the long
				// toast is still showing.
				GameMID.gm.hr.postDelayed(new Runnable() {
					@Override
					public void run() {
						GameMID.sc.ContinueGame();
					}
				}, 3*1000);
			}
		}
	};

}
