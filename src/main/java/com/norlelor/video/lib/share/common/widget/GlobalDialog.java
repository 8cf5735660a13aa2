/*
 * Builds a message dialog from inflated layouts. onCreate asks the subclass hooks for layout ids
 * and pixel sizes, inflates the dialog and its content, and finds the text, divider and button
 * views by fixed ids. It then applies the sizes and hands over to the subclass view hooks. Every
 * public setter first calls create(), so the views exist before show(). setButtonParams then fills
 * in the text and buttons and hides whatever has no text.
 */
package com.norlelor.video.lib.share.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;

/**
 * The app's message dialog: a content area (a text by default) above one or two buttons.
 * Subclasses change the layouts and sizes in initParams/initLayoutParams and find their own views
 * in initContentViews/initViews. The views are built on first use, so callers may set and read
 * them before show().
 */
public class GlobalDialog extends AlertDialog {
    protected Context context;
    /** The dialog's layout; dialogLayoutId is its other name and wins when a subclass sets it. */
    protected int layoutRes;
    protected int dialogLayoutId;
    /** The layout put into the content area. */
    protected int contentLayoutId;
    /** Sizes in pixels; 0 keeps the layout's own size. */
    protected int dialogWidth;
    protected int contentWidth;
    /**
     * Height of the button row share_dialog_btn_layout; the row's width is left as the layout has
     * it.
     */
    protected int buttonHeight;
    protected int firstButtonWidth;
    protected int firstButtonHeight;
    protected int secondButtonWidth;
    protected int secondButtonHeight;

    /**
     * rootView and dialogView are the same inflated view.
     */
    protected View rootView;
    protected View dialogView;
    /**
     * The inflated content layout, or the content container itself when no content layout id is
     * set. It is null when neither exists.
     */
    protected View contentView;
    protected View buttonLine;
    protected View firstButton;
    protected View secondButton;
    /**
     * The first button when it is a TextView, else null.
     */
    protected TextView buttonText;
    /**
     * Stays null in layouts without share_dialog_text, and every use below checks for that.
     */
    private TextView mContentTextView;

    public GlobalDialog(Context context) {
        this(context, R.style.share_global_dialog);
    }

