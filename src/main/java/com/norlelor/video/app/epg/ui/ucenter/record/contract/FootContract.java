/*
 * Declares the paired interfaces of the Foot record list. FootPresenter receives album load,
 * visible range, refresh page switch and data status events, and exposes loading, empty and
 * release operations. FootView covers paging, focus, errors, scrolling and data display. Each
 * interface extends the shared album list contract, so implementers also take on its methods.
 */
package com.norlelor.video.app.epg.ui.ucenter.record.contract;

import android.view.View;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.epg.ui.albumlist.contract.AlbumListPresenter;
import com.norlelor.video.app.epg.ui.albumlist.contract.AlbumListView;
import com.norlelor.video.app.epg.ui.albumlist.enums.IFootEnum;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.ucenter.record.data.RecordDataStatus;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.ErrorKind;

import java.util.List;

public class FootContract {
    /**
     * FootPresenter extends AlbumListView, so an implementation must also provide every
     * AlbumListView method.
     */
    public static interface FootPresenter extends AlbumListView {
        void onAlbumLoaded(int index, IAlbumData album);

        void updateRange(int start, int end);

        void switchRefreshPage(IFootEnum.FootLeftRefreshPage page);

        IFootEnum.FootLeftRefreshPage getCurrentRefreshPage();

        void onRefreshPage(IFootEnum.FootLeftRefreshPage page);

        void refresh();

        AlbumInfoModel getAlbumInfo();

        void onDataChanged(RecordDataStatus status);

        void onLoadMore();

        boolean isLoading();

        boolean isEmpty();

        void release();
    }

    /**
     * FootView takes the AlbumListPresenter contract with FootPresenter as its type argument, so
     * it is paired with a FootPresenter through that generic interface.
     */
    public static interface FootView extends AlbumListPresenter<FootPresenter> {

        void setHasMore(boolean hasMore);

        void setFocusListener(View.OnFocusChangeListener listener);

        void setLoading(boolean loading);

        void setFootRefreshPage(IFootEnum.FootLeftRefreshPage refreshPage);

        boolean hasData();

        void setTotalCount(int total);

        /**
         * Receives both an ErrorKind category and the ApiException, so the view can tell error
         * kinds apart and still reach the exception details.
         */
        void showError(ErrorKind error, ApiException e);

        void clearData();

        boolean isFirstPage();

        void notifyDataChanged();

        boolean isAttached();

        void showData(List<IAlbumData> albumList, boolean cache);

        void showContent();

        void setPageIndex(int pageIndex);

        void clearFocus();

        void hideLoading();

        void scrollToTop();

        void setScrollable(boolean enable);

        void setSelectedPosition(int mCurrentIndex);

        List<IAlbumData> getData();

        boolean isScrolling();
    }
}
