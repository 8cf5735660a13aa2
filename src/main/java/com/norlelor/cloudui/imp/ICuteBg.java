package com.norlelor.cloudui.imp;

import android.graphics.drawable.Drawable;

/** A background block: its insets inside the item and its drawable (by name and resolved). */
public interface ICuteBg {
    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    void setPaddingLeft(int value);

    void setPaddingTop(int value);

    void setPaddingRight(int value);

    void setPaddingBottom(int value);

    String getBackgroundStr();

    void setBackgroundStr(String backgroundStr);

    Drawable getBackgroundDrawable();

    void setBackground(Drawable backgroundDrawable);
}
