/*
 * A BaseItem that takes the CustomContract presenter role and adds no behaviour of its own.
 */
package com.norlelor.video.app.epg.uikit.item;

import com.norlelor.video.lib.share.uikit2.contract.CustomContract;
import com.norlelor.video.lib.share.uikit2.item.BaseItem;

public class CustomItem extends BaseItem implements CustomContract.Presenter {
}
