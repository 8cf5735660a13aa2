/*
 * Registers, once at class load, a VRS server for the video list endpoint with VrsServerFactory,
 * pairing a VidListUrl on the list URL constant with a plain ResultParser and ApiResultVidList as
 * the result type; the nested VidListUrl turns that URL template into the request URL.
 */
package com.norlelor.tvapi.vrs;

import com.norlelor.tvapi.ApiUrlBase;
import com.norlelor.tvapi.project.IPConfig;
import com.norlelor.tvapi.project.TVApiProject;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.vrs.core.ApiUrls;
import com.norlelor.tvapi.vrs.core.IVrsServer;
import com.norlelor.tvapi.vrs.core.VrsServerFactory;
import com.norlelor.tvapi.vrs.parser.ResultParser;
import com.norlelor.tvapi.vrs.result.ApiResultVidList;

import java.util.List;

public final class VidListApi extends BaseHelper {

    private static IVrsServer<ApiResultVidList> vidListServer;

    static {
        VrsServerFactory.create(new VidListUrl(ApiUrls.VID_LIST_URL), new ResultParser(),
                ApiResultVidList.class, "vidList", false, true);
    }


    public static final class VidListUrl extends ApiUrlBase {
    	
    	private String	url	= null;
    	
		public VidListUrl(String url) {
			super();
			this.url = url;
		}

		/**
		 * With a first parameter, e.g. build("123"), returns formatUrl(template, "123",
		 * playPlatform of the current platform's config); extra parameters are ignored, and with
		 * no parameters or null the template goes through TVApiTool.parseLicenceUrl instead.
		 */
		@Override
		public final String build(String... params) {
			IPConfig ipConfig = TVApiProject.getConfig(TVApi.getTVApiProperty().getPlatform());
			return params != null && params.length > 0 ? formatUrl(this.url, params[0], ipConfig.getPlayPlatform()) : TVApiTool.parseLicenceUrl(this.url);
		}

		@Override
		public final List<String> header() {
			return null;
		}
    }
}
