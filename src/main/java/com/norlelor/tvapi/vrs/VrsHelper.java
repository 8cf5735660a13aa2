/*
 * Holds a single call, built once at class load: it fills the package-content URL from its
 * parameters, fetches it and parses the body into ApiResultPackageContent; callers use call or
 * callSync on it.
 */
package com.norlelor.tvapi.vrs;

import com.norlelor.tvapi.vrs.core.ApiUrls;
import com.norlelor.tvapi.vrs.core.IVrsServer;
import com.norlelor.tvapi.vrs.core.VrsServerFactory;
import com.norlelor.tvapi.vrs.parser.ResultParser;
import com.norlelor.tvapi.vrs.result.ApiResultPackageContent;

/** Catalogue (VRS) calls about what an album is sold in. */
public final class VrsHelper extends BaseHelper {
    /** aid, authcookie. */
    public static final IVrsServer<ApiResultPackageContent> packageContentOfAlbum = VrsServerFactory.create(
            VrsUrlFactory.createHttpUrl(ApiUrls.PACKAGE_CONTENT_URL), new ResultParser<ApiResultPackageContent>(),
            ApiResultPackageContent.class, "packageContent", false, true);

    /**
     * There are no instances; the call lives in the static field.
     */
    private VrsHelper() {
    }
}
