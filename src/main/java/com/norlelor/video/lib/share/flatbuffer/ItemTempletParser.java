/*
 * Turns a serialized list of item style templets in a byte buffer into plain Java objects
 * collected in an ItemTempletMap. Work runs top-down: parseItemTemplets reads the root list,
 * convertTemplet handles each templet, convertItemData each element in it, and convertStyle each
 * element's style. Each converter builds a new output object and copies fields one by one, so
 * callers get mutable objects with public fields. No state is kept between calls, and one instance
 * can be reused for any number of buffers.
 */
package com.norlelor.video.lib.share.flatbuffer;

import com.norlelor.video.lib.share.flatbuffer.Model.itemstyle.FlatItemData;
import com.norlelor.video.lib.share.flatbuffer.Model.itemstyle.FlatItemTemplet;
import com.norlelor.video.lib.share.flatbuffer.Model.itemstyle.FlatItemTempletList;
import com.norlelor.video.lib.share.flatbuffer.Model.itemstyle.FlatStyle;
import com.norlelor.video.lib.share.flatbuffer.data.itemstyle.ItemData;
import com.norlelor.video.lib.share.flatbuffer.data.itemstyle.ItemTempletMap;
import com.norlelor.video.lib.share.flatbuffer.data.itemstyle.ItemTemplet;
import com.norlelor.video.lib.share.flatbuffer.data.itemstyle.Style;

import java.nio.ByteBuffer;

public class ItemTempletParser {
    /**
     * Reads the root list from bbuf and returns a new map with one entry per distinct style type;
     * an empty list gives an empty map.
     */
    public ItemTempletMap parseItemTemplets(ByteBuffer bbuf) {
        FlatItemTempletList rootData = FlatItemTempletList.getRootAsFlatItemTempletList(bbuf);
        ItemTempletMap map = new ItemTempletMap();
        int len = rootData.itemStyleListLength();
        for (int i = 0; i < len; i++) {
            ItemTemplet templet = convertTemplet(rootData.itemStyleList(i));
            // Keys come from the templet's styleType, so when two templets share a type the later
            // one in the list replaces the earlier.
            map.templets.put(templet.styleType, templet);
        }
        return map;
    }

    /**
     * A null input yields null rather than an empty templet.
     */
    private ItemTemplet convertTemplet(FlatItemTemplet input) {
        if (input == null) {
            return null;
        }
        ItemTemplet output = new ItemTemplet();
        output.styleType = input.styleType();
        // The array is sized from the source length, so element order and count match the source;
        // any null element read from it stays a null slot.
        output.styleList = new ItemData[input.styleListLength()];
        int len = input.styleListLength();
        for (int i = 0; i < len; i++) {
            output.styleList[i] = convertItemData(input.styleList(i));
        }
        return output;
    }

    /**
     * Copies id, type and zOrder directly and converts the nested style; a missing style leaves
     * output.style null.
     */
    private ItemData convertItemData(FlatItemData input) {
        if (input == null) {
            return null;
        }
        ItemData output = new ItemData();
        output.id = input.id();
        output.style = convertStyle(input.style());
        output.type = input.type();
        output.zOrder = input.zOrder();
        return output;
    }

    /**
     * Copies every style attribute, renaming the short accessor names to full field names, for
     * example mgB to marginBottom and bgPdT to bgPaddingTop.
     */
    private Style convertStyle(FlatStyle input) {
        if (input == null) {
            return null;
        }
        Style output = new Style();
        // Assignments map accessors to fields by name, not by position, so adding a field to Style
        // needs its own line here or it stays at its Java default.
        output.width = input.w();
        output.height = input.h();
        output.marginBottom = input.mgB();
        output.marginLeft = input.mgL();
        output.marginRight = input.mgR();
        output.marginTop = input.mgT();
        output.paddingBottom = input.pdB();
        output.paddingLeft = input.pdL();
        output.paddingRight = input.pdR();
        output.paddingTop = input.pdT();
        output.visible = input.visible();
        output.gravity = input.gravity();
        output.bgHeight = input.bgH();
        output.bgWidth = input.bgW();
        output.bgPaddingBottom = input.bgPdB();
        output.bgPaddingLeft = input.bgPdL();
        output.bgPaddingRight = input.bgPdR();
        output.bgPaddingTop = input.bgPdT();
        output.bgMarginBottom = input.bgMgB();
        output.bgMarginLeft = input.bgMgL();
        output.bgMarginRight = input.bgMgR();
        output.bgMarginTop = input.bgMgT();
        output.fontSize = input.fontSize();
        output.lineSpace = input.lineSpace();
        output.marqTextSpace = input.marqTextSpace();
        output.shadowDx = input.shadowDx();
        output.shadowDy = input.shadowDy();
        output.bgValue = input.bgValue();
        output.bgFocusValue = input.bgFocusValue();
        output.bgVisible = input.bgVisible();
        output.bgScaleType = input.bgScaleType();
        output.bgClipPadding = input.bgClipPadding();
        output.bgGravity = input.bgGravity();
        output.text = input.text();
        output.defaultText = input.defaultText();
        output.titleType = input.titleType();
        output.font = input.font();
        output.fontColor = input.fontColor();
        output.focusFontColor = input.focusFontColor();
        output.lines = input.lines();
        output.ellipsize = input.ellipsize();
        output.skewX = input.skewX();
        output.shadowColor = input.shadowColor();
        output.shadowRadius = input.shadowRadius();
        output.marqDelay = input.marqDelay();
        output.marqSpeed = input.marqSpeed();
        output.clipPadding = input.clipPadding();
        output.clipType = input.clipType();
        output.scaleType = input.scaleType();
        output.value = input.value();
        output.focusValue = input.focusValue();
        output.defaultValue = input.defaultValue();
        return output;
    }
}
