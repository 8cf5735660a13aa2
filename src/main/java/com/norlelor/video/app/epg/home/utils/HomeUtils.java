package com.norlelor.video.app.epg.home.utils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.home.component.item.ItemElement;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.List;

/** Helpers of the home page's small-window card. */
public class HomeUtils {
    /** Item types of the window and its source list; every other entry of the card is a source. */
    private static final int TYPE_WINDOW = 246;
    private static final int TYPE_SOURCE_LIST = 248;

    /**
     * Fills elements with the card's sources: an entry with EPG data is playable (2), one without
     * shows its cover only (1).
     */
    public static void buildSmallWindowElements(Card card, List<ItemElement> elements) {
        CardInfoModel model = card.getModel();
        if (model == null || model.getRows() == null) {
            return;
        }
        for (Row row : model.getRows()) {
            if (row.getItems() == null) {
                continue;
            }
            for (ItemInfoModel item : row.getItems()) {
                if (item.getType() == TYPE_WINDOW || item.getType() == TYPE_SOURCE_LIST) {
                    continue;
                }
                JSONObject data = item.getData();
                EPGData epg = data == null ? null : data.toJavaObject(EPGData.class);
                elements.add(new ItemElement(item, epg, epg != null ? 2 : 1,
                        item.getCuteShowValue("ID_IMAGE", "value"), item.getCuteShowValue("ID_TITLE", "text")));
            }
        }
    }

    /** True when the EPG data names a related album to open instead of playing it. */
    public static boolean hasRelatedAlbum(EPGData data) {
        return data != null && data.kvPairs != null && !StringUtils.isEmpty(data.kvPairs.relation_qpid)
                && !"0".equals(data.kvPairs.relation_qpid);
    }

    /** True on screens wider than 1280 px. */
    public static boolean isBigScreenLayout() {
        return ResUtils.getScreenWidth() > 1280;
    }

    /** True when the build turns focus animation off. */
    public static boolean isFocusEffectDisabled() {
        return !ProjectManager.getInstance().getControl().isOpenAnimation();
    }
}
