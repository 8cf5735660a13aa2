package com.norlelor.video.app.epg.ui.albumlist.widget.card;

import com.norlelor.video.app.epg.ui.albumlist.widget.AbsCardView;

/** What fills one kind of album card view. */
public abstract class BaseCard {
    protected final AbsCardView cardView;

    protected BaseCard(AbsCardView cardView) {
        this.cardView = cardView;
    }
}