    public GlobalDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hooks run before inflating so that a subclass's layout ids and sizes are the ones
        // used. initLayoutParams comes second, so it can override what initParams set.
        initParams();
        initLayoutParams();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A nonzero dialogLayoutId wins over layoutRes.
        rootView = inflater.inflate(dialogLayoutId != 0 ? dialogLayoutId : layoutRes, null);
        dialogView = rootView;
        setContentView(rootView);
        ViewGroup contentLayout = (ViewGroup) rootView.findViewById(R.id.share_dialog_content_layout);
        if (contentLayout != null && contentLayoutId != 0) {
            // Inflating against the container with attachToRoot false gives the content the
            // container's layout params, and the addView below attaches it exactly once.
            contentView = inflater.inflate(contentLayoutId, contentLayout, false);
            contentLayout.addView(contentView);
        } else {
            contentView = contentLayout;
        }
        mContentTextView = (TextView) rootView.findViewById(R.id.share_dialog_text);
        buttonLine = rootView.findViewById(R.id.share_dialog_btn_line);
        firstButton = rootView.findViewById(R.id.share_dialog_btn1);
        secondButton = rootView.findViewById(R.id.share_dialog_btn2);
        if (firstButton instanceof TextView) {
            buttonText = (TextView) firstButton;
        }
        // Sizes go on before the subclass hooks, so initContentViews and initViews may still
        // change them.
        applySizes();
        initContentViews();
        initViews();
    }

    /** Sets the default layouts and sizes. */
    protected void initParams() {
        layoutRes = R.layout.share_global_dialog_layout;
        contentLayoutId = R.layout.share_global_dialog_text_view;
        // Pixel width from the dimension resource. A subclass that wants the layout's own width
        // sets dialogWidth back to 0.
        dialogWidth = getDimen(R.dimen.share_global_dialog_width);
    }

    protected void initLayoutParams() {
    }

    protected void initContentViews() {
    }

    protected void initViews() {
    }

    private void applySizes() {
        setSize(rootView, dialogWidth, 0);
        setSize(contentView, contentWidth, 0);
        setSize(rootView.findViewById(R.id.share_dialog_btn_layout), 0, buttonHeight);
        setSize(firstButton, firstButtonWidth, firstButtonHeight);
        setSize(secondButton, secondButtonWidth, secondButtonHeight);
    }

    private static void setSize(View view, int width, int height) {
        // When both width and height are 0 or negative, the layout's sizes are kept. A view that
        // was not found is skipped.
        if (view == null || (width <= 0 && height <= 0)) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet in a parent has no params, so it gets wrap-content ones and only the
            // given side changes.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width > 0) {
            params.width = width;
            // A zero weight stops a LinearLayout from stretching the view past the fixed width.
            if (params instanceof android.widget.LinearLayout.LayoutParams) {
                ((android.widget.LinearLayout.LayoutParams) params).weight = 0;
            }
        }
        if (height > 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** A message and one button. */
    public GlobalDialog setParams(CharSequence text, String buttonText, View.OnClickListener listener) {
        return setButtonParams(text, buttonText, listener, null, null);
    }

    public GlobalDialog setParams(CharSequence text, String firstText, View.OnClickListener firstListener,
            String secondText, View.OnClickListener secondListener) {
        return setButtonParams(text, firstText, firstListener, secondText, secondListener);
    }

    /** As the five-argument form; the second button shows only when showSecond is true. */
    public GlobalDialog setParams(CharSequence text, String firstText, View.OnClickListener firstListener,
            String secondText, View.OnClickListener secondListener, boolean showSecond) {
        // With showSecond false, null goes in as the second text, which hides that button whatever
        // secondText holds.
        return setButtonParams(text, firstText, firstListener, showSecond ? secondText : null,
                showSecond ? secondListener : null);
    }

    /** Shows a message with one button. */
    public void show(CharSequence text, String buttonText, View.OnClickListener listener) {
        setParams(text, buttonText, listener);
        show();
    }

    public GlobalDialog setSingleButtonParams(CharSequence text, String buttonText, View.OnClickListener listener) {
        return setParams(text, buttonText, listener);
    }

    /**
     * Sets the message (none: the content text is hidden) and the buttons; a button without text
     * is hidden, and with no button at all the button row is hidden too.
     */
    protected GlobalDialog setButtonParams(CharSequence text, String firstText, View.OnClickListener firstListener,
            String secondText, View.OnClickListener secondListener) {
        // create() runs onCreate when the dialog is not built yet, so the views below exist even
        // before show().
        create();
        if (mContentTextView != null) {
            mContentTextView.setText(text);
            // Only null hides the text; an empty string keeps an empty text view shown.
            mContentTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        boolean first = setButton(firstButton, firstText, firstListener);
        boolean second = setButton(secondButton, secondText, secondListener);
        // The divider between the buttons shows only when both are shown. Example: first "OK" and
        // second null shows button 1 and hides the divider, while the row and buttonLine stay
        // visible.
        setVisible(rootView.findViewById(R.id.share_dialog_line), first && second);
        setVisible(rootView.findViewById(R.id.share_dialog_btn_layout), first || second);
        setVisible(buttonLine, first || second);
        // Focus goes to the first shown button, else the second, else nowhere.
        View focus = first ? firstButton : second ? secondButton : null;
        if (focus != null) {
            focus.requestFocus();
        }
        return this;
    }

    private static boolean setButton(View button, String text, View.OnClickListener listener) {
        // Any non-null text, even an empty one, shows the button. The text and listener are set
        // only on TextView buttons, so other button views are shown unchanged.
        boolean shown = button != null && text != null;
        if (button instanceof TextView && shown) {
            ((TextView) button).setText(text);
            button.setOnClickListener(listener);
        }
        setVisible(button, shown);
        return shown;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // Unlike setButtonParams, this shows the text view even for a null message.
        create();
        if (mContentTextView != null) {
            mContentTextView.setText(message);
            mContentTextView.setVisibility(View.VISIBLE);
        }
    }

    /** The message's text view, or null when a subclass's content has none. */
    public TextView getContentTextView() {
        create();
        return mContentTextView;
    }

    public View getContentView() {
        create();
        return contentView;
    }

    public void setContentHeight(int height) {
        create();
        // A height of 0 or less leaves the content height as it is.
        setSize(contentView, 0, height);
    }

    public void setContentGravity(int gravity) {
        create();
        if (mContentTextView != null) {
            mContentTextView.setGravity(gravity);
        }
    }

    protected int getDimen(int resId) {
        // Converted to whole pixels by getDimensionPixelSize.
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    protected int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }
}
