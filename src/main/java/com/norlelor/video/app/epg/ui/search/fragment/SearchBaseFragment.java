/*
 * Base for the search fragments. On attach it binds the host activity as a SearchView and creates
 * a SearchRequestSender for it, and on detach it drops the SearchView. The loading and resource
 * helpers check for null, so they do nothing or return 0 or an empty string when no host is bound.
 * A main-looper Handler lets subclasses post results back to the UI thread.
 */
package com.norlelor.video.app.epg.ui.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.norlelor.video.app.epg.QBaseFragment;
import com.norlelor.video.app.epg.ui.search.SearchView;
import com.norlelor.video.app.epg.ui.search.request.SearchRequestSender;

import java.util.List;

public abstract class SearchBaseFragment extends QBaseFragment {
    /**
     * Static, so one value is shared by every search fragment instance.
     */
    public static boolean autoFocus = true;
    protected static List<String> pendingKeywords;
    protected Context context;
    protected SearchView searchEvent;
    //分页参数
    protected int pageNo = 1;
    protected SearchRequestSender requestSender;

    protected Handler mainHandler;

    public SearchBaseFragment() {
        // The Handler is bound to the main looper here, so runnables posted through it run on the
        // UI thread whichever thread calls postToMain.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    protected void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement SearchView, the cast fails and is rethrown as an
        // IllegalStateException. Any exception thrown by the SearchRequestSender constructor gets
        // the same message.
        try {
            context = activity;
            searchEvent = (SearchView) activity;
            requestSender = new SearchRequestSender(activity);
        } catch (Exception e) {
            throw new IllegalStateException("your activity must implements ISearchEvent  !");
        }

    }

    @Override
    public void onDetach() {
        // After this, showLoading and hideLoading skip the host. The context field is not cleared.
        searchEvent = null;
        super.onDetach();
    }


    protected void showLoading() {
        if (searchEvent != null) {
            searchEvent.showLoading();
        }
    }

    protected void hideLoading() {
        if (searchEvent != null) {
            searchEvent.hideLoading();
        }
    }

    public void onPageShow() {
    }

    public void onPageHide() {

    }

    public boolean handleKeyEvent(KeyEvent event) {

        return false;
    }

    protected int getDimensionPixel(int resId) {
        int dimension = 0;
        if (context != null) {
            // getDimension returns float pixels, and the cast truncates them, so 12.7 becomes 12.
            dimension = (int) context.getResources().getDimension(resId);
        }
        return dimension;
    }

    protected int getColorValue(int resId) {
        int color = 0;
        if (context != null) {
            color = context.getResources().getColor(resId);
        }
        return color;
    }

    protected String getStringValue(int resId) {
        String result = "";
        if (context != null) {
            result = context.getResources().getString(resId);
        }
        return result;
    }

}
