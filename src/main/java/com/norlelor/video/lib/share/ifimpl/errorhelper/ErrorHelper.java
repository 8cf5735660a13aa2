/*
 * Rebuilds the given container as an error panel. The view must be a ViewGroup; it is cleared,
 * then gets a centred vertical column holding the error text and, for the SHOW_QR kind, a square
 * QR image. The column then fills the container.
 */
package com.norlelor.video.lib.share.ifimpl.errorhelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.common.IErrorHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.ErrorKind;
import com.norlelor.video.utils.QRUtils;

/**
 * Puts the load-failed text with the error's code into an error view; with SHOW_QR a QR code of the
 * code and message follows, for the user to send on.
 */
public class ErrorHelper implements IErrorHelper {
    private static final int QR_SIZE = 240;

    @Override
    public void showError(Context context, View contentView, ErrorKind kind, ApiException e) {
        ViewGroup group = (ViewGroup) contentView;
        // Clears earlier content, so repeated calls replace the panel instead of stacking panels.
        group.removeAllViews();
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        // A null exception gives an empty code, which drops the bracketed suffix; code "E100"
        // gives the error string followed by " (E100)".
        String code = e == null ? "" : e.getCode();
        text.setText(context.getString(R.string.share_content_error) + (code == null || code.isEmpty() ? "" : " (" + code + ")"));
        lines.addView(text);
        if (kind == ErrorKind.SHOW_QR) {
            ImageView qr = new ImageView(context);
            // QR_SIZE sets both the bitmap size and the view size, so the 240-pixel image fits its
            // view.
            qr.setImageBitmap(QRUtils.createQRImage("code=" + code + "&msg=" + (e == null ? "" : e.getMessage()), QR_SIZE, QR_SIZE));
            lines.addView(qr, new LinearLayout.LayoutParams(QR_SIZE, QR_SIZE));
        }
        // -1 is MATCH_PARENT for both width and height.
        group.addView(lines, new ViewGroup.LayoutParams(-1, -1));
    }
}
