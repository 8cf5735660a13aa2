/*
 * Serves as a catalogue of ready-made PingbackItem values for IPingback.addItem. Constants are
 * single shared instances, which works because PingbackItem's fields are final, while the factory
 * methods make a new item on each call. Several groups repeat the same key. Since a pingback's map
 * keeps one value per key, the item added last for a key is the one sent.
 */
package com.norlelor.pingback;

/**
 * The items of the pingbacks, by the key they report: a constant where the value is fixed (NULL is
 * the key with an empty value), a method where the caller gives it. Grouped by the page event
 * (PAGE_SHOW, PAGE_CLICK) or the report (GUESSYOURLIKE) that sends them.
 */
public final class PingbackStore {
    /**
     * No instances; everything is reached through the static nested classes.
     */
    private PingbackStore() {
    }

    public static final class ADCOUNT {
        /**
         * Sends adcount= with nothing after it; PAGE_SHOW.ADCOUNTTYPE.NULL produces the identical
         * parameter.
         */
        public static final PingbackItem NULL = new PingbackItem("adcount", "");
    }

    /**
     * Items for the guess-your-like report; every key here takes a caller value and none has an
     * empty-value constant.
     */
    public static final class GUESSYOURLIKE {
        public static final class AIDTYPE {
            /**
             * AID_TYPE("12") adds aid=12, and a null value is sent as aid= by buildUrl.
             */
            public static PingbackItem AID_TYPE(String value) {
                return new PingbackItem("aid", value);
            }
        }
        public static final class ALBUMLISTTYPE {
            /**
             * Key albumlist; the value stays as given until the pingback is posted and buildUrl
             * encodes it.
             */
            public static PingbackItem ALBUMLIST_TYPE(String value) {
                return new PingbackItem("albumlist", value);
            }
        }
        public static final class AREATYPE {
            public static PingbackItem AREA_TYPE(String value) {
                return new PingbackItem("area", value);
            }
        }
        public static final class BKTTYPE {
            /**
             * A value with a space such as "a b" goes out as bkt=a+b.
             */
            public static PingbackItem BKT_TYPE(String value) {
                return new PingbackItem("bkt", value);
            }
        }
        public static final class CIDTYPE {
            /**
             * A new item is created on each call, unlike the shared constants elsewhere in this
             * class.
             */
            public static PingbackItem CID_TYPE(String value) {
                return new PingbackItem("cid", value);
            }
        }
        public static final class EVENTIDTYPE {
            /**
             * EVENT_ID("a&b") is encoded to event_id=a%26b, so the ampersand cannot split the
             * query.
             */
            public static PingbackItem EVENT_ID(String value) {
                return new PingbackItem("event_id", value);
            }
        }
        public static final class PPUIDTYPE {
            public static PingbackItem PPUID_TYPE(String value) {
                return new PingbackItem("ppuid", value);
            }
        }
        public static final class SOURCETYPE {
            /**
             * Passing "" sends source= with no value, the same output an empty-value constant
             * gives.
             */
            public static PingbackItem SOURCE_TYPE(String value) {
                return new PingbackItem("source", value);
            }
        }
    }

    public static final class ISPREVUE {
        /**
         * Same key and value as ISPREVUE_TYPE(""), but one shared instance.
         */
        public static final PingbackItem ISPREVUE_NULL = new PingbackItem("isprevue", "");
        /**
         * Adding this after ISPREVUE_NULL to the same pingback replaces the empty value and keeps
         * its place in the query.
         */
        public static PingbackItem ISPREVUE_TYPE(String value) {
            return new PingbackItem("isprevue", value);
        }
    }

    public static final class KEYWORD {
        /**
         * keyword= always goes out empty; no caller-valued form of this key is offered here.
         */
        public static final PingbackItem NULL = new PingbackItem("keyword", "");
    }

    public static final class NOW_C1 {
        /**
         * Empty now_c1; PAGE_CLICK.NOW_C1TYPE supplies the valued form of the same key.
         */
        public static final PingbackItem NULL = new PingbackItem("now_c1", "");
    }

    public static final class NOW_C2 {
        /**
         * Empty now_c2; its valued form is PAGE_CLICK.NOW_C2TYPE.NOW_C2_TYPE.
         */
        public static final PingbackItem NULL = new PingbackItem("now_c2", "");
    }

    public static final class NOW_QPID {
        /**
         * Sends the same parameter as NOW_QPID_TYPE("").
         */
        public static final PingbackItem NULL = new PingbackItem("now_qpid", "");
        /**
         * Builds the same key as PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE, so for one value both send
         * identical output.
         */
        public static PingbackItem NOW_QPID_TYPE(String value) {
            return new PingbackItem("now_qpid", value);
        }
    }

