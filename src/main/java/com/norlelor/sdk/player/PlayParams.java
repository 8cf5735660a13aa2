package com.norlelor.sdk.player;

import java.io.Serializable;

/**
 * Extra parameters of a play request.
 */
public class PlayParams implements Serializable {
    /** Where the play request comes from. */
    public String from;
    /** The kind of play list the play comes from. */
    public SourceType sourceType;
}
