/*
 * Process-wide map from string key to Album, created on the first getInstance call through a
 * holder class. RepoContentProvider fills it with suggestion row indexes as keys, and MainActivity
 * looks up the clicked row's key.
 */
package com.norlelor.video.app.epg.androidtv;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;

/**
 * Search result cache.
 */
public class SearchResultCache {
	
	private final static String TAG = "SearchResultCache";
	
	private SearchResultCache(){
		results = new HashMap<String, Album>();
	}
	private static class CacheHolder{
		private static SearchResultCache instance = new SearchResultCache();
	}
	
	public static SearchResultCache getInstance(){
		return CacheHolder.instance;
	}
	
	public HashMap<String, Album> getResults() {
		return results;
	}
	
	public void clearCache(){
		// A new map replaces the old one, so a map obtained earlier from getResults keeps its old
		// entries.
		results = new HashMap<String, Album>();
	}

	private HashMap<String, Album> results;
	
	public int size(){
		if(results!=null){
			return results.size();
		}else
		return 0;
	}
	
	public Album getAlbum(String key){
		if(key==null||key.isEmpty()){
			return null;
		}
		if(size()>0){
			if(LogUtils.mIsDebug){
				LogUtils.d(TAG, "getAlbum, key = "+key);
			}
			return results.get(key);
		}
		return null;
	}
	
	public boolean setAlbum(String keyName, Album album){
		// Albums that are null or have a null name are rejected with false. A repeated key
		// overwrites the earlier album.
		if(album == null || album.name == null){
			return false;
		}
		if(LogUtils.mIsDebug){
			LogUtils.d(TAG, "setAlbum, keyName = "+keyName);
		}
		results.put(keyName, album);
		return true;
	}
}
