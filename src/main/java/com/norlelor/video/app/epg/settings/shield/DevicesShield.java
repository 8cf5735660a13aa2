/*
 * Decides whether the running device's Build.MODEL appears in a comma-separated block list of
 * model names. shieldDevices reads the list from a JSON asset bundled with the app. A non-empty
 * downloaded copy held in the static serverSheildListJson replaces that local list.
 * downloadShieldDevicesList fills that field on a background thread, so a remote list only counts
 * for shieldDevices calls made after the download has finished. shieldPhoneDevices reads a
 * separate asset, never the remote copy, and compares model names case-sensitively. Both read
 * paths parse the JSON into CrashBlackList and take its model string.
 */
package com.norlelor.video.app.epg.settings.shield;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.framework.core.utils.http.HttpDownloader;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class DevicesShield
{
  public static final String TAG = "DevicesShield";
  /**
   * Stays null until a download returns a non-empty body. Once set, it overrides the bundled list
   * for every later shieldDevices call.
   */
  private static String serverSheildListJson = null;

  /**
   * Paths are relative to the APK assets folder, because readLocalShieldList opens them through
   * the AssetManager.
   */
  private static String sheildListPath = "shieldList/shieldDeviceList.json";
  private static String phoneSheildListPath = "shieldList/shieldPhoneDeviceList.json";
  private static volatile DevicesShield instance = null;

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * an instance.
   */
  public static DevicesShield getInstance()
  {
    if (instance == null)
    {
      synchronized (DevicesShield.class)
      {
        if (instance == null)
          instance = new DevicesShield();
      }
    }
    return instance;
  }

  public static boolean shieldDevices(Context context)
  {
      if (LogUtils.mIsDebug) {
          LogUtils.d(TAG, "shieldDevices");
      }
    // The local list is read first as a fallback, and a non-empty remote body replaces it rather
    // than merging with it. If the remote JSON fails to parse, parseRemoteShieldList returns null
    // and the result is false even when the local list names this model.
    String shieldModels = readLocalShieldList(context, getSheildListPath());
    String remoteList = getServerSheildListJson();
    if (!StringUtils.isEmpty(remoteList))
    {
      LogUtils.d(TAG, "serverSheildListJson is null ?" + StringUtils.isEmpty(remoteList));
      shieldModels = parseRemoteShieldList(remoteList);
    }
    return isModelInList(shieldModels);
  }

  /**
   * Returns false for a null list. Entries are not trimmed, so with the list "MIBOX3, X1" a device
   * whose model is "X1" does not match the entry " X1". A device whose model is "mibox3" does
   * match "MIBOX3", because the comparison ignores case.
   */
  private static boolean isModelInList(String shieldModels) {
    boolean isModelShield = false;
    if (shieldModels == null) {
      return isModelShield;
    }
    String[] models = shieldModels.split(",");
    for (String aModel : models)
    {
      if (Build.MODEL.equalsIgnoreCase(aModel))
      {
        if (LogUtils.mIsDebug) {
          LogUtils.d(TAG, "this model is in the sheild list");
        }
        isModelShield = true;
        break;
      }
    }
    return isModelShield;
  }

  public static void downloadShieldDevicesList()
  {
      if (LogUtils.mIsDebug) {
          LogUtils.d(TAG, "downloadShieldDevicesList");
      }
    // The download runs off the calling thread. A failure is only logged, and the stored list
    // keeps its earlier value.
    ThreadUtils.execute(new Runnable()
    {
      @Override
      public void run()
      {
        String serverSheildListJson = null;
        try
        {
          serverSheildListJson = new HttpDownloader(
              "http://static.videoapp.example/ext/tv/app/shieldDeviceList.json").download();
        }
        catch (Exception e) {
          if (LogUtils.mIsDebug) {
            LogUtils.e(TAG, "downloadShieldDevicesList, exception:" + e);
          }
        }

        // A null or empty response leaves any previously stored remote list in place.
        if (!StringUtils.isEmpty(serverSheildListJson))
        {
          if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "downloadShieldDevicesList, serverSheildListJson:" + serverSheildListJson.toString());
          }
          setServerSheildListJson(serverSheildListJson);
        }
      } } );
  }

  public static String getSheildListPath() {
    return sheildListPath;
  }

  /**
   * Reads the whole asset, decodes it as UTF-8 and binds it to CrashBlackList. Returns null when
   * the file can't be opened, the JSON doesn't parse, or the nested model object is absent.
   */
  private static String readLocalShieldList(Context ctx, String filePath)
  {
      String crashDeviceList=null;
      if(LogUtils.mIsDebug)
          LogUtils.d(TAG, "readShieldListFromLocal,sheildListPath:"+getSheildListPath());
        InputStream in = null;
        try
        {
            in = ctx.getAssets().open(filePath);
            
            // The buffer length comes from available(), and one read call fills it.
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            String sheldList = EncodingUtils.getString(buffer, "UTF-8");
            CrashBlackList ocb=(CrashBlackList) JSON.parseObject(sheldList, CrashBlackList.class);
            
            if(ocb!=null&&ocb.getCrashDeviceModel()!=null){
                crashDeviceList=ocb.getCrashDeviceModel().getModel();
            
                if(LogUtils.mIsDebug){
                    LogUtils.d(TAG, "local crashList:"+crashDeviceList.toString());
                }
            }
            in.close();
        }
        catch (Exception e1)
        {
            if (LogUtils.mIsDebug) {
              LogUtils.e(TAG, "readAssets() -> Error reading the file e:" + e1);
            }
        }
        finally
        {
            if (in != null)
            try
            {
                in.close();
            }
            catch (IOException e)
            {

                LogUtils.e(TAG, "readAssetsFile fread:" + e);
            }   
        }
        return crashDeviceList;
  }
  /**
   * Expects the same JSON shape as the bundled asset. Parse errors are caught, so bad input yields
   * null rather than an exception.
   */
  private static String parseRemoteShieldList(String remoteList)
  {
      String crashDeviceList=null;
      if(LogUtils.mIsDebug)
          LogUtils.d(TAG, "readShieldListFromRemote, sheildListPath:"+getSheildListPath());
        CrashBlackList ocb=null;
        try
        {
            ocb=(CrashBlackList) JSON.parseObject(remoteList, CrashBlackList.class);
        }
        catch (Exception e)
        {
            if (LogUtils.mIsDebug) {
              LogUtils.e(TAG, "parseRemoteShieldList, exception:" + e);
            }
        }
        if(ocb!=null&&ocb.getCrashDeviceModel()!=null){
            crashDeviceList=ocb.getCrashDeviceModel().getModel();
        
            if(LogUtils.mIsDebug){
                LogUtils.d(TAG, "remote crashList:"+crashDeviceList.toString());
            }
        }
      
        return crashDeviceList;
  }

  public static String getServerSheildListJson() {
    return serverSheildListJson;
  }

  public static void setServerSheildListJson(String serverSheildListJson) {
    DevicesShield.serverSheildListJson = serverSheildListJson;
  }
  /**
   * Uses only the bundled phone list. Any downloaded list is ignored here.
   */
  public static boolean shieldPhoneDevices(Context context){
      if (LogUtils.mIsDebug) {
          LogUtils.d("DevicesShield", "shieldPhoneDevices");
      }
      String shieldModels = readLocalShieldList(context, getPhoneSheildListPath());
      return isPhoneModelInList(shieldModels);
  }
private static boolean isPhoneModelInList(String shieldModels) {
     boolean isModelShield = false;
     if (shieldModels == null) {
       return isModelShield;
     }
     String[] models = shieldModels.split(",");
     for (String aModel : models)
     {
       // The comparison is case-sensitive, unlike isModelInList, so "mibox3" does not match an
       // entry "MIBOX3" here.
       if (Build.MODEL.equals(aModel))
       {
         if (LogUtils.mIsDebug) {
           LogUtils.d("DevicesShield", "this model is in the phone sheild list");
         }
         isModelShield = true;
         break;
       }
     }
     return isModelShield;
   }
public static String getPhoneSheildListPath() {
	return phoneSheildListPath;
}
}