    public static final class STATE {
        /**
         * Empty state; PAGE_CLICK.STATETYPE.STATE_TYPE gives the valued one.
         */
        public static final PingbackItem NULL = new PingbackItem("state", "");
    }

    public static final class TABID {
        /**
         * Same tabid= parameter as PAGE_SHOW.TABIDTYPE.NULL.
         */
        public static final PingbackItem NULL = new PingbackItem("tabid", "");
    }

    public static final class TVSRCHSOURCE {
        /**
         * Same tvsrchsource= parameter as PAGE_SHOW.TVSRCHSOURCETYPE.NULL.
         */
        public static final PingbackItem NULL = new PingbackItem("tvsrchsource", "");
    }

    /**
     * Items for page click reports; many keys match PAGE_SHOW's, so items from both groups produce
     * the same parameters for the same values.
     */
    public static final class PAGE_CLICK {
        public static final class AIWATCHGUIDE_TYPE {
            public static PingbackItem ITEM(String value) {
                // ITEM("1") adds aiwatchguide=1.
                return new PingbackItem("aiwatchguide", value);
            }
        }
        public static final class AIWATCHSESSIONID_TYPE {
            public static PingbackItem ITEM(String value) {
                return new PingbackItem("aiwatchsessionid", value);
            }
        }
        public static final class ALLITEMTYPE {
            /**
             * Empty allitem, identical in output to PAGE_SHOW.ALLITEMTYPE.NULL.
             */
            public static final PingbackItem NULL = new PingbackItem("allitem", "");
        }
        public static final class BLOCKTYPE {
            /**
             * BLOCK_TYPE("series") sends what SERIES sends, but as a fresh instance.
             */
            public static PingbackItem BLOCK_TYPE(String value) {
                return new PingbackItem("block", value);
            }
            /**
             * Shared block=series; PAGE_SHOW.BLOCKTYPE.SERIES sends the same.
             */
            public static final PingbackItem SERIES = new PingbackItem("block", "series");
            public static final PingbackItem VIDEOLIST = new PingbackItem("block", "videolist");
        }
        public static final class C1TYPE {
            public static PingbackItem C1_TYPE(String value) {
                // c1=null reaches the URL as c1= because buildUrl swaps null for an empty string.
                return new PingbackItem("c1", value);
            }
        }
        public static final class C2TYPE {
            /**
             * Adding C2_TYPE after this replaces the empty value and keeps its place in the query.
             */
            public static final PingbackItem C2_NULL = new PingbackItem("c2", "");
            public static PingbackItem C2_TYPE(String value) {
                return new PingbackItem("c2", value);
            }
        }
        public static final class COPYTYPE {
            public static final PingbackItem NULL = new PingbackItem("copy", "");
        }
        public static final class COUNTTYPE {
            public static final PingbackItem COUNT_NULL = new PingbackItem("count", "");
        }
        public static final class DFTITEMTYPE {
            /**
             * Empty dftitem; PAGE_SHOW.DFTITEMTYPE also offers a valued ITEM for this key.
             */
            public static final PingbackItem NULL = new PingbackItem("dftitem", "");
        }
        public static final class FLOWTYPE {
            /**
             * Same flow= output as PAGE_SHOW.FLOWTYPE.NULL.
             */
            public static final PingbackItem NULL = new PingbackItem("flow", "");
        }
        public static final class HISSRCHTYPE {
            public static final PingbackItem NULL = new PingbackItem("hissrch", "");
        }
        public static final class ISADTYPE {
            public static final PingbackItem NULL = new PingbackItem("is_ad", "");
        }
        public static final class LETTEREXISTTYPE {
            public static final PingbackItem LETTER_EXIST_NULL = new PingbackItem("letterexist", "");
        }
        public static final class LINETYPE {
            /**
             * ITEM("3") sends line=3, while NULL below sends line=.
             */
            public static PingbackItem ITEM(String value) {
                return new PingbackItem("line", value);
            }
            /**
             * If a pingback gets both NULL and ITEM for line, the value added later is the one
             * sent.
             */
            public static final PingbackItem NULL = new PingbackItem("line", "");
        }
        public static final class NOW_C1TYPE {
            public static PingbackItem NOW_C1_TYPE(String value) {
                // Valued now_c1; pairs with the top-level NOW_C1.NULL for the same key.
                return new PingbackItem("now_c1", value);
            }
        }
        public static final class NOW_C2TYPE {
            public static PingbackItem NOW_C2_TYPE(String value) {
                // Valued now_c2; the top-level NOW_C2.NULL is its empty counterpart.
                return new PingbackItem("now_c2", value);
            }
        }
        public static final class NOW_EPISODETYPE {
            /**
             * ITEM("7") sends now_episode=7.
             */
            public static PingbackItem ITEM(String value) {
                return new PingbackItem("now_episode", value);
            }
            /**
             * Same output as ITEM("").
             */
            public static final PingbackItem NULL = new PingbackItem("now_episode", "");
        }
        public static final class NOW_QPIDTYPE {
            /**
             * Same key as NOW_QPID.NOW_QPID_TYPE, so the output is identical for the same value.
             */
            public static PingbackItem NOW_QPID_TYPE(String value) {
                return new PingbackItem("now_qpid", value);
            }
        }
        public static final class PLIDTYPE {
            /**
             * Same plid= output as PAGE_SHOW.PLIDTYPE.PLID_NULL.
             */
            public static final PingbackItem PLID_NULL = new PingbackItem("plid", "");
        }
        public static final class RPAGETYPE {
            /**
             * Shared rpage=detail, equal in output to RPAGE_ID("detail").
             */
            public static final PingbackItem DETAIL = new PingbackItem("rpage", "detail");
            /**
             * A caller value here replaces DETAIL if both are added to one pingback.
             */
            public static PingbackItem RPAGE_ID(String value) {
                return new PingbackItem("rpage", value);
            }
        }
        public static final class RSEATTYPE {
            /**
             * Shared rseat=fullscreen; RSEAT_TYPE gives any other value.
             */
            public static final PingbackItem FULLSCREEN = new PingbackItem("rseat", "fullscreen");
            public static PingbackItem RSEAT_TYPE(String value) {
                return new PingbackItem("rseat", value);
            }
        }
        public static final class RTTYPE {
            /**
             * Fixed rt=i, the only value this class offers for rt.
             */
            public static final PingbackItem RT_I = new PingbackItem("rt", "i");
        }
        public static final class RTYPE {
            public static PingbackItem R_TYPE(String value) {
                // The key is the single letter r; R_TYPE("5") sends r=5.
                return new PingbackItem("r", value);
            }
        }
        public static final class S1TYPE {
            public static final PingbackItem S1_NULL = new PingbackItem("s1", "");
        }
        public static final class S2Type {
            /**
             * Same s2= output as PAGE_SHOW.S2TYPE.NULL.
             */
            public static final PingbackItem NULL = new PingbackItem("s2", "");
        }
        public static final class SAWITEMTYPE {
            /**
             * Empty saw_item; PAGE_SHOW.SAWITEMTYPE adds a valued form of this key.
             */
            public static final PingbackItem NULL = new PingbackItem("saw_item", "");
        }
        public static final class STARTYPE {
            public static final PingbackItem NULL = new PingbackItem("star", "");
        }
        public static final class STATETYPE {
            public static PingbackItem STATE_TYPE(String value) {
                // Valued state; the top-level STATE.NULL is its empty form.
                return new PingbackItem("state", value);
            }
        }
        public static final class VIP_RATE {
            /**
             * Same vip_rate= output as PAGE_SHOW.VIP_RATE.NULL.
             */
            public static final PingbackItem NULL = new PingbackItem("vip_rate", "");
        }
    }

