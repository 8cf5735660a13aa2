package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.util;

import android.content.Context;

import com.norlelor.sdk.player.BitStream;

/** The name the debug overlay uses for the bit stream texts; hands on to the bitstream helper. */
public class BitStreamHelper extends com.norlelor.video.lib.share.ifmanager.bussnessIF.player.bitstream.BitStreamHelper {

    /** The name of the stream's definition; empty for an unknown one. */
    public static String getDefinitionName(Context context, BitStream bitStream) {
        return getDefinitionInfo(context, bitStream);
    }
}
