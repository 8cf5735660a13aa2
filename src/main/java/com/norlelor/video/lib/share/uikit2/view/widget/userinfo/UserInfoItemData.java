package com.norlelor.video.lib.share.uikit2.view.widget.userinfo;

import com.norlelor.video.lib.share.uikit2.card.StandardCard;

/** The user-info card (type 1004): the signed-in user's tiles, laid out as a standard card. */
public class UserInfoItemData extends StandardCard {
}
