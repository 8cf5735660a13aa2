/*
 * Runs the search page by hosting the prediction and result fragments and watching the input box.
 * On each change, the trimmed text goes through the SearchEventDispatcher to the registered
 * listeners, and the SearchInteractor is asked for suggestions, or for hot words while the text is
 * empty. Replies are posted to the UI thread and dropped if the input changed after they were
 * requested. The SearchView methods let listeners register and let fragments be shown or hidden by
 * tag, and they switch between loading, content and message views. onDestroy cancels the
 * interactor's requests and clears the dispatcher.
 */
package com.norlelor.video.app.epg.ui.search;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;
import com.norlelor.video.app.epg.ui.search.fragment.SearchBaseFragment;
import com.norlelor.video.app.epg.ui.search.fragment.SearchPredictionFragment;
import com.norlelor.video.app.epg.ui.search.fragment.SearchResultFragment;
import com.norlelor.video.app.epg.ui.search.interactor.SearchInteractor;
import com.norlelor.video.app.epg.ui.search.listener.SearchEventDispatcher;
import com.norlelor.video.app.epg.ui.search.listener.SearchListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.data.ApiCallback;
import com.norlelor.video.lib.share.data.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: an input box, the prediction panel (suggestions for the typed text, the hot
 * words while it is empty) and the result grid. The page is the hub of the search events: what
 * is typed or picked goes through its dispatcher to the panels registered with it.
 */
public class QSearchActivity extends QMultiScreenActivity implements SearchView, TextWatcher {
    private static final String TAG = "EPG/search/QSearchActivity";
    private static final String TAG_PREDICTION = "tag_prediction";
    private static final String TAG_RESULT = "tag_result";

