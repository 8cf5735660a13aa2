/*
 * Declares how other parts open the app's web pages, most of them by taking a WebIntentParams. The
 * nested Wrapper fills in three members for implementers: getInterface returns the wrapper itself,
 * and openWebPage forwards to startWebPage. The id-and-name startPlayListPage packs its arguments
 * into a new WebIntentParams and calls the params overload, so both play-list calls reach one
 * implementation.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;

import java.util.ArrayList;

/** Opens the app's web pages. */
public interface IWebEntry extends IInterfaceWrapper {

    void startWebPage(Context context, WebIntentParams params);

    /** Another name of startWebPage. */
    void openWebPage(Context context, WebIntentParams params);

    void startCommonWebPage(Context context, WebIntentParams params);

    void startPurchasePage(Context context, WebIntentParams params);

    void startCouponActivity(Context context, WebIntentParams params);

    void startHelpCenterPage(Context context);

    void startMultiScreenPage(Context context);

    void startPlayListPage(Context context, WebIntentParams params);

    /** The play list page for a list's id and name, opened from a place (from). */
    void startPlayListPage(Context context, String id, String name, String from, String resGroupId);

    /**
     * Takes the same arguments as the string play-list overload, but Wrapper gives it no default,
     * so each subclass must implement it.
     */
    void startSubjectPage(Context context, String id, String name, String from, String resGroupId);

    /** The live collection page of a live album, with the albums shown beside it. */
    void startLiveCollectionPage(Context context, Album album, ArrayList<Album> flowerList, String from, String buySource);

    abstract class Wrapper implements IWebEntry {

        @Override
        public Object getInterface() {
            return this;
        }

        @Override
        public void openWebPage(Context context, WebIntentParams params) {
            startWebPage(context, params);
        }

        @Override
        public void startPlayListPage(Context context, String id, String name, String from, String resGroupId) {
            // Only id, name, from and resGroupId are set here; every other field keeps its default
            // (null, 0 or false), so requestCode, for example, is 0.
            WebIntentParams params = new WebIntentParams();
            params.id = id;
            params.name = name;
            params.from = from;
            params.resGroupId = resGroupId;
            startPlayListPage(context, params);
        }
    }
}
