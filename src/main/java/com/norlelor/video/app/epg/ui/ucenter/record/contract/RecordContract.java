/*
 * Declares the record page contract. RecordView adds nothing to AlbumListView. RecordPresenter,
 * typed on RecordView through AlbumListPresenter, adds setters for click, navigation and focus
 * listeners, the album model, a maximum count, tags, the current index and the refresh page, plus
 * reset and an item count query.
 */
package com.norlelor.video.app.epg.ui.ucenter.record.contract;

import android.view.View;

import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.epg.ui.albumlist.contract.AlbumListPresenter;
import com.norlelor.video.app.epg.ui.albumlist.contract.AlbumListView;
import com.norlelor.video.app.epg.ui.albumlist.enums.IFootEnum;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.ucenter.record.NavigationBarFragment;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;

import java.util.List;

public class RecordContract {
    /**
     * Adds no methods, so a RecordView is exactly an AlbumListView under a record-specific type.
     */
    public static interface RecordView extends AlbumListView {
    }

    public static interface RecordPresenter extends AlbumListPresenter<RecordView> {

        void setItemClickListener(RecyclerView.OnItemClickListener itemClickListener);

        int getItemCount();

        void reset();

        void setAlbumInfo(AlbumInfoModel model);

        void setMaxCount(int maxCount);

        void setNavigationListener(NavigationBarFragment.NavigationListener listener);

        void setFocusChangeListener(View.OnFocusChangeListener listener);

        void setRefreshPage(IFootEnum.FootLeftRefreshPage refreshPage);

        IFootEnum.FootLeftRefreshPage getRefreshPage();

        void setCurrentIndex(int mCurrentRefreshIndex);

        void setTags(List<Tag> tags);
    }
}