    private final SearchEventDispatcher dispatcher = new SearchEventDispatcher();
    private final SearchInteractor interactor = new SearchInteractor();
    /**
     * One model per page: getAlbumInfoModel hands out this same instance to every caller.
     */
    private final AlbumInfoModel albumInfoModel = new AlbumInfoModel();
    private EditText inputView;
    private TextView messageView;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_search_activity);
        LogUtils.d(TAG, "search source: ", getIntent().getStringExtra("tvsrchsource"));
        inputView = (EditText) findViewById(R.id.epg_search_input);
        messageView = (TextView) findViewById(R.id.epg_search_message);
        progressView = findViewById(R.id.epg_search_progress);
        // Only on a fresh start. After a restore the fragment manager recreates both fragments
        // under their tags, and adding them again would create duplicates.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.epg_search_prediction_container, new SearchPredictionFragment(), TAG_PREDICTION)
                    .add(R.id.epg_search_result_container, new SearchResultFragment(), TAG_RESULT)
                    .commit();
        }
        inputView.addTextChangedListener(this);
    }

    /** The panels have their views and listen by now: they get the starting (empty) input. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With the starting empty input, this dispatches an empty keyword and requests hot words.
        onKeyBoardTextChanged();
    }

    @Override
    protected void onDestroy() {
        interactor.cancelAll();
        dispatcher.clearListeners();
        super.onDestroy();
    }

    // ---- input ----

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit reaches this, including setText from onInputText, so text put in by code also
        // refreshes the panels and requests new suggestions.
        onKeyBoardTextChanged();
    }

    @Override
    public String onGetSearchText() {
        // Trimmed, so "  abc " and "abc" count as the same input, and publish compares against
        // this trimmed value. Returns "" while the input view is not yet found.
        return inputView == null ? "" : inputView.getText().toString().trim();
    }

    @Override
    public void onInputAdd() {
        onKeyBoardTextChanged();
    }

    /** Puts text in the input box; false when it already held it. */
    @Override
    public boolean onInputText(String text) {
        // TextUtils.equals compares contents, so an Editable holding "abc" matches "abc". Skipping
        // the set avoids another round of dispatches and requests from afterTextChanged.
        if (inputView == null || TextUtils.equals(inputView.getText(), text)) {
            return false;
        }
        inputView.setText(text);
        // Puts the caret at the end so further typing appends to the new text.
        inputView.setSelection(inputView.length());
        return true;
    }

    /**
     * The typed text changed: the result grid searches it, the prediction panel shows its
     * suggestions, or the hot words when it is empty.
     */
    @Override
    public void onKeyBoardTextChanged() {
        // Listeners hear the raw input first, then the keyword with no further data, and only then
        // is the request sent.
        final String text = onGetSearchText();
        onInputChanged(text);
        onKeyWordChanged(text, new KeyWordData(text, null, null));
        // Blank input such as "   " trims to "" and gets hot words instead of suggestions.
        if (text.isEmpty()) {
            requestHotWords();
        } else {
            requestSuggest(text);
        }
    }

    @Override
    public void onConformKeyFocus() {
        focusResult();
    }

    @Override
    public void onSuggestItemClickFocus() {
        focusResult();
    }

    private void focusResult() {
        // Both panels are grids of the same id: the result grid is the one in its container.
        View grid = findViewById(R.id.epg_search_result_container).findViewById(R.id.gridview_epg_search_result);
        // The result fragment may not have built its grid yet; in that case focus stays where it
        // is.
        if (grid != null) {
            grid.requestFocus();
        }
    }

    private void requestSuggest(final String text) {
        interactor.requestSuggest(new SuggestCallback<SuggestResult>() {
            @Override
            public void onComplete(SuggestResult result) {
                List<SuggestItem> items = new ArrayList<>();
                // The guards turn a null result or null data into an empty list, which is still
                // published and so clears the old suggestions.
                for (int i = 0; result != null && result.data != null && i < result.data.size(); i++) {
                    SuggestResult.Suggest s = result.data.get(i);
                    items.add(new SuggestItem(s.name, null, s.type));
                }
                publish(text, items);
            }
        }, text);
    }

    private void requestHotWords() {
        interactor.requestHotWords(new SuggestCallback<HotWordsResult>() {
            @Override
            public void onComplete(HotWordsResult result) {
                List<SuggestItem> items = new ArrayList<>();
                for (int i = 0; result != null && result.data != null && i < result.data.size(); i++) {
                    items.add(new SuggestItem(result.data.get(i).name, null, "word"));
                }
                // Hot words are tied to "", so they are shown only if the box is still empty when
                // they arrive.
                publish("", items);
            }
        });
    }

    /** Hands suggestions on, unless the input moved on since they were asked for. */
    private void publish(final String text, final List<SuggestItem> items) {
        // Callbacks may come on another thread. runOnUiThread runs at once if already on the UI
        // thread, otherwise it posts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs at delivery time. For example, a request made for "ab" that
                // returns after the user typed "abc" is dropped, and only the reply for "abc" is
                // shown.
                if (text.equals(onGetSearchText())) {
                    onSuggestChanged(new DataResource<List<SuggestItem>>(items));
                }
            }
        });
    }

    /** A suggestion request: its failure leaves the panel as it is. */
    private abstract class SuggestCallback<T> implements ApiCallback<T, ApiException> {
        /**
         * The subscription is not kept; pending requests are stopped through interactor.cancelAll
         * instead.
         */
        @Override
        public void onSubscribe(Subscription subscription) {
        }

        @Override
        public void onError(ApiException error) {
            // Nothing is published on failure, so the previous suggestions stay on screen.
            LogUtils.d(TAG, "suggestions failed: ", error);
        }
    }

    // ---- search events ----

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onInputChanged(String input) {
        dispatcher.onInputChanged(input);
    }

    @Override
    public void onKeyWordChanged(String input, KeyWordData keyWordData) {
        dispatcher.onKeyWordChanged(input, keyWordData);
    }

    @Override
    public void onSearchOpenApi(String input, String authority) {
        dispatcher.onSearchOpenApi(input, authority);
    }

    @Override
    public void onSuggestChanged(DataResource<List<SuggestItem>> resource) {
        dispatcher.onSuggestChanged(resource);
    }

    @Override
    public void registerSearchDataObserver(SearchListener observer) {
        // A panel added here receives every later dispatch until unregisterSearchDataObserver
        // removes it or onDestroy clears them all.
        dispatcher.addListener(observer);
    }

    @Override
    public void unregisterSearchDataObserver(SearchListener observer) {
        dispatcher.removeListener(observer);
    }

    // ---- page parts ----

    @Override
    public AlbumInfoModel getAlbumInfoModel() {
        return albumInfoModel;
    }

    @Override
    public void onAttachActivity(SearchBaseFragment fragment) {
        // Only logs the fragment's tag; no state is kept per fragment.
        LogUtils.d(TAG, "attached: ", fragment.getTag());
    }

    /**
     * Transactions run later and in order, so the state is not checked here: a hide still queued
     * would make a check for "hidden" fail and the show be lost.
     */
    @Override
    public void showFragment(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // Unlike commit, commitAllowingStateLoss does not throw after onSaveInstanceState, but
            // a show made then may be missing from the saved state.
            getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void hideFragment(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        messageView.setVisibility(View.GONE);
        // This method and showMessageView toggle the same pair in opposite ways, so after either
        // call exactly one of the message and the result grid is visible.
        findViewById(R.id.epg_search_result_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessageView(String strMsg) {
        findViewById(R.id.epg_search_result_container).setVisibility(View.GONE);
        messageView.setText(strMsg);
        messageView.setVisibility(View.VISIBLE);
    }
}
