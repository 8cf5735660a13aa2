package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.DebugFlags;

import java.util.HashMap;
import java.util.List;

public abstract class UIKitCloudItemView extends CloudViewGala {

    public UIKitCloudItemView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (DebugFlags.logEnabled) {
            Log.e(getClass().getSimpleName(), "onDraw," + this + ",txt=" + getContentDescription());
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter / center key down is handled as a click first
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean result = performClick();
            if (result) {
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void updateUI(ItemInfoModel mItemModel) {
        if (null != mItemModel) {
            try {
                List<HashMap<String, String>> showdatas = mItemModel.getShow();

                if (ListUtils.getCount(showdatas) != 0) {
                    for (int i = 0, size = ListUtils.getCount(showdatas); i < size; i++) {
                        HashMap<String, String> showmodel = showdatas.get(i);

                        final String sid = showmodel.get("id");
                        Cute child = getChildAt(sid);
                        if (null != child) {
                            if (child instanceof CuteText) {
                                String txt = showmodel.get("text");
                                if (!TextUtils.isEmpty(txt)) {
                                    ((CuteText) child).setText(txt);
                                }
                            } else if (child instanceof CuteImage) {
                                Drawable draw = CloudUtilsGala.getDrawable(showmodel.get("value"));
                                Drawable focusDraw = CloudUtilsGala.getDrawable(showmodel.get("focus_value"));
                                if (null != draw) {
                                    ((CuteImage) child).setDrawable(draw);
                                }
                                if (null != focusDraw) {
                                    ((CuteImage) child).setFocusDrawable(focusDraw);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e(getClass() + "@" + hashCode(), getContentDescription() + ", updateUI error,mItemModel" + mItemModel);
                ex.printStackTrace();
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setTranslationX(0f);
        setTranslationY(0f);
    }
}
