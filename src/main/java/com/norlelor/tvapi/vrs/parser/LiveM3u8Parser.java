/*
 * After the inherited typed parse, rewrites each live stream URL of an ApiResultLiveM3u8 through
 * resolveUrl against the inherited baseUrl; other result types, and results with no data or an
 * empty stream list, are returned as parsed.
 */
package com.norlelor.tvapi.vrs.parser;

import com.norlelor.tvapi.vrs.model.LiveStream;
import com.norlelor.tvapi.vrs.result.ApiResultLiveM3u8;
import com.norlelor.video.api.ApiResult;

/**
 * VRS direct LIVE m3u8
 */
public final class LiveM3u8Parser<T extends ApiResult> extends TypedResultParser<T> {

    @Override
    public final T parse(String originalResult, Class<T> clazz) {
        T result = super.parse(originalResult, clazz);
        if (result instanceof ApiResultLiveM3u8) {
            ApiResultLiveM3u8 m3u8 = (ApiResultLiveM3u8) result;
            if (m3u8 != null && m3u8.data != null && m3u8.data.streams != null
                    && m3u8.data.streams.size() > 0) {
                for (LiveStream stream : m3u8.data.streams) {
                    stream.url = resolveUrl(baseUrl, stream.url);
                }
            }
        }
        return result;
    }
}
