/*
 * Buffers each picture and text in arrays indexed like IMAGE_IDS and TEXT_IDS, and pushes them
 * into the layout once onCreate has inflated it. setImage and setText handle every value: they
 * store it and, after creation, also update the matching view, hiding that view when the value is
 * null. Subclasses supply onButtonClick and reach the shared presenter through the protected
 * field.
 */
package com.norlelor.video.app.epg.home.newuser;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.newuser.NewUserGiftContract.VoucherGiftFetchSuccessPresenter;

/**
 * The full-screen dialog the new-user gift windows share: background, gift picture, title, user
 * name, rights pictures and one button. Values set before show() are copied into the views on
 * create; later ones update them at once.
 */
public abstract class NewUserGiftBaseDialog extends AlertDialog {
    /**
     * Must be set before the button is pressed or the dialog is dismissed, since the subclasses
     * call it without a null check.
     */
    protected VoucherGiftFetchSuccessPresenter presenter;
    /**
     * Six slots, one for each IMAGE_IDS entry; an index outside 0 to 5 throws.
     */
    private final Bitmap[] bitmaps = new Bitmap[6];
    private final String[] texts = new String[3];
    /**
     * False until onCreate has set the layout. Before that the views do not exist, so values are
     * only stored.
     */
    private boolean created;
    private static final int[] IMAGE_IDS = {R.id.epg_gift_dialog_bg, R.id.epg_gift_dialog_gift,
            R.id.epg_gift_dialog_right1, R.id.epg_gift_dialog_right2, R.id.epg_gift_dialog_right3,
            R.id.epg_gift_dialog_right4};
    private static final int[] TEXT_IDS = {R.id.epg_gift_dialog_title, R.id.epg_gift_dialog_user,
            R.id.epg_gift_dialog_button};

    protected NewUserGiftBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_gift_dialog);
        // Set before the replay loops below, so setImage and setText write into the views instead
        // of only storing values.
        created = true;
        // -1 is MATCH_PARENT for both width and height, which makes the window fill the screen.
        getWindow().setLayout(-1, -1);
        getWindow().setBackgroundDrawableResource(R.color.share_new_user_dialog_background);
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            // Slots never set are null, so their views are hidden.
            setImage(i, bitmaps[i]);
        }
        for (int i = 0; i < TEXT_IDS.length; i++) {
            setText(i, texts[i]);
        }
        View button = findViewById(R.id.epg_gift_dialog_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
        // Focus starts on the button, so the remote's confirm key presses it at once.
        button.requestFocus();
    }

    /** What the dialog's one button does. */
    protected abstract void onButtonClick();

    public void setPresenter(VoucherGiftFetchSuccessPresenter presenter) {
        this.presenter = presenter;
    }

    /** 0 background, 1 gift, 2..5 the rights pictures. */
    protected void setImage(int index, Bitmap bitmap) {
        bitmaps[index] = bitmap;
        if (created) {
            ImageView view = (ImageView) findViewById(IMAGE_IDS[index]);
            view.setImageBitmap(bitmap);
            // A null picture hides the view with GONE, which leaves no empty gap in the layout.
            view.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        }
    }

    /** 0 title, 1 user name, 2 button text. */
    protected void setText(int index, String text) {
        texts[index] = text;
        if (created) {
            TextView view = (TextView) findViewById(TEXT_IDS[index]);
            view.setText(text);
            view.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
    }

    public void setBgBitmap(Bitmap bitmap) {
        setImage(0, bitmap);
    }

    public void setGiftBitmap(Bitmap bitmap) {
        setImage(1, bitmap);
    }

    public void setTitle(String title) {
        setText(0, title);
    }

    public void setUserName(String userName) {
        setText(1, userName);
    }

    public void setButtonText(String text) {
        setText(2, text);
    }
}
