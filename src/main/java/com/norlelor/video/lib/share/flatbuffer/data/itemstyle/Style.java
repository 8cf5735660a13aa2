/*
 * Holds one element's layout and display attributes as public fields, filled by
 * ItemTempletParser.convertStyle. Sizes, margins, paddings and enum-like settings such as gravity,
 * scaleType and ellipsize are shorts. Colors, text and image values are Strings. marqSpeed,
 * shadowRadius and skewX are floats. The bg-prefixed fields describe a separate background layer
 * with its own size, spacing, scaling and focus value.
 */
package com.norlelor.video.lib.share.flatbuffer.data.itemstyle;

public class Style {
    /**
     * Background attributes mirror the element's own size, margin, padding, gravity and scale
     * fields, applied to the background layer.
     */
    public short bgClipPadding;
    public short bgGravity;
    public short bgHeight;
    public short bgMarginBottom;
    public short bgMarginLeft;
    public short bgMarginRight;
    public short bgMarginTop;
    public short bgPaddingBottom;
    public short bgPaddingLeft;
    public short bgPaddingRight;
    public short bgPaddingTop;
    public short bgScaleType;
    public short bgVisible;
    public short bgWidth;
    /**
     * bgValue is the normal background value and bgFocusValue is the value for the focused state,
     * matching the value/focusValue pair.
     */
    public String bgFocusValue;
    public String bgValue;
    public short clipPadding;
    public short clipType;
    public short ellipsize;
    public short font;
    public short fontSize;
    public short gravity;
    public short height;
    public short lines;
    public short lineSpace;
    public short marginBottom;
    public short marginLeft;
    public short marginRight;
    public short marginTop;
    public short marqDelay;
    public short marqTextSpace;
    public short paddingBottom;
    public short paddingLeft;
    public short paddingRight;
    public short paddingTop;
    public short shadowDx;
    public short shadowDy;
    public short titleType;
    public short visible;
    public short width;
    /**
     * These three are the only fractional attributes; every other numeric field is a short.
     */
    public float marqSpeed;
    public float shadowRadius;
    public float skewX;
    public String shadowColor;
    public String text;
    public String value;
    public short scaleType;
    /**
     * fontColor and focusFontColor are kept as Strings, exactly as read from the source.
     */
    public String fontColor;
    public String focusFontColor;
    public String defaultText;
    public String defaultValue;
    public String focusValue;

    /**
     * Keys use the short snake_case names, such as pd_l and bg_w. bgGravity and the four bgMargin
     * fields are not included, so they never appear in logged output.
     */
    public String toString() {
        return "Style [value=" + this.value + ", pd_l=" + this.paddingLeft + ", pd_r=" + this.paddingRight + ", pd_t=" + this.paddingTop + ", pd_b=" + this.paddingBottom + ", w=" + this.width + ", h=" + this.height + ", mg_l=" + this.marginLeft + ", mg_r=" + this.marginRight + ", mg_t=" + this.marginTop + ", mg_b=" + this.marginBottom + ", visible=" + this.visible + ", clip_padding=" + this.clipPadding + ", clip_type=" + this.clipType + ", scale_type=" + this.scaleType + ", gravity=" + this.gravity + ", focus_value=" + this.focusValue + ", default_value=" + this.defaultValue + ", text=" + this.text + ", font=" + this.font + ", skew_x=" + this.skewX + ", font_size=" + this.fontSize + ", font_color=" + this.fontColor + ", focus_font_color=" + this.focusFontColor + ", lines=" + this.lines + ", title_type=" + this.titleType + ", line_space=" + this.lineSpace + ", ellipsize=" + this.ellipsize + ", marq_speed=" + this.marqSpeed + ", marq_delay=" + this.marqDelay + ", marq_text_space=" + this.marqTextSpace + ", shadow_dx=" + this.shadowDx + ", shadow_dy=" + this.shadowDy + ", shadow_color=" + this.shadowColor + ", shadow_radius=" + this.shadowRadius + ", bg_value=" + this.bgValue + ", bg_focus_value=" + this.bgFocusValue + ", bg_scale_type=" + this.bgScaleType + ", bg_visible=" + this.bgVisible + ", bg_clip_padding=" + this.bgClipPadding + ", bg_w=" + this.bgWidth + ", bg_h=" + this.bgHeight + ", bg_pd_l=" + this.bgPaddingLeft + ", bg_pd_r=" + this.bgPaddingRight + ", bg_pd_t=" + this.bgPaddingTop + ", bg_pd_b=" + this.bgPaddingBottom + "]";
    }
}
