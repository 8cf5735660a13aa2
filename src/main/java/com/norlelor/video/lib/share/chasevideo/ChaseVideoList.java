/*
 * Keeps a capped list of partly watched albums, with separate records for logged-in and logged-out
 * users, and picks the one to offer for resuming. Each playback session is merged into an
 * in-memory record by addChaseVideoData2 and written out per key by saveChaseVideoToLocal2; the
 * two PreferenceHelper stores are read back into the record maps at construction.
 * getLatestChaseVideo reloads the store for the current login state into a separate selection map
 * and walks it newest first. It returns the first album that passes the watch-time, position, VIP
 * and update checks. The shared fields authorized, latestTvCount and latestPeriod carry results
 * from the synchronous API callbacks back to that walk.
 */
package com.norlelor.video.lib.share.chasevideo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.vrs.BOSSHelper;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.tvapi.vrs.result.ApiResultAuthVipVideo;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.JsonUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChaseVideoList
{
	/**
	 * Only albums whose content type name is one of these are recorded; addChaseVideoData2 drops
	 * all others.
	 */
	private static String[] CONTENT_TYPES = new String[] { "FEATURE_FILM", "TITBIT" };
	/**
	 * Lazily created by getInstance; the public constructor can still make further instances that
	 * share the same stores.
	 */
	private static ChaseVideoList sInstance = null;
	/**
	 * Key of the entry with the smallest added time, left here by the last call to sortByAddedTime
	 * or getOldestKey.
	 */
	private String oldestKey;
	private Context context;
	/**
	 * Records built in memory by addChaseVideoData2 and loadChaseVideoFromLocal; the login pair is
	 * used while isLogin() is true, the noLogin pair otherwise.
	 */
	private Map<String, ChaseVideoData> noLoginRecords = new HashMap<String, ChaseVideoData>();
	private Map<String, ChaseVideoData> loginRecords = new HashMap<String, ChaseVideoData>();
	/**
	 * Selection maps filled from the stores by loadLocalAndChooseChaseVideo and walked by
	 * getChaseVideoAlbum2.
	 */
	private Map<String, ChaseVideoData> loginChooseRecords = new HashMap<String, ChaseVideoData>();
	private Map<String, ChaseVideoData> noLoginChooseRecords = new HashMap<String, ChaseVideoData>();
	/**
	 * Written by the hasUpdate callback; if a lookup fails they keep the values from the last
	 * successful one, starting at 0 and "0".
	 */
	public int latestTvCount = 0;
	public String latestPeriod = "0";
	/**
	 * Written by the queryVipAuth callback and read by getChaseVideoAlbum2 right after that call.
	 */
	public boolean authorized = false;
	/**
	 * Counts hasUpdate calls since the last getLatestChaseVideo, which resets it to 0, so one
	 * selection makes at most three update lookups.
	 */
	private int checkCount = 0;
	private PreferenceHelper loginStore;
	private PreferenceHelper noLoginStore;

	public static ChaseVideoList getInstance()
	{
		// Double-checked locking: the unsynchronized check skips the lock once the instance
		// exists, and the second check stops two threads that both passed the first from each
		// creating one.
		if (sInstance == null)
		{
			synchronized (ChaseVideoList.class)
			{
				if (sInstance == null)
				{
					sInstance = new ChaseVideoList();
				}
			}
		}
		return sInstance;
	}

	public ChaseVideoList()
	{
		this.context = AppRuntimeEnv.get().getApplicationContext();
		this.loginStore = PreferenceHelper.getInstance(this.context, "CHASEVIDEO_LOGIN");
		this.noLoginStore = PreferenceHelper.getInstance(this.context, "CHASEVIDEO_NOLOGIN");
		// Runs last because isLogin() needs context and loading needs both stores.
		loadChaseVideoFromLocal();
	}

	/**
	 * The answer travels through the authorized field, not the return value, which is false on
	 * every path. The caller reads authorized as soon as this returns, so it depends on callSync
	 * having run the callback before returning.
	 */
	public boolean queryVipAuth(String _qpid, String _tvid)
	{
		String uid = AppRuntimeEnv.get().getDefaultUserId();
		BOSSHelper.authVipVideo.callSync(new IVrsCallback()
		{
			@Override
			public void onSuccess(ApiResult result)
			{
				handleAuthResult((ApiResultAuthVipVideo) result);
			}

			public void handleAuthResult(ApiResultAuthVipVideo apiResult)
			{
				// A missing result or prv leaves authorized as it was, which may be the answer for
				// a previous album.
				if ((apiResult == null) || (apiResult.getData() == null) || (apiResult.getData().prv == null)) {
					return;
				}
				if (LogUtils.mIsDebug) {
					LogUtils.d("ChaseVideoList", "apiResult.getData().prv = " + apiResult.getData().prv);
				}
				// Only a prv of "0" grants access; any other value, and any exception, sets
				// authorized to false.
				if ("0".equals(apiResult.getData().prv)) {
					ChaseVideoList.this.authorized = true;
				} else {
					ChaseVideoList.this.authorized = false;
				}
			}

			@Override
			public void onException(ApiException e)
			{
				if (LogUtils.mIsDebug)
				{
					LogUtils.d("ChaseVideoList", "BOSSHelper.authVipVideo onException: code = " + e.getCode() + ", msg = " + e.getMessage());
				}
				ChaseVideoList.this.authorized = false;
			}
		}, _qpid, _tvid, "0", uid, ServiceManager2.getAccountManager().getAuthCookie());

		return false;
	}

	/**
	 * Reports whether the album has more than the recorded position. The result is false when the
	 * check budget is spent, when the lookup data shows no newer content, or when _order is past
	 * latestTvCount.
	 */
	public boolean hasUpdate(final String _qpid, int _order, boolean sourcetype, String _time)
	{
		boolean result = false;
		this.checkCount += 1;
		if (this.checkCount > 3)
		{
			LogUtils.d("ChaseVideoList", "检查超过三次，就不检查是否更新了");
		}
		else
		{
			// The callback stores the latest episode count and period in fields, and the
			// comparisons below read them once callSync returns.
			ITVApi.epgInfoApi().callSync(new IApiCallback()
			{
				@Override
				public void onSuccess(Object obj)
				{
					handleEpgInfo((EpgInfoResult) obj);
				}

				public void handleEpgInfo(EpgInfoResult apiResult)
				{
					if (LogUtils.mIsDebug) {
						LogUtils.d("ChaseVideoList", "TVApi.albumInfo.callSync, onSuccess()：" + apiResult.data.toString());
					}
					ChaseVideoList.this.latestTvCount = apiResult.data.toAlbum().tvCount;
					ChaseVideoList.this.latestPeriod = apiResult.data.toAlbum().time;

					LogUtils.d("ChaseVideoList", "NAME:" + apiResult.data.name + ",isSOURCETYPE:" + apiResult.data.toAlbum().isSourceType());
				}

				@Override
				public void onException(com.norlelor.tvapi.tv3.ApiException apiException)
				{
					if (LogUtils.mIsDebug) {
						LogUtils.d("ChaseVideoList", "TVApi.albumInfo.callSync, onException()");
					}
				}
			}, _qpid);

			if (sourcetype)
			{
				// Periods are compared as integers, so _time "12" against latestPeriod "15" counts
				// as an update. A non-numeric value throws NumberFormatException out of this
				// method.
				if ((!StringUtils.isEmpty(_time)) && (!StringUtils.isEmpty(this.latestPeriod)) && (Integer.parseInt(_time) < Integer.parseInt(this.latestPeriod)))
				{
					if (LogUtils.mIsDebug) {
						LogUtils.d("ChaseVideoList", "来源类未到最后一集或者有更新, qpid:" + _qpid + ",因为跟播剧列表中当前期数：" + _time + ",目前更新到的期数：" + this.latestPeriod);
					}
					result = true;
				}
				else if (_order == this.latestTvCount)
				{
					if (LogUtils.mIsDebug) {
						LogUtils.d("ChaseVideoList", "来源类还没更新");
					}
				}
			}
			else if (_order == this.latestTvCount)
			{
				if (LogUtils.mIsDebug) {
					LogUtils.d("ChaseVideoList", "剧集类还没更新");
				}
			}
			else if (_order < this.latestTvCount)
			{
				if (LogUtils.mIsDebug) {
					LogUtils.d("ChaseVideoList", "剧集类未到最后一集或者有更新, qpid:" + _qpid + ",因为跟播剧列表中当前剧集的集数：" + _order + ",目前更新到的集数：" + this.latestTvCount);
				}
				result = true;
			}
		}

		return result;
	}

	public Album getLatestChaseVideo()
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "getLastestChaseVideo()");
		}

		// Reloads the selection map from the store for the current login state before picking.
		loadLocalAndChooseChaseVideo();
		Album availableAlbum = null;
		if (isLogin())
		{
			availableAlbum = getChaseVideoAlbum2(this.loginChooseRecords);
		}
		else
		{
			availableAlbum = getChaseVideoAlbum2(this.noLoginChooseRecords);
		}

		// Gives the next selection a fresh budget of three hasUpdate lookups.
		this.checkCount = 0;
		return availableAlbum;
	}

	/**
	 * Walks the entries newest first and returns the first album that passes its checks, or null.
	 * A chosen entry exits through break with chaseVideo and availableAlbum still set. Any other
	 * entry has both nulled before the next one, so a walk with no match ends with null. i counts
	 * the entries looked at, including the chosen one.
	 */
	public Album getChaseVideoAlbum2(Map<String, ChaseVideoData> cvDataList)
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "getChaseVideoAlbum()");
		}

		Album availableAlbum = null;
		ChaseVideoData chaseVideo = null;

		// Returning here also keeps sortByAddedTime from being handed an empty map, which it
		// cannot take.
		if (MapUtils.isEmpty(cvDataList)) {
			return availableAlbum;
		}

		Map<String, ChaseVideoData> sortedCvMap = sortByAddedTime(cvDataList);
		int i = 0;
		for (String qpid : sortedCvMap.keySet())
		{
			String qpidStr = qpid + "";
			chaseVideo = (ChaseVideoData)sortedCvMap.get(qpidStr);
			if (chaseVideo == null)
			{
				i++;
				chaseVideo = null;
				availableAlbum = null;
			}
			else
			{
				availableAlbum = chaseVideo.getAlbum();

				long playTime = chaseVideo.getPlayTime();
				if (availableAlbum != null)
				{
					int tvCount = availableAlbum.tvCount;
					int order = availableAlbum.order;
					// An empty len means duration 0; any other non-numeric len throws
					// NumberFormatException out of this method.
					int duration = "".equals(availableAlbum.len) ? 0 : Integer.parseInt(availableAlbum.len);
					int currTime = availableAlbum.playTime;
					int subtitle = availableAlbum.tvsets;

					boolean isSourceType = availableAlbum.isSourceType();
					boolean isSeries = availableAlbum.isSeries();

					String tvPeriod = availableAlbum.time;

					if (availableAlbum.isVipVideo())
					{
						// A VIP album without access is skipped however much of it was watched.
						queryVipAuth(qpidStr, availableAlbum.vid);
						if (!this.authorized)
						{
							if (LogUtils.mIsDebug) {
								LogUtils.d("ChaseVideoList", "跟播剧列表(这条不在):" + chaseVideo.toString() + "只能试看");
							}
							i++;
							chaseVideo = null;
							availableAlbum = null;
							continue;
						}
					}

					// Single videos, meaning not a series and not a qpid picked out by
					// isSpecialQpid, are judged only on watch time and position. Series and those
					// qpids may also pass through hasUpdate.
					if ((!isSpecialQpid(qpidStr)) && (!isSeries))
					{
						// playTime is compared in milliseconds against duration * 1000, so
						// duration and currTime are seconds; 900 s splits long videos from short
						// ones.
						if (duration >= 900)
						{

							if (playTime >= 600000L)
							{
								// Remaining time must exceed 300 s: with duration 2700, currTime
								// 2000 leaves 700 and is shown, while currTime 2500 leaves 200 and
								// is not.
								if ((duration - currTime) % duration > 300)
								{
									if (LogUtils.mIsDebug) {
										LogUtils.d("ChaseVideoList", "跟播剧列表(小窗口展示):" + chaseVideo.toString());
									}
									i++;
									break;
								}

								if (LogUtils.mIsDebug) {
									LogUtils.d("ChaseVideoList", "跟播剧列表(已移出):" + chaseVideo.toString() + "单视频播到最后五分钟了");
								}
							}
							else
							{

								if (LogUtils.mIsDebug) {
									LogUtils.d("ChaseVideoList", "跟播剧列表(这条不在):" + chaseVideo.toString() + "单视频没播够十分钟");
								}
							}
						}
						else
						{
							if (LogUtils.mIsDebug) {
								LogUtils.d("ChaseVideoList", "playTime:" + playTime + ", duration:" + duration);
							}
							// A short video needs at least half its length watched in total:
							// duration 600 needs playTime of 300000 ms or more.
							if (playTime >= duration * 0.5D * 1000.0D)
							{
								// Shown while under 90% played: currTime 500 of 600 (0.83) passes,
								// 560 of 600 (0.93) does not. A currTime of -2 never passes.
								if (((float) currTime / duration < 0.9D) && (currTime != -2))
								{
									if (LogUtils.mIsDebug) {
										LogUtils.d("ChaseVideoList", "跟播剧列表(小窗口展示):" + chaseVideo.toString());
									}
									i++;
									break;
								}

								if (LogUtils.mIsDebug) {
									LogUtils.d("ChaseVideoList", "跟播剧列表(已移出):" + chaseVideo.toString() + "单视频播到最后90%了");
								}
							}
							else
							{

								if (LogUtils.mIsDebug) {
									LogUtils.d("ChaseVideoList", "跟播剧列表(这条不在):" + chaseVideo.toString() + "单视频真实播放时长没到视频时长一半");
								}
							}
						}
					}
					else if (playTime >= 600000L)
					{
						if (duration >= 900)
						{
							// Shown if the position is -1 or has 300 s or more left, and is not
							// -2. hasUpdate is only called when that test fails, because of the
							// short-circuit.
							if ((((currTime == -1) || ((duration - currTime) % duration >= 300)) && (currTime != -2)) || (hasUpdate(qpidStr, order, isSourceType, tvPeriod)))
							{
								if (LogUtils.mIsDebug) {
									LogUtils.d("ChaseVideoList", "跟播剧列表(小窗口展示):" + chaseVideo.toString());
								}
								i++;
								break;
							}

							if (LogUtils.mIsDebug) {
								LogUtils.d("ChaseVideoList", "跟播剧列表(已移出):" + chaseVideo.toString() + "是最后一集最后五分钟且未或无更新");
							}
						}
						else
						{

							// Same as the long case but with a 90% position limit in place of 300
							// s; again hasUpdate is only called when the position test fails.
							if ((((currTime == -1) || !((float) currTime / duration > 0.9D)) && (currTime != -2)) || (hasUpdate(qpidStr, order, isSourceType, tvPeriod)))
							{
								if (LogUtils.mIsDebug) {
									LogUtils.d("ChaseVideoList", "跟播剧列表(小窗口展示):" + chaseVideo.toString());
								}
								i++;
								break;
							}

							if (LogUtils.mIsDebug) {
								LogUtils.d("ChaseVideoList", "跟播剧列表(已移出):" + chaseVideo.toString() + "是最后一集且未或无更新");
							}
						}
					}
				}
				// Every entry that falls out of the checks above ends here, so nothing from it
				// leaves the loop.
				i++;
				chaseVideo = null;
				availableAlbum = null;
			}
		}

		// Lists the entries after index i, which the loop never looked at because it broke early.
		logRemainingChaseVideos(sortedCvMap, chaseVideo, i);

		LogUtils.d("ChaseVideoList", "album == null? " + (availableAlbum == null));
		if ((chaseVideo == null) || (availableAlbum == null)) {
			availableAlbum = null;
		}
		return availableAlbum;
	}

	/**
	 * Relies on sortedCvMap being a LinkedHashMap from sortByAddedTime, so index j matches the
	 * order the loop used.
	 */
	public void logRemainingChaseVideos(Map<String, ChaseVideoData> sortedCvMap, ChaseVideoData chaseVideo, int i)
	{
		List<ChaseVideoData> result2 = new ArrayList();
		for (Map.Entry<String, ChaseVideoData> entry : sortedCvMap.entrySet()) {
			result2.add((ChaseVideoData)entry.getValue());
		}

		for (int j = i; j < result2.size(); j++) {
			if (LogUtils.mIsDebug) {
				LogUtils.d("ChaseVideoList", "跟播剧列表(未检查,仅列出):" + ((ChaseVideoData)result2.get(j)).toString());
			}
		}
	}

	/**
	 * Returns a LinkedHashMap that keeps the newest-first order of AddedTimeComparator and sets
	 * oldestKey to its last key. An empty map makes entryList.get(-1) throw
	 * IndexOutOfBoundsException.
	 */
	public Map<String, ChaseVideoData> sortByAddedTime(Map<String, ChaseVideoData> chaseVideoMap)
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "sortChaseVideoByAddedTime()");
		}

		Map<String, ChaseVideoData> sortedMap = new LinkedHashMap();
		List<Map.Entry<String, ChaseVideoData>> entryList = new ArrayList(chaseVideoMap.entrySet());

		Collections.sort(entryList, new AddedTimeComparator());

		// After the descending sort the last entry has the smallest added time.
		this.oldestKey = ((String)((Map.Entry)entryList.get(entryList.size() - 1)).getKey());
		for (Map.Entry<String, ChaseVideoData> m : entryList)
		{
			if (LogUtils.mIsDebug) {
				LogUtils.d("ChaseVideoList", "初筛跟播剧列表:" + ((ChaseVideoData)m.getValue()).toString());
			}
			sortedMap.put(m.getKey(), (ChaseVideoData)m.getValue());
		}
		return sortedMap;
	}

	/**
	 * Same sort as sortByAddedTime, used only for the oldest key. It also updates oldestKey.
	 */
	public String getOldestKey(Map<String, ChaseVideoData> chaseVideoMap)
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "sortChaseVideoByAddedTime()");
		}

		Map<String, ChaseVideoData> sortedMap = new LinkedHashMap();
		List<Map.Entry<String, ChaseVideoData>> entryList = new ArrayList(chaseVideoMap.entrySet());

		Collections.sort(entryList, new AddedTimeComparator());

		// An empty map throws here. The callers in this class only pass maps known to hold more
		// than ten entries.
		this.oldestKey = ((String)((Map.Entry)entryList.get(entryList.size() - 1)).getKey());
		return this.oldestKey;
	}

	/**
	 * The key of the oldest record in the store; a record that does not parse counts as oldest.
	 */
	private String getOldestStoredKey(PreferenceHelper store)
	{
		Map<String, ChaseVideoData> stored = new HashMap<String, ChaseVideoData>();
		for (Map.Entry<String, ?> entry : store.getSharedPreferences().getAll().entrySet())
		{
			ChaseVideoData data = null;
			// A value that is not a String fails the cast inside this try and is also treated as
			// oldest.
			try
			{
				data = JSON.parseObject((String)entry.getValue(), ChaseVideoData.class);
			}
			catch (Exception e)
			{
			}
			if (data == null) {
				return entry.getKey();
			}
			stored.put(entry.getKey(), data);
		}
		// Reached only when every entry parsed, so stored has as many entries as the store.
		return getOldestKey(stored);
	}

	// Orders entries by added time, newest first
	class AddedTimeComparator
			implements Comparator
	{
		@Override
		public int compare(Object left, Object right)
		{
			return compareByAddedTime((Map.Entry)left, (Map.Entry)right);
		}

		public int compareByAddedTime(Map.Entry<String, ChaseVideoData> entryLeft, Map.Entry<String, ChaseVideoData> entryRight)
		{
			long timeLeft = ((ChaseVideoData)entryLeft.getValue()).getAddedTime();
			long timeRight = ((ChaseVideoData)entryRight.getValue()).getAddedTime();

			// Sorts descending: left 200 and right 100 gives -1, so the later-added entry comes
			// first.
			return timeLeft < timeRight ? 1 : timeLeft == timeRight ? 0 : -1;
		}
	}

	/**
	 * Merges one playback session into the in-memory record for qpid under the current login
	 * state. It does not write the record to the store; saveChaseVideoToLocal2 does that.
	 */
	public void addChaseVideoData2(String qpid, String tvid, long addedTime, int albumOrder, long playTime, Album album)
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "addChaseVideoData()");
		}
		if (null == album) {
			return;
		}

		if (LogUtils.mIsDebug)
		{
			LogUtils.d("ChaseVideoList", "qpid:" + qpid + ", tvid:" + tvid + ", addedTime:" + addedTime + ", position:" + albumOrder + ", playTime:" + playTime + ", album:" + album.toString());
		}

		if (!Arrays.asList(CONTENT_TYPES).contains("" + album.getContentType().name()))
		{
			if (LogUtils.mIsDebug) {
				LogUtils.d("ChaseVideoList", "非特定类型");
			}
			return;
		}
		// Albums with an empty len are not recorded, so getChaseVideoAlbum2 never sees one without
		// a duration.
		if (!StringUtils.isEmpty(album.len))
		{
			if (LogUtils.mIsDebug) {
				LogUtils.d("ChaseVideoList", "name:" + album.name + ", qpid:" + qpid + ", accumulate playtime:" + playTime);
			}
			ChaseVideoData chaseVideoData = null;
			long accumulatePlayTime = 0L;
			if (isLogin())
			{
				if (this.loginRecords != null)
				{
					chaseVideoData = (ChaseVideoData)this.loginRecords.get(qpid);

					if (chaseVideoData == null)
					{
						if (LogUtils.mIsDebug) {
							LogUtils.d("ChaseVideoList", "表中无此记录，创建一条");
						}
						chaseVideoData = new ChaseVideoData();
						chaseVideoData.buildChaseVideoDataModel(tvid, addedTime, albumOrder, playTime, album);

						this.loginRecords.put(qpid, chaseVideoData);
					}
					else if (chaseVideoData != null)
					{
						// Watch time adds up across sessions: an existing 400000 ms plus 250000 ms
						// gives 650000 ms, enough to pass the 600000 ms thresholds in
						// getChaseVideoAlbum2. The other fields, added time included, take the
						// values from this call.
						accumulatePlayTime = chaseVideoData.getPlayTime();
						accumulatePlayTime += playTime;
						chaseVideoData.buildChaseVideoDataModel(tvid, addedTime, albumOrder, accumulatePlayTime, album);

						if (LogUtils.mIsDebug) {
							LogUtils.d("ChaseVideoList", "chaseVideoData:" + chaseVideoData.toString());
						}
						this.loginRecords.put(qpid, chaseVideoData);
					}

					// Runs after every insert or update, so the map never keeps more than ten
					// entries after this method returns.
					trimOversize(this.loginRecords, this.loginChooseRecords, this.loginStore);
				}
			}
			else if (this.noLoginRecords != null)
			{
				chaseVideoData = (ChaseVideoData)this.noLoginRecords.get(qpid);
				if (chaseVideoData == null)
				{
					if (LogUtils.mIsDebug) {
						LogUtils.d("ChaseVideoList", "表中无此记录，创建一条");
					}
					chaseVideoData = new ChaseVideoData();
					chaseVideoData.buildChaseVideoDataModel(tvid, addedTime, albumOrder, playTime, album);

					this.noLoginRecords.put(qpid, chaseVideoData);
				}
				else if (chaseVideoData != null)
				{
					accumulatePlayTime = chaseVideoData.getPlayTime();
					accumulatePlayTime += playTime;
					chaseVideoData.buildChaseVideoDataModel(tvid, addedTime, albumOrder, accumulatePlayTime, album);

					if (LogUtils.mIsDebug) {
						LogUtils.d("ChaseVideoList", "chaseVideoData:" + chaseVideoData.toString());
					}
					this.noLoginRecords.put(qpid, chaseVideoData);
				}
				trimOversize(this.noLoginRecords, this.noLoginChooseRecords, this.noLoginStore);
			}
			if (LogUtils.mIsDebug) {
				LogUtils.d("ChaseVideoList", "accumulatePlayTime:" + accumulatePlayTime);
			}
		}
	}

	/**
	 * Removes a single entry when the map holds more than ten, so eleven becomes ten. The oldest
	 * key is taken out of the record map, the selection map and the store together so the three
	 * stay in step.
	 */
	public void trimOversize(Map<String, ChaseVideoData> chaseVideoMap, Map<String, ChaseVideoData> filteredMap, PreferenceHelper preferenceHelper)
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "removeOversizeChaseVideo()");
		}

		if (chaseVideoMap.size() > 10)
		{
			if (LogUtils.mIsDebug) {
				LogUtils.d("ChaseVideoList", "超过10条，移除最早的一条" + this.oldestKey);
			}
			String key = getOldestKey(chaseVideoMap);
			chaseVideoMap.remove(key);
			filteredMap.remove(key);
			preferenceHelper.remove(key);
		}
	}

	public boolean isLogin()
	{
		return ServiceManager2.getAccountManager().isLogin(this.context);
	}

	/**
	 * Acts only on the maps and store of the current login state; a record under the other state
	 * stays.
	 */
	public void removeChaseVideoData(String qpid)
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "removeSingleChaseVideoData()" + qpid);
		}

		if (isLogin())
		{
			if (!MapUtils.isEmpty(this.loginRecords)) {
				this.loginRecords.remove(qpid);
			}
			if (!ListUtils.isEmpty(this.loginChooseRecords)) {
				this.loginChooseRecords.remove(qpid);
			}
			if (this.loginStore != null) {
				this.loginStore.remove(qpid);
			}
		}
		else
		{
			if (!MapUtils.isEmpty(this.noLoginRecords)) {
				this.noLoginRecords.remove(qpid);
			}
			if (!ListUtils.isEmpty(this.noLoginChooseRecords)) {
				this.noLoginChooseRecords.remove(qpid);
			}
			if (this.noLoginStore != null) {
				this.noLoginStore.remove(qpid);
			}
		}
	}

	/**
	 * Empties the store first, then both maps, for the current login state only.
	 */
	public void clearChaseVideoData()
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "removeChaseVideoDataMap()");
		}

		if (isLogin())
		{
			if (this.loginStore != null) {
				this.loginStore.clear();
			}
			if (!MapUtils.isEmpty(this.loginRecords)) {
				this.loginRecords.clear();
			}
			if (this.loginChooseRecords != null) {
				this.loginChooseRecords.clear();
			}
		}
		else
		{
			if (this.noLoginStore != null) {
				this.noLoginStore.clear();
			}
			if (!MapUtils.isEmpty(this.noLoginRecords)) {
				this.noLoginRecords.clear();
			}
			if (this.noLoginChooseRecords != null) {
				this.noLoginChooseRecords.clear();
			}
		}
	}

	/**
	 * Clears the login side whatever the current login state is. Each stored key is deleted and
	 * dropped from both maps, then the store and maps are cleared to catch anything left.
	 */
	public void clearLoginChaseVideos()
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "removeChaseVideoDataLogin()");
		}

		if (this.loginStore != null)
		{
			for (Map.Entry<String, ?> entry : this.loginStore.getSharedPreferences().getAll().entrySet())
			{
				this.loginStore.delete((String)entry.getKey());
				if (!MapUtils.isEmpty(this.loginChooseRecords)) {
					this.loginChooseRecords.remove(entry.getKey());
				}
				if (!MapUtils.isEmpty(this.loginRecords)) {
					this.loginRecords.remove(entry.getKey());
				}
			}
			this.loginStore.clear();
		}
		if (!MapUtils.isEmpty(this.loginChooseRecords)) {
			this.loginChooseRecords.clear();
		}
		if (!MapUtils.isEmpty(this.loginRecords)) {
			this.loginRecords.clear();
		}
	}

	/**
	 * Writes the in-memory record for qpid to the store of the current login state; nothing is
	 * written if addChaseVideoData2 has not created that record.
	 */
	public void saveChaseVideoToLocal2(String qpid)
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "saveChaseVideoToLocal()");
		}

		if (isLogin())
		{
			ChaseVideoData chaseVideo = (ChaseVideoData)this.loginRecords.get(qpid);

			if (chaseVideo != null)
			{
				String json = JsonUtils.toJson(chaseVideo);
				if (this.loginStore != null)
				{
					this.loginStore.save(qpid, json);
					// Removes the oldest record of this store, which may hold records that are not
					// in loginRecords, e.g. saved before a login made in this process.
					if (this.loginStore.getSharedPreferences().getAll().size() > 10) {
						this.loginStore.remove(getOldestStoredKey(this.loginStore));
					}
				}
			}
		}
		else
		{
			ChaseVideoData chaseVideo = (ChaseVideoData)this.noLoginRecords.get(qpid);

			if (chaseVideo != null)
			{
				String json = JsonUtils.toJson(chaseVideo);
				if (this.noLoginStore != null)
				{
					this.noLoginStore.save(qpid, json);
					// Same cap as the login branch: past ten stored entries the oldest, or one
					// that does not parse, is removed.
					if (this.noLoginStore.getSharedPreferences().getAll().size() > 10) {
						this.noLoginStore.remove(getOldestStoredKey(this.noLoginStore));
					}
				}
			}
		}
	}

	/**
	 * Fills the login records only while logged in, but always fills the no-login records.
	 */
	public void loadChaseVideoFromLocal()
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "getChaseVideoMapFromLocalLogin()");
		}
		if (isLogin())
		{
			if (this.loginStore != null)
			{
				for (Map.Entry<String, ?> entry : this.loginStore.getSharedPreferences().getAll().entrySet())
				{
					String qpid = (String)entry.getKey();
					String entryValue = (String)entry.getValue();
					ChaseVideoData chaseVideo = null;
					try
					{
						// If parsing yields null, getTvid throws and the record is removed in the
						// catch like a bad one. Records with an empty tvid are skipped but kept in
						// the store.
						chaseVideo = (ChaseVideoData)JSON.parseObject(entryValue, new TypeReference<ChaseVideoData>() {});
						if (!"".equals(chaseVideo.getTvid())) {
							this.loginRecords.put(qpid, chaseVideo);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if (LogUtils.mIsDebug) {
							LogUtils.d("ChaseVideoList", "覆盖安装，解析出错，因此删除该跟播剧记录");
						}
						// Runs while logged in, so removeChaseVideoData clears this qpid from the
						// login maps and store.
						removeChaseVideoData(qpid);
					}
				}
			}
		}
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "getChaseVideoMapFromLocalNoLogin()");
		}
		if (this.noLoginStore != null)
		{
			for (Map.Entry<String, ?> entry : this.noLoginStore.getSharedPreferences().getAll().entrySet())
			{
				String qpid = (String)entry.getKey();
				String entryValue = (String)entry.getValue();
				ChaseVideoData chaseVideo = null;
				try
				{
					chaseVideo = (ChaseVideoData)JSON.parseObject(entryValue, new TypeReference<ChaseVideoData>() {});
					if (!"".equals(chaseVideo.getTvid())) {
						this.noLoginRecords.put(qpid, chaseVideo);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					if (LogUtils.mIsDebug) {
						LogUtils.d("ChaseVideoList", "覆盖安装，解析出错，因此删除该跟播剧记录");
					}
					// Only the stored value is removed here, since the failed record never reached
					// noLoginRecords.
					this.noLoginStore.remove(qpid);
				}
			}
		}
	}

	/**
	 * Adds to or overwrites the selection map for the current login state without clearing it
	 * first. An entry stays until trimOversize, removeChaseVideoData or a clear method removes it.
	 */
	public void loadLocalAndChooseChaseVideo()
	{
		if (LogUtils.mIsDebug) {
			LogUtils.d("ChaseVideoList", "getLocalAndChooseChaseVideo()");
		}
		if (isLogin())
		{
			if (this.loginStore != null)
			{
				for (Map.Entry<String, ?> entry : this.loginStore.getSharedPreferences().getAll().entrySet())
				{
					String qpid = (String)entry.getKey();
					String entryValue = (String)entry.getValue();
					ChaseVideoData chaseVideo = null;
					try
					{
						chaseVideo = (ChaseVideoData)JSON.parseObject(entryValue, new TypeReference<ChaseVideoData>() {});
						if (!"".equals(chaseVideo.getTvid())) {
							this.loginChooseRecords.put(qpid, chaseVideo);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if (LogUtils.mIsDebug) {
							LogUtils.d("ChaseVideoList", "覆盖安装，解析出错，因此删除该跟播剧记录");
						}
						removeChaseVideoData(qpid);
					}
				}
			}
		}
		else if (this.noLoginStore != null)
		{
			for (Map.Entry<String, ?> entry : this.noLoginStore.getSharedPreferences().getAll().entrySet())
			{
				String qpid = (String)entry.getKey();
				String entryValue = (String)entry.getValue();
				ChaseVideoData chaseVideo = null;
				try
				{
					chaseVideo = (ChaseVideoData)JSON.parseObject(entryValue, new TypeReference<ChaseVideoData>() {});
					if (!"".equals(chaseVideo.getTvid())) {
						this.noLoginChooseRecords.put(qpid, chaseVideo);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					if (LogUtils.mIsDebug) {
						LogUtils.d("ChaseVideoList", "覆盖安装，解析出错，因此删除该跟播剧记录");
					}
					removeChaseVideoData(qpid);
				}
			}
		}
	}

	/**
	 * Checks the last two decimal digits of the qpid: 123401 and 5508 give true, 123402 gives
	 * false. A non-numeric qpid throws NumberFormatException, which is caught, so the result is
	 * false.
	 */
	public boolean isSpecialQpid(String qpid)
	{
		boolean isSpecial = false;
		try
		{
			long qpid_num = Long.parseLong(qpid);
			switch ((int)(qpid_num % 100L))
			{
				case 1:
				case 8:
					isSpecial = true;
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return isSpecial;
	}
}
