/*
 * Shows a full-screen dialog with two area-code options stacked vertically and passes the text of
 * the clicked option to a listener. onCreate sets the layout, sizes and colours the window, looks
 * up both options, links their up and down focus and registers the dialog as their click and focus
 * listener. A click hands the label to AreaCodeSelectListener and closes the dialog. setListener
 * must be called before a click arrives, because onClick uses the listener without a null check.
 */
package com.norlelor.video.app.epg.login;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;

public class AreaCodeDialog extends AlertDialog implements android.view.View.OnClickListener, android.view.View.OnFocusChangeListener
{
    private Context context;
    private AreaCodeSelectListener listener;
    private TextView areaCode1View;
    private TextView areaCode2View;

    public AreaCodeDialog(Context context)
    {
        // Keeps the context because configureWindow and resolveColor read resources through it.
        super(context, R.style.Theme_Dialog_Exit_App_Translucent_NoTitle);
        this.context = context;
    }

    private void bindViews()
    {
        areaCode1View = (TextView)findViewById(R.id.textview_areacode1);
        areaCode2View = (TextView)findViewById(R.id.textview_areacode2);
    }

    private void setFocusLinks()
    {
        // Down from the first option goes to the second and up from the second goes back, so the
        // D-pad moves only between the two.
        areaCode1View.setNextFocusDownId(areaCode2View.getId());
        areaCode2View.setNextFocusUpId(areaCode1View.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews, otherwise findViewById returns null for
        // both options.
        setContentView(R.layout.global_dialog_choose_areacode_layout);
        configureWindow();
        bindViews();
        setFocusLinks();
        bindListeners();
    }

    protected void configureWindow()
    {
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        getWindow().setAttributes(layoutparams);
        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.color.exit_app_dialog_background_color));
    }

    private void bindListeners()
    {
        areaCode1View.setOnClickListener(this);
        areaCode2View.setOnClickListener(this);
        areaCode1View.setOnFocusChangeListener(this);
        areaCode2View.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
		// A focused option is raised so its zoomed view is not covered by the other one.
		if (hasFocus) {
			((TextView) view).setTextColor(resolveColor(R.color.gala_write));
			view.setBackgroundResource(R.color.gala_green);
			view.bringToFront();
		} else {
			((TextView) view).setTextColor(resolveColor(R.color.hot_search));
			view.setBackgroundResource(R.color.gala_gray);
		}
		FocusAnimUtils.zoomAnimation(view,hasFocus,1.02F,200);
    }


    public void setListener(AreaCodeSelectListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // The option's visible text is what gets passed on, so the label in the layout is the area
        // code the caller receives.
        listener.onAreaCodeSelected(((TextView)v).getText().toString());
        dismiss();
    }

    public static interface AreaCodeSelectListener
    {
         void onAreaCodeSelected(String areaCode);
    }

    public int resolveColor(int colorId)
    {
        return context.getResources().getColor(colorId);
    }
}
