/*
 * Contract between the search screen and its host. It covers loading/content/message states,
 * keyboard and suggestion input events, search-data observer registration, and showing or hiding
 * fragments by tag.
 */
package com.norlelor.video.app.epg.ui.search;

import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.fragment.SearchBaseFragment;
import com.norlelor.video.app.epg.ui.search.listener.SearchListener;

public interface SearchView extends SearchListener
{

    public void showLoading();
    
    public void hideLoading();
    
    public void showContentView();
    
    public void showMessageView(String strMsg);
    
    public String onGetSearchText();
    
    public void onInputAdd();
    
    public boolean onInputText(String text);
    
    public void onKeyBoardTextChanged();
    
    public void onConformKeyFocus();
    
    public void onSuggestItemClickFocus();
    
    /**
     * Observers added here are expected to be removed through unregisterSearchDataObserver with
     * the same instance.
     */
    public void registerSearchDataObserver(SearchListener observer);
    
    public void unregisterSearchDataObserver(SearchListener observer);
    
    public AlbumInfoModel getAlbumInfoModel();
    
    void onAttachActivity(SearchBaseFragment fragment);
    
    public void showFragment(String tag);
    
    public void hideFragment(String tag);
    
}
