/*
 * Fetches a JSON list of apps from a configured URL on a background thread and keeps it in a
 * shared map. The map is keyed by each entry's link and is capped at 1000 entries. Callers call
 * startGetDetailJson to trigger one load and setListener to be told when data is ready. All access
 * to the map is synchronized on the map itself, and the listener is notified whichever happens
 * first, loading or registration.
 */
package com.norlelor.video.app.player.albumdetail;

import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.framework.core.utils.http.HttpGetRequest;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonTast
{
    /**
     * Created lazily by getInstance and then reused for every caller.
     */
    private static JsonTast instance;
    private DataLoadListener listener;
    public String detailJsonUrl = "";
    /**
     * Also the lock object for every read and write. The initial capacity matches the 1000-entry
     * cap in the loader.
     */
    public Map<String, AppInfo> appInfos = new HashMap(1000);

    private JsonTast(){}

    public static JsonTast getInstance(){
        if(instance == null)
            instance = new JsonTast();
        return instance;
    }

    /**
     * The lookup key is the stored mmLink value, so this returns null unless the argument equals
     * some entry's link.
     */
    public AppInfo getAppInfo(String packageName){
        synchronized (appInfos){
            return appInfos.get(packageName);
        }
    }

    public void setListener(DataLoadListener listener){
        this.listener = listener;
        // 如果listener还没设而数据先加载完了，那么通知listener数据已经准备好了
        if(this.listener != null){
            synchronized (appInfos){
                if(appInfos.size() != 0)
                    this.listener.onDataReady();
            }
        }
    }

    /**
     * Loads only while the map is empty. A null or empty configured URL starts no task.
     */
    public void startGetDetailJson(){
        synchronized (appInfos){
            Log.i("JsonTask", "startGetDetailJson map size :" + appInfos.size());
            // 如果已经加载过数据，则无需再加载
            if(appInfos.size() == 0) {
                detailJsonUrl = ServiceManager2.getInstance().getConfigProvider().getDownloadQuickEntryApkUrl();
                Log.i("JsonTask", "startGetDetailJson mDetailJsonUrl :" + detailJsonUrl);
                if(detailJsonUrl != null && !detailJsonUrl.equals("")){
                    ThreadUtils.execute(new ApkInfoLoadTask(this));
                }
            }
        }
    }

    /**
     * Reads the URL and map through the weak reference, but reads listener from the enclosing
     * instance.
     */
    private class ApkInfoLoadTask implements Runnable
    {
        private WeakReference<JsonTast> tastRef;

        public ApkInfoLoadTask(JsonTast task)
        {
            tastRef = new WeakReference<JsonTast>(task);
        }

        @Override
        public void run()
        {
            Log.i("JsonTask", "DetailGetApkInfoTest 0 .");
            try
            {
                String json = new HttpGetRequest(tastRef.get().detailJsonUrl).execute();
                LogUtils.d("JsonTask","DetailGetApkInfoTest json :" + json);
                synchronized (tastRef.get().appInfos){
                    if( json != null && !json.equals("")){
                        tastRef.get().appInfos.clear();
                    }
                    JSONArray jsonArray = new JSONArray(json);
                    for(int i = 0; i < jsonArray.length(); i++) {
                        // Only indices 0 to 999 are kept. For example, 1200 entries yield at most
                        // 1000 stored, and fewer if links repeat.
                        if(i < 1000) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AppInfo appInfo = new AppInfo();
                            appInfo.mmName = jsonObject.getString("name");
                            appInfo.mmLink = jsonObject.getString("link");
                            appInfo.mmURL = jsonObject.getString("downloadurl");
                            Log.i("JsonTask", "DetailGetApkInfoTest  appInfo.mmName :" +  appInfo.mmName
                                    + " ,appInfo.mmLink :" + appInfo.mmLink + " ,appInfo.mmURL :" + appInfo.mmURL);
                            // A repeated link overwrites the earlier entry.
                            tastRef.get().appInfos.put(appInfo.mmLink, appInfo);
                        }
                    }
                    Log.i("JsonTask", "DetailGetApkInfoTest 1 .");

                    // Called while holding the map lock, after every entry is parsed.
                    if(listener != null){
                        listener.onDataReady();
                    }
                }
            }
            catch (Exception e){
                // A missing field or bad JSON stops parsing here. Entries stored before the
                // failure remain, and the listener is not called.
                Log.i("JsonTask", "exception :" + e);
            }
        }

    }

    public interface DataLoadListener{
        void onDataReady();
    }

    public static class AppInfo{
        public String mmName;
        public String mmLink;
        public String mmURL;
    }
}
