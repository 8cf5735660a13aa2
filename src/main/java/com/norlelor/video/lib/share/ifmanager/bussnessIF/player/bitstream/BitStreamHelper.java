package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.bitstream;

import android.content.Context;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.video.lib.share.R;

/** Texts of a bit stream. */
public class BitStreamHelper {

    /** The name of the stream's definition; empty for an unknown one. */
    public static String getDefinitionInfo(Context context, BitStream bitStream) {
        String[] names = context.getResources().getStringArray(R.array.player_aiwatch_definitions);
        int definition = bitStream == null ? 0 : bitStream.getDefinition();
        return definition > 0 && definition < names.length ? names[definition] : "";
    }
}
