/*
 * Describes one item on a card: style fields (id, type, sizes, spacing, scale), a JSON data
 * payload with its data type, an Action, and a list of "show" maps keyed by their "id" entry. The
 * show list is created lazily and managed through the cute* methods, which find, merge, add or
 * remove maps by that id. getType and isDisableInNoLogin derive values from the style string and
 * the data payload, and copyStyleInfo pushes this item's style fields onto another item.
 */
package com.norlelor.video.lib.share.uikit2.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.uikit2.action.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemInfoModel implements Serializable {
    private final static String TAG = "ItemInfoModel";
    private static final boolean mDevDebug = false;

    private static final long serialVersionUID = -2889455830972007648L;
    // styleData
    private int id;
    private int type;
    private int space_v;
    private int space_h;
    private int w;
    private int h;
    private float scale;
    private List<HashMap<String, String>> show;
    // defaultData
    private String style;
    private JSONObject data;
    private String data_type;
    // 内部存放的全屏推荐传过来的数据
    private IMultiSubjectInfoModel mIMultiSubjectInfoModel;

    private Action action;
    // 内部以Album为原型的缓存
    private transient Album detailCache;

    /**
     * Each new item takes a fresh id from ViewUtils.generateViewId; setId and copyStyleInfo can
     * later overwrite it.
     */
    public ItemInfoModel() {
        // give the first id for itemInfoModel
        id = ViewUtils.generateViewId();
    }
    
    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setData_type(String mData_type) {
        this.data_type = mData_type;
    }

    public String getData_type() {
        return data_type;
    }

    public JSONObject getData() {
        return data;
    }

    public Album getDetailCache() {
        return detailCache;
    }

    public void setDetailCache(Album detail) {
        this.detailCache = detail;
    }

    /**
     * True only when the data payload holds "isDisableInNoLogin" as 2; null data, a missing key or
     * a value of 1 all give false.
     */
    public boolean isDisableInNoLogin() {
        if (getData() != null) {
            Integer is_not_login = getData().getInteger("isDisableInNoLogin");
            if (is_not_login != null) {
                return is_not_login.intValue() == 2;
            }
        }
        return false;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public IMultiSubjectInfoModel getIMultiSubjectInfoModel() {
        return mIMultiSubjectInfoModel;
    }

    public void setIMultiSubjectInfoModel(IMultiSubjectInfoModel info) {
        mIMultiSubjectInfoModel = info;
    }
    
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * A stored 201 whose style starts with "subscribe" (e.g. "subscribe_list") is reported as
     * 2007; 201 with any other or a null style stays 201. toString prints the raw stored type.
     */
    public int getType() {
        int realType = type;
        if (realType == 201 && getStyle() != null && getStyle().startsWith("subscribe")) {
            //取消订阅页面里面写的type是201
            realType  = 2007;
        }
        return realType;
    }

    @Override
    public String toString() {
        return "ItemInfoModel{" + "hashCode = " + hashCode() + ", type=" + type + ", style=" + style +", id=" + id + ", space_v=" + space_v
                + ", space_h=" + space_h + ", w=" + w + ", h=" + h + ", scale="
                + scale + ", show=" + show + '}';
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSpace_v() {
        return space_v;
    }

    public void setSpace_v(int space_v) {
        this.space_v = space_v;
    }

    public int getSpace_h() {
        return space_h;
    }

    public void setSpace_h(int space_h) {
        this.space_h = space_h;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Creates the list on first call, so it never returns null; callers get the live list and
     * their changes act on this item directly.
     */
    public List<HashMap<String, String>> getShow() {
        if (show == null) {
            show = new ArrayList<HashMap<String, String>>(4);
        }
        return show;
    }

    public void setShow(List<HashMap<String, String>> show) {
        this.show = show;
    }

    // ========= getShow设置成public，外部直接操作，使用cute方法替代=========

    public HashMap<String, String> getCuteShowFromID(String id) {
        // Linear scan for the first map whose "id" equals the given id, skipping null maps; a null
        // id or no match returns null. Because it goes through getShow, even a lookup creates the
        // empty list.
        if (id != null) {
            final int SHOWSIZE = getShow().size();
            for (int i = 0; i < SHOWSIZE; i++) {
            	HashMap<String, String> hsm = getShow().get(i);
                if (hsm != null) {
                	String temp = hsm.get("id");
                    if (TextUtils.equals(temp, id)) {
                        return hsm;
                    }
                }
            }
            return null;
        }
        return null;
    }
    public String getCuteShowValue(String id, String key) {
    	HashMap<String, String> hm = getCuteShowFromID(id);
        // Returns "" when no map has this id but null when the map exists without the key, so
        // callers must handle both.
        return (hm == null) ? "" : hm.get(key);
    }
    public void addCuteShow(HashMap<String, String> show) {
        // A null map is ignored and a map without a non-empty "id" throws. If a map with the same
        // id exists, the new entries are merged into it key by key and the passed map is not
        // stored: {id:a, k:1} plus {id:a, k:2, j:3} becomes {id:a, k:2, j:3}.
        if (show != null) {
            String id = show.get("id");
            if (TextUtils.isEmpty(id)) {
                throw new RuntimeException("cuteShow do not contains KEY_ID, can not find place to add");
            }
            HashMap<String, String> hm = getCuteShowFromID(id);
            if (hm == null) {
                getShow().add(show);
            } else {
                for (Map.Entry<String, String> entry : show.entrySet()) {
                    hm.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
    
    public void addShowList(List<HashMap<String, String>> showList){
    	// A null or empty list returns at once; each map goes through addCuteShow, so one lacking
    	// an id throws midway with the earlier maps already added.
    	if(ListUtils.isEmpty(showList)) return;
    	for (HashMap<String, String> showMap : showList) {
    		this.addCuteShow(showMap);
		}
    }
    public void removeCuteShow(String id) {
        // Removes only the first map with this id; duplicates cannot come from addCuteShow but can
        // from setShow or direct edits to getShow().
        if (!TextUtils.isEmpty(id)) {
        	HashMap<String, String> hm = getCuteShowFromID(id);
            if (hm != null) {
                getShow().remove(hm);
            }
        }
    }

    // ========= hm操作 结束=========

    public void copyStyleInfo(ItemInfoModel other) {
    	// Copies from this item onto other, including id, so both share an id afterwards; show,
    	// data, data_type and action are not copied.
    	if(other == null) return;
        other.setId(this.id);
        other.setType(this.type);
        other.setH(this.h);
        other.setW(this.w);
        other.setScale(this.scale);
        other.setSpace_h(this.space_h);
        other.setSpace_v(this.space_v);
        other.setStyle(this.style);
    }
}
