/*
 * Splits an episode list into pages of ten, finds the page and position of the current video by tv
 * id, and hands the results to a callback. Each page is copied into mDataMap, keyed by page index.
 * One range label per page is added to mParentlist, and the labels are then grouped five to a key
 * in mParentDataMap. setDataSource and setListener are called before run, which reports the
 * selected index, its page and the label group holding that page.
 */
package com.norlelor.video.widget.episode;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EpisodeDataThreadClass extends Thread
{
    private List<EpisodeData> mList;
    private int mCurrentPage = 0;
    /**
     * Starts at -1; run changes it only on a tv id match, and then it holds the index within the
     * page, not within the whole list.
     */
    private int mSelected = -1;
    /**
     * Index of the five-page label group that contains mCurrentPage, set by
     * caculateCurrentParentPage.
     */
    private int mCurrentParentPage = 0;
    private EpisodeData mVideo;
    private boolean mAlreadySelected = false;
    private HashMap<Integer, List<EpisodeData>> mDataMap = new HashMap();
    private HashMap<Integer, List<String>> mParentDataMap = new HashMap();
    private Context mContext;
    
    public EpisodeDataThreadClass(Context context)
    {
        this.mContext = context;
    }
    
    /**
     * Resets the selection flag and all three derived collections, so pages and labels from an
     * earlier list are not mixed into the next run.
     */
    public void setDataSource(List<EpisodeData> list, EpisodeData video)
    {
        this.mList = list;
        this.mVideo = video;
        this.mAlreadySelected = false;
        this.mDataMap.clear();
        this.mParentDataMap.clear();
        this.mParentlist.clear();
    }
    
    /**
     * Holds one label per page, in page order, so a label's index matches its page's key in
     * mDataMap.
     */
    ArrayList<String> mParentlist = new ArrayList();
    private EpisodelistThreadCallback mCallback;
    /**
     * Chooses the callback method run uses: updateReady when true, onReady otherwise.
     */
    private boolean mUpdate;
    private final String TAG = "EpisodeDataThreadClass@" + Integer.toHexString(hashCode());
    
    public void clear()
    {
    }
    
    public void setListener(EpisodelistThreadCallback callback, boolean update)
    {
        this.mCallback = callback;
        this.mUpdate = update;
    }
    
    public void run()
    {
        LogUtils.d(TAG,"setDataSource run");
        // With no list, an empty list or no current video, run returns without calling the
        // callback.
        if((this.mList == null) || (this.mList.size() == 0) || (this.mVideo == null)){
            return;
        }
        
        // Split the episode list into pages of 10 and find the page holding the current video
        int pages = 0;
        // Every branch below yields items i to min(i + 10, size); for example, 23 episodes give
        // pages holding items 0-9, 10-19 and 20-22.
        for(int i = 0 ; i < this.mList.size() ; i += 10) 
        {
            List list;
            if(this.mList.size() < 10){
            	list = this.mList.subList(i, this.mList.size());
            } else {
            	if(this.mList.size() - i < 10){
            		list = this.mList.subList(i, this.mList.size());
            	} else {
            		list = this.mList.subList(i, i + 10);
            	}
            }
		       
		    // For example, a match at list index 14 gives mCurrentPage 1 and mSelected 4.
		    if(!this.mAlreadySelected){
		        for (int j = 0; j < list.size(); j++)
		        {
		            EpisodeData episodeData = (EpisodeData)list.get(j);
		            String str = episodeData.getTvId();
		            LogUtils.d(TAG,"run tvid:" + str + ", mVideo.getTvId:" + this.mVideo.getTvId());
		            // Matching is by exact tv id. A later match on the same page
		            // overwrites mSelected, but pages after the first matching page are not
		            // searched.
		            if ((str != null) && (str.equals(this.mVideo.getTvId())))
		            {
		              mAlreadySelected = true;
		              mCurrentPage = pages;
		              mSelected = j;
		            }
		        }
	        }
	        
	        // Copies the page so the map does not keep a subList view backed by mList.
	        List list2 = new ArrayList();
	        list2.addAll(list);
	        this.mDataMap.put(Integer.valueOf(pages), list2);
	        LogUtils.d(TAG, "setDataSource run mDataMap:" + pages + "/" + i);
	        // The page is never empty because i < size, so its first and last items both exist.
	        setParentList((EpisodeData)list2.get(0), (EpisodeData)list2.get(list2.size() - 1));
	        pages++;
        }
        
        // The callback runs on whatever thread executes run, which is the worker thread when
        // started with start().
        if(this.mCallback != null){
            if(this.mUpdate){
                this.mCallback.updateReady(this.mDataMap, getParentMap(), this.mSelected, this.mCurrentPage, mCurrentParentPage);
            }else{
                this.mCallback.onReady(this.mDataMap, getParentMap(), this.mSelected, this.mCurrentPage, mCurrentParentPage);
            }
        }
    }
    
    /**
     * Builds a label such as 11-20 from the first and last play order. The comparison is by
     * identity, so only a one-item page gets a single-number label.
     */
    private void setParentList(EpisodeData headerVideo, EpisodeData trailerVideo){
    	String parentName = "";
    	if ((headerVideo != null) && (trailerVideo != null))
        {
        	if(headerVideo != trailerVideo){
        		parentName = String.valueOf(headerVideo.getPlayOrder());
        		if ((headerVideo.isPrevue())){
        		}
        		if ((trailerVideo.isPrevue())){
        			parentName = parentName +  "-" + trailerVideo.getPlayOrder();
        		}else {
        			parentName = parentName +  "-" + trailerVideo.getPlayOrder(); 
            	}
        	}else{
        		parentName = String.valueOf(headerVideo.getPlayOrder());
        		if ((headerVideo.isPrevue())){
        		}
        	}
        	this.mParentlist.add(parentName);  
        }else{
            if(LogUtils.mIsDebug)
                LogUtils.d(TAG,"setParentMap video is null");
        }
    }
    
    /**
     * Returns null when there are no labels; otherwise it groups labels five per key and updates
     * mCurrentParentPage for each group.
     */
    private HashMap<Integer, List<String>> getParentMap(){
    	if((this.mParentlist == null) || (this.mParentlist.size() < 1)){
    		return null;
    	}
    	
    	LogUtils.d(TAG,"getParentMap:" + this.mParentlist.size());
    	int count = 0;
        for(int i = 0 ; i < this.mParentlist.size(); i += 5) 
        {
        	List list;
        	
            // Every branch yields labels i to min(i + 5, size).
            if(this.mParentlist.size() <= 5){
            	list = this.mParentlist.subList(i, this.mParentlist.size());
            }else{
            	if(this.mParentlist.size() - i <= 5){
            		list = this.mParentlist.subList(i, this.mParentlist.size());
            	}else{
            		list = this.mParentlist.subList(i, i + 5);
            	}
            }
            List list2 = new ArrayList();
        	list2.addAll(list);
        	this.mParentDataMap.put(Integer.valueOf(count), list2);
        	caculateCurrentParentPage(count);
        	count++;
        }  
        return this.mParentDataMap;
    }
    
    /**
     * Group g covers pages 5g to 5g+4; for example, mCurrentPage 7 falls in group 1, since 5 <= 7
     * < 10.
     */
    private void caculateCurrentParentPage(int parent){
    	LogUtils.d(TAG,"caculateCurrentParentPage:" + parent);
    	if((this.mCurrentPage >= parent * 5) && (this.mCurrentPage < (parent + 1) * 5)){
    		this.mCurrentParentPage = parent;
    	}
    	
    	return;
    }
}
