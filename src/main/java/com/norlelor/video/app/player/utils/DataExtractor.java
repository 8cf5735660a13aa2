/*
 * Turns lists of videos or album entries into EpisodeData items for an episode list. Both list
 * builders walk their input in order, flag each item as prevue, feature film or trailer from its
 * resolved content type, and mark it as needing VIP when the matching getPayMarkUrl overload
 * returns a non-empty mark URL. Which mark URL is used depends on whether the album is paid for as
 * a whole or per episode.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.widget.episode.EpisodeData;

import java.util.ArrayList;
import java.util.List;

public class DataExtractor {
	/**
	 * Returns the album-level payMarkUrl when the album helper reports whole-album payment,
	 * otherwise the per-episode epPayMarkUrl.
	 */
	public static String getPayMarkUrl(IVideo vid){
		if (ServiceManager2.getAlbumPayHelper().isAlbumPay(vid.getAlbum())) {
			return vid.getAlbum().vipInfo.payMarkUrl;
		} else {
			return vid.getAlbum().vipInfo.epPayMarkUrl;
		}
	}
	
	public static String getPayMarkUrl(AlbumInfo albumInfo){
		if (ServiceManager2.getAlbumPayHelper().isAlbumPay(albumInfo.getAlbum())) {
			return albumInfo.getAlbum().vipInfo.payMarkUrl;
		} else {
			return albumInfo.getAlbum().vipInfo.epPayMarkUrl;
		}
	}
	
	/**
	 * Builds one EpisodeData per video, in input order, so an empty list yields an empty list; at
	 * most one of the prevue, feature and trailer flags is set, and any other content type leaves
	 * all three false.
	 */
	public static List<EpisodeData> getEpisodeDataList(List<IVideo> vs) {
		List<EpisodeData> list = new ArrayList<EpisodeData>();
		for (IVideo v : vs) {
			EpisodeData data = new EpisodeData();
			data.setOrder(String.valueOf(v.getPlayOrder()));
			data.setTvId(v.getTvId());
			data.setFocus(v.getAlbum().focus);
			// The content type comes from both the album's contentType and the video's channel id,
			// not from the album alone.
			ContentType contentType = TVApiTool.getContentType(v.getAlbum().contentType, v.getChannelId());
			if (contentType == ContentType.PREVUE ) {
				data.setPrevue(true);
			} else if (contentType == ContentType.FEATURE_FILM) {
				data.setFeature(true);
			} else if (contentType == ContentType.TRAILER) {
				data.setTrailer(true);
			}

			// 根据支付信息控制UI显示
			if (!StringUtils.isEmpty(getPayMarkUrl(v))) {
				data.setNeepVip(true);
			}

			list.add(data);
		}
		return list;
	}
	
	/**
	 * Same mapping as getEpisodeDataList, but every field, including the channel id and tvQid used
	 * as the tv id, is read from the wrapped album.
	 */
	public static List<EpisodeData> getAlbumEpisodeDataList(List<AlbumInfo> albumInfoList) {
		List<EpisodeData> list = new ArrayList<EpisodeData>();
		for (AlbumInfo albumInfo : albumInfoList) {
			EpisodeData data = new EpisodeData();
			data.setOrder(String.valueOf(albumInfo.getPlayOrder()));
			data.setTvId(albumInfo.getAlbum().tvQid);
			data.setFocus(albumInfo.getAlbum().focus);
			ContentType contentType = TVApiTool.getContentType(albumInfo.getAlbum().contentType, albumInfo.getAlbum().chnId);
			if (contentType == ContentType.PREVUE ) {
				data.setPrevue(true);
			} else if (contentType == ContentType.FEATURE_FILM) {
				data.setFeature(true);
			} else if (contentType == ContentType.TRAILER) {
				data.setTrailer(true);
			}

			// 根据支付信息控制UI显示
			if (!StringUtils.isEmpty(getPayMarkUrl(albumInfo))) {
				data.setNeepVip(true);
			}

			list.add(data);
		}
		LogUtils.d("Player/Ui/DataExtractor", "getEpisodeDataList size=" + list.size());
		return list;
	}
}
