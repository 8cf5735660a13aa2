package com.norlelor.video.app.player.data;

/** Names under which the detail page keeps its contents and cards. */
public final class PlayerDataKeys {
    /** Tag of the episode list content. */
    public static final String EPISODE_LIST_KEY = "episode_list";
    /** Tag of the programme card content. */
    public static final String PROGRAM_CARD_KEY = "program_card";
    /** Title (style name) of the episode list of the basic info content. */
    public static final String EPISODE_LIST_STYLE = "episode_list_style";
    /** Title of the card that holds the album's trailers. */
    public static final String TRAILER_CARD_TITLE = "trailers";

    private PlayerDataKeys() {
    }
}
