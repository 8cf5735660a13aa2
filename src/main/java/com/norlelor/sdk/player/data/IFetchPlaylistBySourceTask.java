/*
 * Contract for fetching a playlist as EPGData lists, either a current one chosen by two strings or
 * the latest one, plus a total.
 */
package com.norlelor.sdk.player.data;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

public abstract interface IFetchPlaylistBySourceTask {
	public abstract int getTotal();

	public abstract List<EPGData> getCurrentList(String paramString1, String paramString2, boolean paramBoolean);

	public abstract List<EPGData> getLastedList(boolean paramBoolean);
}
