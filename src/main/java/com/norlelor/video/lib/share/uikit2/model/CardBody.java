/*
 * Stores the body box of a card: one height plus four paddings and four margins, all plain ints in
 * whatever unit the layout supplies. CardInfoModel reads it through its getBody* wrappers, which
 * return 0 when no body is attached, and writes height and bottom margin through setBodyH and
 * setBodyMg_b.
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

public class CardBody implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored instances readable while the fields stay compatible;
     * changing it makes previously serialized bodies fail to load.
     */
    private static final long serialVersionUID = 916894673731371018L;

    /**
     * Unset fields stay 0, the same value CardInfoModel reports for a missing body, so callers
     * cannot tell "no body" from "zero height".
     */
    private int h; //高度
    private int pd_l; //padding_left
    private int pd_r; //padding_right
    private int pd_t; //padding_top
    private int pd_b; //padding_bottom
    private int mg_l; //margin_left
    private int mg_r; //margin_right
    private int mg_t; //margin_top
    private int mg_b; //margin_bottom

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getPd_l() {
        return pd_l;
    }

    public void setPd_l(int pd_l) {
        this.pd_l = pd_l;
    }

    public int getPd_r() {
        return pd_r;
    }

    public void setPd_r(int pd_r) {
        this.pd_r = pd_r;
    }

    public int getPd_t() {
        return pd_t;
    }

    public void setPd_t(int pd_t) {
        this.pd_t = pd_t;
    }

    public int getPd_b() {
        return pd_b;
    }

    public void setPd_b(int pd_b) {
        this.pd_b = pd_b;
    }

    public int getMg_l() {
        return mg_l;
    }

    public void setMg_l(int mg_l) {
        this.mg_l = mg_l;
    }

    public int getMg_r() {
        return mg_r;
    }

    public void setMg_r(int mg_r) {
        this.mg_r = mg_r;
    }

    public int getMg_t() {
        return mg_t;
    }

    public void setMg_t(int mg_t) {
        this.mg_t = mg_t;
    }

    public int getMg_b() {
        return mg_b;
    }

    public void setMg_b(int mg_b) {
        this.mg_b = mg_b;
    }

    /**
     * Prints every field, so it is usable for comparing two body layouts in logs.
     */
    @Override
    public String toString() {
        return "CardBody{" +
                "h=" + h +
                ", pd_l=" + pd_l +
                ", pd_r=" + pd_r +
                ", pd_t=" + pd_t +
                ", pd_b=" + pd_b +
                ", mg_l=" + mg_l +
                ", mg_r=" + mg_r +
                ", mg_t=" + mg_t +
                ", mg_b=" + mg_b +
                '}';
    }
}
