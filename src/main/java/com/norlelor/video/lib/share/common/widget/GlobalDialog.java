package com.norlelor.video.lib.share.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The app's message dialog: a text and two buttons. */
public class GlobalDialog extends Dialog {
    private final TextView mContent;
    private final Button mOk;
    private final Button mCancel;

    public GlobalDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mContent = new TextView(context);
        mOk = new Button(context);
        mCancel = new Button(context);
        root.addView(mContent);
        root.addView(mOk);
        root.addView(mCancel);
        setContentView(root);
    }

    public GlobalDialog setParams(String content, String okText, View.OnClickListener okListener,
            String cancelText, View.OnClickListener cancelListener) {
        mContent.setText(content);
        mOk.setText(okText);
        mOk.setOnClickListener(okListener);
        mCancel.setText(cancelText);
        mCancel.setOnClickListener(cancelListener);
        return this;
    }

    public TextView getContentTextView() {
        return mContent;
    }
}
