/*
 * Settings tab that composes up to four sub-contents, a primary list, a secondary list binder, a
 * radio group and a bit-stream panel, each handed in through a ContentHolder setter. The holders
 * must be set before the first getView or refreshContent call. That first call inflates layoutId,
 * binds each present content into the one root, and links their focus so left and right move
 * between them in a fixed order. Later refreshes rebind the list, primary and bit-stream parts
 * onto the existing view, and getFocusableView picks the first focus target by a fixed priority.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.config.content.ContentConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CommonSettingContent extends AbsTabContent implements SettingContent {

    /**
     * Pairs an HDR option value with its string resource; filled once in the static block at the
     * end of the class.
     */
    private static final List<Pair<Integer, Integer>> hdrOptions;

    private ContentHolder primaryHolder;
    private ContentHolder radioHolder;
    private ContentHolder listHolder;
    private ContentHolder bitStreamHolder;

    public View primaryView;
    public View radioView;
    public View secondaryView;
    public View bitStreamView;

    private String title;
    private OverlayContent.ItemListener<BitStream> itemListener;

    /**
     * Set by the caller before focus is requested. Only the value 13 changes behavior, sending
     * focus to the radio group when one is bound.
     */
    private int focusIndex;

    private ListContent primaryContent;
    private ContentBinder listContent;
    private RadioContent radioContent;
    private BitStreamContent bitStreamContent;

    private RelativeLayout tabLayout = null;
    private int layoutId;
    private IPingbackContext pingbackContext;
    private Context c;
    protected IVideo video;

    private final String logTag2 = "Player/Ui/CommonSettingContent@" + Integer.toHexString(hashCode());

    public ListContent getPrimaryContent() {
        return primaryHolder != null ? (ListContent) primaryHolder.getContent() : null;
    }

    public RadioContent getRadioContent() {
        return radioHolder != null ? (RadioContent) radioHolder.getContent() : null;
    }

    public BitStreamContent getBitStreamContent() {
        return bitStreamHolder != null ? (BitStreamContent) bitStreamHolder.getContent() : null;
    }

    public void setPrimaryHolder(ContentHolder holder) {
        this.primaryHolder = holder;
    }

    public void setListHolder(ContentHolder holder) {
        this.listHolder = holder;
    }

    public void setRadioHolder(ContentHolder holder) {
        this.radioHolder = holder;
    }

    public void setBitStreamHolder(ContentHolder holder) {
        this.bitStreamHolder = holder;
    }

    public boolean hasPrimaryContent() {
        return primaryHolder != null;
    }

    public boolean hasSecondaryView() {
        return secondaryView != null;
    }

    public CommonSettingContent(Context context, ContentConfig config, String title, IVideo video, int layoutId) {
        super(context, config);
        this.title = title;
        this.c = context;
        // The context must also implement IPingbackContext, otherwise this cast throws
        // ClassCastException during construction.
        pingbackContext = (IPingbackContext) this.c;
        this.video = video;
        this.layoutId = layoutId;
    }

    private void initContentView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag2, "initContentView => inflate");
        }

        // A layoutId of zero or less leaves contentView null, so getView returns null and each
        // later getView or refreshContent call tries again.
        if (layoutId > 0) {
            contentView = LayoutInflater.from(c).inflate(layoutId, null);

            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag2, "initContentView <= inflate: result=" + contentView);
            }

            if (primaryHolder != null) {
                primaryContent = (ListContent) primaryHolder.getContent();
                primaryView = primaryContent.bindView(contentView);
            }
            if (listHolder != null) {
                listContent = (ContentBinder) listHolder.getContent();
                // Only the list binder also receives this object; the other three parts bind
                // against the root view alone.
                secondaryView = listContent.bindView(contentView, this);
            }
            if (radioHolder != null) {
                radioContent = (RadioContent) radioHolder.getContent();
                radioView = radioContent.bindView(contentView);
            }
            if (bitStreamHolder != null) {
                bitStreamContent = (BitStreamContent) bitStreamHolder.getContent();
                bitStreamView = bitStreamContent.bindView(contentView);
            }

            // Runs once, after all the binds, so only the views returned by the first inflation
            // are chained together.
            linkFocusIds();
            contentView.requestLayout();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public View getView() {
        if (contentView == null) {
            initContentView();
        }

        return contentView;
    }

    @Override
    public View getFocusableView() {
        LogUtils.d(logTag2, "getFocusableView:" + focusIndex);

        // Priority: the radio group when focusIndex is 13, then the primary list, then the list
        // binder's default view, then the bit-stream and radio holders, and finally the root
        // itself. The holder branches read the holder directly rather than the fields set during
        // inflation.
        if (focusIndex == 13
                && radioContent != null) {
            return radioContent.getFocusableView();
        } else if (primaryContent != null) {
            return primaryContent.getFocusableView();
        } else if (listContent != null && listContent.getDefaultFocusView() != null) {
            return listContent.getDefaultFocusView();
        }else if (bitStreamHolder != null) {
            Log.e(logTag2,"singleMovieLoopHolder getFocusableView != null");
            return bitStreamHolder.getContent().getFocusableView();
        }else if (radioHolder != null) {
            Log.e(logTag2,"getFocusableView != null");
            return radioHolder.getContent().getFocusableView();
        } else {
            Log.e(logTag2,"getFocusableView == null");
            return contentView;
        }
    }

    @Override
    public int getHeight() {
        // A fixed height, used instead of the itemHeight recorded by AbsTabContent.
        return ResUtils.getDimen(R.dimen.dimen_54dp);
    }

    public List<BitStream> getBitStreamList() {
        // Returns null here, and getContentData passes that on. setBitStreamList and
        // setSelectedStream likewise do nothing in this class.
        return null;
    }

    public void setBitStreamList(List<BitStream> streamList) {

    }

    public void setSelectedStream(BitStream stream) {

    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    @Override
    public Object getContentData() {
        return getBitStreamList();
    }

    @Override
    public void setSelection(Object selection) {
        // The selection must be a BitStream or null; any other type makes this cast throw.
        setSelectedStream((BitStream) selection);
    }

    @Override
    public void show() {

        refreshContent();
    }

    @Override
    public void hide(boolean animated) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag2, "hide()");
        }
    }

    @Override
    public void setItemListener(OverlayContent.ItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void refreshContent() {
        // The first call builds the view and later calls rebind in place. The radio content is not
        // rebound here, so its state changes only through setRadioSelection.
        if (contentView == null) {
            initContentView();
        } else {
            if (listHolder != null && listContent != null) {
                listContent.bindView(contentView, this);
            }
            if (primaryHolder != null && primaryContent != null) {
                primaryContent.bindView(contentView);
            }
            if (bitStreamHolder != null && bitStreamContent != null) {
                bitStreamContent.bindView(contentView);
            }
        }
    }

    public void setRadioSelection(boolean isOpen, int type) {
        if (radioContent != null) {
            radioContent.updateSelection(isOpen, type);
        }
    }

    public void hideRadioContent() {
        if (radioContent != null) {
            radioContent.hide(true);
        }
    }

    /**
     * Chains the bound views in the order primary, secondary, bit-stream, radio. Up and down stay
     * on the same view, left and right step to the neighbor, and each end points back to itself.
     * For example, with primary, secondary and radio present, secondary goes left to primary and
     * right to radio, while radio's right stays on radio.
     */
    private void linkFocusIds() {
        Vector<View> views = new Vector<View>();
        if (primaryView != null) views.add(primaryView);
        if (secondaryView != null) views.add(secondaryView);
        if (bitStreamView != null) views.add(bitStreamView);
        if (radioView != null) views.add(radioView);

        for (int i = 0; i < views.size(); i++) {
            View v = views.elementAt(i);
            v.setNextFocusDownId(v.getId());
            v.setNextFocusUpId(v.getId());

            if (i > 0)
                v.setNextFocusLeftId(views.elementAt(i - 1).getId());
            else
                v.setNextFocusLeftId(v.getId());

            if (i != views.size() - 1)
                v.setNextFocusRightId(views.elementAt(i + 1).getId());
            else
                v.setNextFocusRightId(v.getId());
        }
    }

    static {
        hdrOptions = new ArrayList<Pair<Integer, Integer>>();
        hdrOptions.add(new Pair<Integer, Integer>(1, R.string.hdr_open));
        hdrOptions.add(new Pair<Integer, Integer>(4, R.string.hdr_close));
    }
}
