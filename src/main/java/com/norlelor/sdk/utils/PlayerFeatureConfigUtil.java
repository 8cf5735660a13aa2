/*
 * Builds a JSON string of player feature flags. A subclass fills a two-column key/value table in
 * initConfig, and getJsonString turns each row into one JSON property.
 */
package com.norlelor.sdk.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerFeatureConfigUtil {
	
	public static final String KEY_PLAYER_FEATURE_CONFIG = "player_feature_config" ;
	abstract static class PlayerFeatureConfig{
		
		protected String[][] mConfigs;
		
		protected abstract void initConfig();
		
		public String getJsonString(){
			// initConfig runs on every call, so the table is rebuilt before serializing; if it
			// stays null, the result is "{}".
			initConfig() ;
			
			JSONObject jo = new JSONObject();
			
			try {
				if(mConfigs!=null){
					for (int i = 0; i < mConfigs.length; i++) {
						// Each row must hold exactly two strings. Any other length throws
						// IllegalArgumentException, which the JSONException catch does not
						// intercept.
						if(mConfigs[i].length!=2){
							throw new IllegalArgumentException("Invalid PlayerFeature!");
						}
						jo.put(mConfigs[i][0], mConfigs[i][1]);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String batteryJsonStr = jo.toString() ;
			Log.d("PlayerFeatureConfigUtil", "PlayerFeature : " + batteryJsonStr) ;
			return batteryJsonStr ;
		}
		
	}
	
	public static class Keys {
		public static final String IS_SUPPORT_AD_PAUSE = "support_ad_pause" ;
		public static final String IS_SUPPORT_SCORE = "support_score" ;
		public static final String IS_SUPPORT_PLAYRECORD = "support_playrecord" ;
		
	}
	
	public static class Values {
		public static final String TRUE 				= "true" ;
		public static final String FALSE 			= "false" ;
	}
	
	/**
	 * Yields keys support_score and support_playrecord, both "false"; support_ad_pause is not
	 * emitted.
	 */
	public static String buildTabPlayerFeature(){
		PlayerFeatureConfig aboutStr = new PlayerFeatureConfig() {
			@Override
			protected final void initConfig() {
				mConfigs = new String[][] { 
						{ Keys.IS_SUPPORT_SCORE, Values.FALSE }, 
						{ Keys.IS_SUPPORT_PLAYRECORD, Values.FALSE },
				};
			}

		};
		return aboutStr.getJsonString();
	}
	
	
}
