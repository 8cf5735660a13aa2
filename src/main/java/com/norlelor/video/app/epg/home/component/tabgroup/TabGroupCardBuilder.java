/*
 * Splits a tab-group card into TabData entries, one per usable subcard, each carrying a
 * CardInfoModel that takes its layout and identity fields from the parent card and its content
 * from the subcard. buildTabGroupCards rejects cards with fewer than four subcards, then appends a
 * tab only when its model has a non-empty first row, a source and a non-empty title; extractTitles
 * maps such a list to titles in the same order.
 */
package com.norlelor.video.app.epg.home.component.tabgroup;

import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.uikit2.data.data.Model.TabData;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.ArrayList;
import java.util.List;

public class TabGroupCardBuilder
{
    private static final String logTag = TabGroupCardBuilder.class
            .getSimpleName();

    public static void buildTabGroupCards(CardInfoModel original,
            List<TabData> dest)
    {
        if (original == null || original.getSubcards() == null)
        {
            LogRecordUtils.logW(logTag, "original is null or "
                    + "original. getSubcards() is null");
            return;
        }
        // Results go only into the given list; when it is null a new local list is used instead.
        dest = dest == null ? new ArrayList<TabData>() : dest;
        List<CardInfoModel> subcards = original.getSubcards();
        // The count includes null entries, so four subcards with one null pass this check but can
        // give at most three tabs.
        int size = subcards.size();
        if (size < 4)
        {// 4为tab_group栏目中控件最少子数量
            LogRecordUtils.logW(logTag, "total count of subcard " + " is "
                    + size + ", less than 4, do not show this card!");
            return;
        }

        for (int i = 0; i < size; i++)
        {
            if (subcards.get(i) == null)
            {
                LogRecordUtils.logW(logTag, "subcard index " + i
                        + " is null, do not show!");
                continue;
            }
            TabData tab = new TabData();
            // The model is built from the parent and this index; the tab title comes straight from
            // the subcard and is checked below.
            tab.setTransferredModel(createSubcardModel(original, i));
            tab.setTitle(subcards.get(i).getTitle());

            CardInfoModel model = tab.getTransferredModel();
            // A subcard fails if any check hits, for example a first row with zero items or a
            // missing source; failures are logged and skipped without stopping the loop.
            if (model == null || model.getRows() == null
                    || model.getRows().isEmpty()
                    || model.getRows().get(0) == null
                    || model.getRows().get(0).getItemsSize() == 0
                    || model.getSource() == null
                    || StringUtils.isEmpty(tab.getTitle()))
            {
                LogRecordUtils.logW(logTag, "buildTabGroupCardInfoModel"
                        + "，subcard index " + i + " is not valid, do not show!");
            }
            else
            {
                dest.add(tab);
            }
        }
    }

    /**
     * create subcard card info model by subcard index: name, utime, resource id,
     * advertisement, pingback, source and rows from the subcard, other fields
     * are all from parent card.
     *
     * @param parent source CardInfoModel
     * @param index subcard index of original
     * @return extract subcard of original according to index
     */
    private static CardInfoModel createSubcardModel(CardInfoModel parent, int index)
    {
        // Returns null only when the parent or its subcard list is null; a null subcard at the
        // index yields a new, empty model. The index must be within the subcard list.
        CardInfoModel cardInfoModel = null;
        if (parent != null && parent.getSubcards() != null)
        {
            cardInfoModel = new CardInfoModel();
            CardInfoModel subcard = parent.getSubcards().get(index);
            if (subcard != null)
            {
                cardInfoModel.setType(parent.getType());
                cardInfoModel.setHeader(parent.getHeader());
                cardInfoModel.setBody(parent.getBody());
                cardInfoModel.setW(parent.getW());
                cardInfoModel.setSpace_v(parent.getSpace_v());
                cardInfoModel.setSpace_h(parent.getSpace_h());
                cardInfoModel.setShow_position(parent.getShow_position());
                cardInfoModel.setDefault_focus(parent.getDefault_focus());
                cardInfoModel.setRow_nolimit(parent.getRow_nolimit());
                cardInfoModel.setScale(parent.getScale());
                cardInfoModel.setBack_id(parent.getBack_id());
                cardInfoModel.setId(parent.getId());
                cardInfoModel.setLayout_id(parent.getLayout_id());
                cardInfoModel.setTitle(parent.getTitle());
                cardInfoModel.setTitle_tips(parent.getTitle_tips());
                cardInfoModel.setBackground(parent.getBackground());
                cardInfoModel.setSourceData(parent.getSourceData());
                cardInfoModel.detailCreateInfo = parent.detailCreateInfo;

                // The name joins both levels, for example "home" and "Movies" give "home_Movies".
                cardInfoModel.setName(parent.getName() + "_" + subcard.getTitle());
                cardInfoModel.setUtime(subcard.getUtime());
                cardInfoModel.setResource_id(subcard.getResource_id());

                cardInfoModel.setAdvertisement(subcard.getAdvertisement());
                cardInfoModel.BI_pingback = subcard.BI_pingback;

                cardInfoModel.setSource(subcard.getSource());
                // Copying into a new ArrayList keeps later list edits on either model separate,
                // while the Row objects themselves stay shared.
                cardInfoModel.setRows(subcard.getRows() == null ? null
                        : new ArrayList<Row>(subcard.getRows()));
                LogRecordUtils.logD(logTag, "buildTabGroupCardInfoModel， cardInfoModel :" + cardInfoModel.toString());
            }
        }
        return cardInfoModel;
    }

    /**
     * return the titles of the tab group list, or null if the list is null
     */
    public static List<String> extractTitles(List<TabData> tabGroupList)
    {
        if (tabGroupList == null)
        {
            return null;
        }
        // Titles keep the list's order, one per entry, and may be empty or null as stored.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < tabGroupList.size(); i++)
        {
            list.add(tabGroupList.get(i).getTitle());
        }
        return list;
    }
}
