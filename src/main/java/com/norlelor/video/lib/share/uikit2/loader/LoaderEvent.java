package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

/**
 * A message between the page cache, the loaders and the page view, posted on the EventBus. type
 * says what it asks or carries (1 init, 16 scroll top, 17 add cards, 32 first page, 33 added page,
 * 34 card update, 37 row update, 48 timed refresh, 84/85 push); engineId says which engine it is for.
 */
public class LoaderEvent {
    public int type;
    public int engineId;
    public int pageNo;
    public int cardId;
    public int mode;
    public String pageId;
    public String source;
    public String tag;
    public String background;
    public boolean backgroundScrolling;
    public String advertisementId;
    public String advertisementLocation;
    public PageInfoModel pageInfoModel;
    public CardInfoModel cardInfoModel;
    public Object pageUpdate;

    public LoaderEvent() {
    }

    /** A copy of every field of event. */
    public LoaderEvent(LoaderEvent event) {
        type = event.type;
        engineId = event.engineId;
        pageNo = event.pageNo;
        cardId = event.cardId;
        mode = event.mode;
        pageId = event.pageId;
        source = event.source;
        tag = event.tag;
        background = event.background;
        backgroundScrolling = event.backgroundScrolling;
        advertisementId = event.advertisementId;
        advertisementLocation = event.advertisementLocation;
        pageInfoModel = event.pageInfoModel;
        cardInfoModel = event.cardInfoModel;
        pageUpdate = event.pageUpdate;
    }
}