    /**
     * Items for page show reports; adding an empty constant still puts its key in the URL, as
     * key=.
     */
    public static final class PAGE_SHOW {
        public static final class ADCOUNTTYPE {
            /**
             * Same adcount= as the top-level ADCOUNT.NULL.
             */
            public static final PingbackItem NULL = new PingbackItem("adcount", "");
        }
        public static final class ALLITEMTYPE {
            public static final PingbackItem NULL = new PingbackItem("allitem", "");
        }
        public static final class BLOCKTYPE {
            public static PingbackItem BLOCK_TYPE(String value) {
                // Same output as PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE for the same value.
                return new PingbackItem("block", value);
            }
            /**
             * Shared block=series, identical in output to PAGE_CLICK's SERIES.
             */
            public static final PingbackItem SERIES = new PingbackItem("block", "series");
            public static final PingbackItem VIDEOLIST = new PingbackItem("block", "videolist");
        }
        public static final class BTSPTYPE {
            /**
             * Fixed pair bstp=1.
             */
            public static final PingbackItem BSTP_1 = new PingbackItem("bstp", "1");
        }
        public static final class C1TYPE {
            public static PingbackItem C1_TYPE(String value) {
                // Valued c1, the same key as PAGE_CLICK.C1TYPE.C1_TYPE.
                return new PingbackItem("c1", value);
            }
        }
        public static final class C2TYPE {
            /**
             * Empty c2; unlike PAGE_CLICK.C2TYPE, this group has no valued form.
             */
            public static final PingbackItem C2_NULL = new PingbackItem("c2", "");
        }
        public static final class CARDTYPE {
            public static final PingbackItem NULL = new PingbackItem("cardtype", "");
        }
        public static final class COUNTTYPE {
            public static final PingbackItem COUNT_NULL = new PingbackItem("count", "");
        }
        public static final class DFTITEMTYPE {
            public static PingbackItem ITEM(String value) {
                // ITEM("4") sends dftitem=4 and replaces NULL if both are added.
                return new PingbackItem("dftitem", value);
            }
            public static final PingbackItem NULL = new PingbackItem("dftitem", "");
        }
        public static final class FLOWTYPE {
            public static final PingbackItem NULL = new PingbackItem("flow", "");
        }
        public static final class ISCONTENTTYPE {
            public static final PingbackItem NULL = new PingbackItem("iscontent", "");
        }
        public static final class ISQRTYPE {
            public static final PingbackItem NULL = new PingbackItem("isqr", "");
        }
        public static final class LINETYPE {
            public static PingbackItem ITEM(String value) {
                // Same line key as PAGE_CLICK.LINETYPE.ITEM.
                return new PingbackItem("line", value);
            }
            public static final PingbackItem NULL = new PingbackItem("line", "");
        }
        public static final class PLIDTYPE {
            public static final PingbackItem PLID_NULL = new PingbackItem("plid", "");
        }
        public static final class QPLDTYPE {
            /**
             * QPLD_TYPE("9") sends qpld=9.
             */
            public static PingbackItem QPLD_TYPE(String value) {
                return new PingbackItem("qpld", value);
            }
        }
        public static final class QTCURLTYPE {
            /**
             * Fixed qtcurl=detail; no other value for qtcurl is offered here.
             */
            public static final PingbackItem DETAIL = new PingbackItem("qtcurl", "detail");
        }
        public static final class QY_PRVTYPE {
            public static final PingbackItem NULL = new PingbackItem("qy_prv", "");
        }
        public static final class RLINKTYPE {
            public static final PingbackItem NULL = new PingbackItem("rlink", "");
        }
        public static final class RSEATTYEP {
            /**
             * Valued rseat; PAGE_CLICK.RSEATTYPE also has a FULLSCREEN constant for the same key.
             */
            public static PingbackItem RSEAT_TYPE(String value) {
                return new PingbackItem("rseat", value);
            }
        }
        public static final class RTYPE {
            /**
             * Same r key as PAGE_CLICK.RTYPE.R_TYPE.
             */
            public static PingbackItem R_TYPE(String value) {
                return new PingbackItem("r", value);
            }
        }
        public static final class S1TYPE {
            public static final PingbackItem S1_NULL = new PingbackItem("s1", "");
        }
        public static final class S2TYPE {
            /**
             * Same s2= output as PAGE_CLICK.S2Type.NULL.
             */
            public static final PingbackItem NULL = new PingbackItem("s2", "");
        }
        public static final class SAWITEMTYPE {
            public static PingbackItem ITEM(String value) {
                // ITEM("2") sends saw_item=2.
                return new PingbackItem("saw_item", value);
            }
            public static final PingbackItem NULL = new PingbackItem("saw_item", "");
        }
        public static final class SHOWBUYVIPTYPE {
            public static final PingbackItem NULL = new PingbackItem("showbuyvip", "");
        }
        public static final class SHOWPAYTYPE {
            public static final PingbackItem NULL = new PingbackItem("showpay", "");
        }
        public static final class STARTYPE {
            public static final PingbackItem NULL = new PingbackItem("star", "");
        }
        public static final class TABIDTYPE {
            public static final PingbackItem NULL = new PingbackItem("tabid", "");
        }
        public static final class TABSRCTYPE {
            /**
             * Sends tab_src= with no value.
             */
            public static final PingbackItem NULL = new PingbackItem("tab_src", "");
        }
        public static final class TDTYPE {
            public static final PingbackItem NULL = new PingbackItem("td", "");
        }
        public static final class TVLOGINTYPE {
            /**
             * Sends tv_login= with no value.
             */
            public static final PingbackItem NULL = new PingbackItem("tv_login", "");
        }
        public static final class TVSRCHSOURCETYPE {
            /**
             * Same tvsrchsource= as the top-level TVSRCHSOURCE.NULL.
             */
            public static final PingbackItem NULL = new PingbackItem("tvsrchsource", "");
        }
        public static final class VIP_RATE {
            /**
             * Same vip_rate= as PAGE_CLICK.VIP_RATE.NULL.
             */
            public static final PingbackItem NULL = new PingbackItem("vip_rate", "");
        }
    }
}
