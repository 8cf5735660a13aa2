package com.norlelor.sdk.player;

import java.io.Serializable;

/**
 * Extra parameters of a play request.
 */
public class PlayParams implements Serializable {
    /** Where the play request comes from. */
    public String from;
    /** What kind of source the played video comes from. */
    public SourceType sourceType;
}
