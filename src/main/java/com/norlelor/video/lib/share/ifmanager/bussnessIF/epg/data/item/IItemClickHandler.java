/*
 * Declares the single callback that reacts to a clicked card item, given its play data and the
 * multi-subject page information it carries.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.item;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemPlayData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;

/** Opens what a clicked card item points to. */
public interface IItemClickHandler {
    void onItemClick(Context context, ItemPlayData data, IMultiSubjectInfoModel model);
}
