/*
 * On construction it makes sure CuteUtils holds an item style named after the asset path, parsing
 * the asset the first time, and then applies that style by name. Parsing turns each JSON block
 * into a text or image Cute. Every block gets its layout fields, and text blocks also get their
 * font fields.
 */
package com.norlelor.video.cloudui;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.constants.CuteConstants;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.InputStream;

/**
 * A cloud view whose blocks come from a JSON style asset: {"blocks": [{"id", "type" (txt/img),
 * "w", "h", "gravity", "z_order", "mg_l".., "pd_l".., "font_size", "font_color", "lines",
 * "line_space"}]}. Each asset is read once and kept as an item style of that name.
 */
public class CloudView extends CloudViewGala {
    private static final String TAG = "CloudView";

    public CloudView(Context context, String styleAsset) {
        super(context);
        // The asset path doubles as the style name, so a later view with the same asset reuses the
        // blocks already parsed.
        if (CuteUtils.getCutes(styleAsset) == null) {
            CuteUtils.putItemStyle(styleAsset, readStyle(context, styleAsset));
        }
        setStyleByName(styleAsset);
    }

    /** The blocks of the style asset; null when it cannot be read. */
    private static Cute[] readStyle(Context context, String asset) {
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream in = context.getAssets().open(asset)) {
            JSONObject style = JSON.parseObject(in, JSONObject.class);
            JSONArray blocks = style.getJSONArray("blocks");
            Cute[] cutes = new Cute[blocks.size()];
            for (int i = 0; i < cutes.length; i++) {
                cutes[i] = block(blocks.getJSONObject(i));
            }
            return cutes;
        } catch (Exception e) {
            LogUtils.e(TAG, "style ", asset, " unreadable: ", e);
            return null;
        }
    }

    private static Cute block(JSONObject o) {
        // Any type other than the text constant, a missing type included, becomes an image block.
        Cute cute = CuteConstants.TYPE_TXT.equals(o.getString(CuteConstants.TYPE)) ? new CuteTextView() : new CuteImageView();
        cute.setId(o.getString(CuteConstants.ID));
        cute.setType(o.getString(CuteConstants.TYPE));
        // getIntValue gives 0 for a missing key, so absent sizes, margins and paddings are 0; no
        // top or bottom padding is read.
        cute.setWidth(o.getIntValue(CuteConstants.W));
        cute.setHeight(o.getIntValue(CuteConstants.H));
        cute.setGravity(o.getIntValue(CuteConstants.GRAVITY));
        cute.setZOrder(o.getIntValue(CuteConstants.Z_ORDER));
        cute.setMarginLeft(o.getIntValue(CuteConstants.MG_L));
        cute.setMarginTop(o.getIntValue(CuteConstants.MG_T));
        cute.setMarginRight(o.getIntValue(CuteConstants.MG_R));
        cute.setMarginBottom(o.getIntValue(CuteConstants.MG_B));
        cute.setPaddingLeft(o.getIntValue(CuteConstants.PD_L));
        cute.setPaddingRight(o.getIntValue(CuteConstants.PD_R));
        if (cute instanceof CuteText) {
            CuteText text = (CuteText) cute;
            text.setFontSize(o.getIntValue(CuteConstants.FONT_SIZE));
            // The colour string uses Color.parseColor syntax such as #RRGGBB; when the key is
            // absent the text is white.
            text.setFontColor(o.containsKey(CuteConstants.FONT_COLOR)
                    ? Color.parseColor(o.getString(CuteConstants.FONT_COLOR)) : Color.WHITE);
            // At least one line: a missing or 0 "lines" becomes 1.
            text.setLines(Math.max(1, o.getIntValue(CuteConstants.LINES)));
            text.setLineSpace(o.getIntValue(CuteConstants.LINE_SPACE));
        }
        return cute;
    }
}
