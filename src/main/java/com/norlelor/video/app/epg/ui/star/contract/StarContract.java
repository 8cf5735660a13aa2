/*
 * Pairs the star page view with its presenter. The view adds content and empty states to the
 * album-list view. The presenter is bound to that view and takes the star, the albums for each
 * tag, errors and the loading state as results arrive. It also exposes loading, tab selection and
 * release.
 */
package com.norlelor.video.app.epg.ui.star.contract;

import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.epg.ui.albumlist.contract.AlbumListPresenter;
import com.norlelor.video.app.epg.ui.albumlist.contract.AlbumListView;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.ErrorKind;

import java.util.List;
import java.util.Map;

public interface StarContract {

    public interface StarPageView extends AlbumListView {
        void showContent();
        void showEmpty();
    }

    public interface StarPagePresenter extends AlbumListPresenter<StarPageView> {
        void selectTab(int index);
        void showStar(Star star);
        void showError(ErrorKind errorKind, ApiException apiException);
        /**
         * The map and tag list have the same shape that StarAdapter.setAlbums takes.
         */
        void showAlbums(Map<String, List<IAlbumData>> map, List<Tag> list);
        void showLoading(boolean loading);
        void loadData();
        void release();
    }
}
