package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Item with type 2013 that, on binding, replaces the model's show entries with a fixed title text
 * and image and sets a series-guide action, before the base binding sizes it.
 */
public class SeriesGuideAllItem extends LiveCornerItem {

	@Override
	public void bindModel(ItemInfoModel itemModel) {
		List<HashMap<String, String>> show = itemModel.getShow();
		// The model's own show list is emptied and refilled in place, so its earlier entries are
		// lost.
		show.clear();


        HashMap<String, String> map = new HashMap<>();
        map.put("text", ResUtils.getString(R.string.share_series_guide_all_tip));
        map.put("id", "ID_TITLE");
        show.add(map);

        map = new HashMap<>();
        map.put("value", "share_series_card_record_enter_all_20");
        map.put("id", "ID_IMAGE");
        show.add(map);

        itemModel.setAction(ActionFactory.createSeriesGuideAllAction());

        super.bindModel(itemModel);
	}

	@Override
	public int getType() {
		return 2013;
	}
}
