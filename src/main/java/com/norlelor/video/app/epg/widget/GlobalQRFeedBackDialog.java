package com.norlelor.video.app.epg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;

/**
 * The feedback dialog that shows a QR code beside its message: after a failed upload the message,
 * after a successful one the result texts (top right, bottom right, below the code).
 */
public class GlobalQRFeedBackDialog extends GlobalDialog {
    private ImageView mQRImageView;
    private View mQRLoading;
    private View mQRFailed;

    public GlobalQRFeedBackDialog(Context context) {
        super(context);
    }

    /** The texts of the dialog; mContentString is shown when the feedback failed. */
    public static class StringModel {
        public boolean mIsFeedbackSuccess;
        public String mContentString;
        public String mRightTopString;
        public String mRightBottomString;
        public String mLeftBottomString;
    }

    @Override
    protected void initParams() {
        super.initParams();
        contentLayoutId = R.layout.epg_tw_qr_feedback_content;
    }

    @Override
    protected void initContentViews() {
        mQRImageView = (ImageView) rootView.findViewById(R.id.epg_tw_qr_image);
        mQRLoading = rootView.findViewById(R.id.epg_tw_qr_loading);
        mQRFailed = rootView.findViewById(R.id.epg_tw_qr_failed);
    }

    /** Sets the texts, the code's first image and the buttons (a button without text is hidden). */
    public GlobalQRFeedBackDialog setParams(StringModel model, Bitmap qrCode, String firstText, View.OnClickListener firstListener,
            String secondText, View.OnClickListener secondListener) {
        setButtonParams(model.mIsFeedbackSuccess ? null : model.mContentString, firstText, firstListener, secondText, secondListener);
        setText(R.id.epg_tw_qr_right_top, model.mIsFeedbackSuccess ? model.mRightTopString : null);
        setText(R.id.epg_tw_qr_right_bottom, model.mIsFeedbackSuccess ? model.mRightBottomString : null);
        setText(R.id.epg_tw_qr_left_bottom, model.mIsFeedbackSuccess ? model.mLeftBottomString : null);
        mQRImageView.setImageBitmap(qrCode);
        return this;
    }

    private void setText(int id, String text) {
        TextView view = (TextView) rootView.findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public ImageView getQRImageView() {
        create();
        return mQRImageView;
    }

    public void setQRLoadingVisibility(int visibility) {
        create();
        mQRLoading.setVisibility(visibility);
    }

    /** Shows that the code could not be made. */
    public void showQRLoadFailed() {
        create();
        mQRFailed.setVisibility(View.VISIBLE);
    }
}
