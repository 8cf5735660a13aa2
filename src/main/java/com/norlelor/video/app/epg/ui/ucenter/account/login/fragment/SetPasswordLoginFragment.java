/*
 * Runs a TV login screen step where the user sets a password with on-screen T9 and symbol
 * keyboards and a D-pad remote. Key presses from either keyboard go to a LoginPresenter, which
 * drives the screen back through the LoginView callbacks: password text, masking, error line and
 * loading overlay. The presenter is built in onAttach and initialised in onCreate, so both must
 * run before the views created in onCreateView forward anything to it. The mask choice is stored
 * in PasswordDisplayPreference, so the eye toggle carries over to later screens.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.albumlist4.utils.AnimationUtils;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.widget.CursorTextView;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginDialogHost;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginKeyboardListener;
import com.norlelor.video.app.epg.ui.ucenter.account.login.contract.LoginView;
import com.norlelor.video.app.epg.ui.ucenter.account.login.presenter.LoginPresenter;
import com.norlelor.video.app.epg.ui.ucenter.account.widget.LoginKeyboardError;
import com.norlelor.video.app.epg.ui.ucenter.account.widget.LoginKeyboardMark;
import com.norlelor.video.app.epg.ui.ucenter.account.widget.LoginKeyboardT9;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.PasswordDisplayPreference;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

public class SetPasswordLoginFragment extends BaseLoginFragment implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener, LoginView
{
    private CursorTextView passwordText;

    private Button okButton;

    private Button skipButton;

    private ImageView eyeIcon;

    private LoginKeyboardT9 t9Keyboard;

    private LoginKeyboardMark markKeyboard;

    private LoginKeyboardError errorView;

    private View rootView;

    private LoginPresenter presenter;

    private LoginDialogHost host;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The hosting activity must implement LoginDialogHost, or this cast throws
        // ClassCastException before the presenter is built.
        host = (LoginDialogHost) activity;
        if (host != null)
        {
            presenter = new LoginPresenter(this, getArguments());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // init and the pingback fields are used only when arguments were supplied; pingbackPage
        // and pingbackSource come from BaseLoginFragment.
        if (getArguments() != null)
        {
            presenter.init();
            presenter.setPingbackParams(pingbackPage, pingbackSource);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.epg_fragment_setpass_login, null);
        okButton = (Button) rootView.findViewById(R.id.epg_setpass_btn_ok);
        skipButton = (Button) rootView.findViewById(R.id.epg_setpass_btn_skip);
        passwordText = (CursorTextView) rootView.findViewById(R.id.epg_setpass_cursor);
        t9Keyboard = (LoginKeyboardT9) rootView.findViewById(R.id.epg_setpass_t9);
        markKeyboard = (LoginKeyboardMark) rootView.findViewById(R.id.epg_setpass_mark);
        eyeIcon = (ImageView) rootView.findViewById(R.id.epg_setpass_eyeimg);
        errorView = (LoginKeyboardError)rootView.findViewById(
        		R.id.epg_keyboard_login_error);

        // Runs right after the lookups above, so its null checks pass and the saved mask choice is
        // applied before first display.
        refreshPasswordVisibility();

        okButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);

        // 焦点动画
        eyeIcon.setOnFocusChangeListener(this);
        okButton.setOnFocusChangeListener(this);
        skipButton.setOnFocusChangeListener(this);

        t9Keyboard.setLoginKeyboardListenter(keyboardListener);

        markKeyboard.setLoginKeyboardListenter(keyboardListener);

        eyeIcon.setOnKeyListener(this);
        okButton.setOnKeyListener(this);
        skipButton.setOnKeyListener(this);

        // Pointing a direction at the view itself stops focus leaving that edge; onKey then shakes
        // the view so the user sees the blocked move.
        eyeIcon.setNextFocusRightId(eyeIcon.getId());
        eyeIcon.setNextFocusLeftId(eyeIcon.getId());
        eyeIcon.setNextFocusUpId(eyeIcon.getId());

        okButton.setNextFocusRightId(okButton.getId());
        okButton.setNextFocusLeftId(okButton.getId());

        skipButton.setNextFocusLeftId(skipButton.getId());
        skipButton.setNextFocusRightId(skipButton.getId());
        skipButton.setNextFocusDownId(skipButton.getId());

        // 设置密码页展示 pingback：子场景 tv_login，block 位 setpswd
        com.norlelor.video.lib.share.ifimpl.ucenter.account.pingback.LoginPingbackHelper.getInstance()
                .sendPageShowPingback("tv_login", "setpswd", true, pingbackPage);

        // 设置焦点
        t9Keyboard.setDefaultFocus();

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        FocusAnimUtils.animateClick(v);
        int id = v.getId();
        if (id == R.id.epg_setpass_btn_ok)
        {
            presenter.submitPassword();
        }
        else if (id == R.id.epg_setpass_btn_skip)
        {
            ToastHelper.showToast(getActivity(), "恭喜您注册成功!", 1);
            // Skipping ends the flow with the same toast that checkSetupComplete shows on success.
            closeActivity();
        }
        else if (id == R.id.epg_setpass_eyeimg)
        {
            presenter.togglePasswordVisibility();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Each of the three buttons grows to 1.1 times its size while focused and shrinks back
        // when focus leaves.
        FocusAnimUtils.zoomOnFocus(v, hasFocus, 1.1f, 200);
        if (v.getId() == R.id.epg_setpass_btn_ok && hasFocus)
        {
            // Only gaining focus on OK triggers the refresh; losing it and focus on the other
            // buttons do not.
            t9Keyboard.refreshT9(true);
        }
    }

    public void refreshPasswordVisibility()
    {
        // A true value masks the text with dots (PasswordTransformationMethod); false shows it as
        // typed, since HideReturnsTransformationMethod only changes carriage returns.
        boolean transPass = new PasswordDisplayPreference().isPasswordHidden(activity);
        if (passwordText != null)
        {
            passwordText.setHint("请输入8~20位数字和字母");
            passwordText
                    .setTransformationMethod(transPass ? PasswordTransformationMethod.getInstance()
                            : HideReturnsTransformationMethod.getInstance());
            passwordText.startCursor(650L);
        }

        if (eyeIcon != null)
        {
            eyeIcon.setImageResource(transPass ? R.drawable.epg_login_pass_hide_selector
                    : R.drawable.epg_login_pass_trans_selector);
        }
    }

    @Override
    public String getPassword()
    {
        if (passwordText != null)
        {
            return passwordText.getText().toString();
        }
        // Null before onCreateView has bound the text view, so callers must handle a missing
        // password.
        return null;
    }

    @Override
    public void setPassword(String password)
    {
        if (passwordText != null)
        {
            passwordText.setText(password);
        }
    }

    /**
     * The T9 keyboard becomes INVISIBLE rather than GONE, so it keeps its layout space and the
     * swap does not shift other views.
     */
    public void showMarkKeyboard()
    {
        markKeyboard.setVisibility(View.VISIBLE);
        markKeyboard.setDefaultFocus();
        t9Keyboard.setVisibility(View.INVISIBLE);
    }

    /**
     * Connects both keyboards to the presenter: text and delete events go through it, while
     * switching keyboards is handled here.
     */
    private LoginKeyboardListener keyboardListener = new LoginKeyboardListener()
    {

        @Override
        public void onTextInput(String tag)
        {
            presenter.onTextInput(tag);
        }

        @Override
        public void onDelete()
        {
            presenter.onDelete();
        }

        @Override
        public void onComplete()
        {
        }

        @Override
        public void onSwitchToMark()
        {
            showMarkKeyboard();
        }

        @Override
        public void onSwitchToT9()
        {
            t9Keyboard.setVisibility(View.VISIBLE);
            // Returning to T9 focuses its symbol key instead of the default key, keeping focus
            // near the switch the user just pressed.
            t9Keyboard.setSymbolFocus();
            markKeyboard.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Reports success when the mark keyboard is showing, or when T9 is showing and isExpandHide
     * returns true. For example, T9 visible with isExpandHide false gives false and no toast.
     */
    public boolean checkSetupComplete()
    {
        boolean isSetPWDSuccess = t9Keyboard.getVisibility() == View.VISIBLE ? t9Keyboard
                .isExpandHide() : true;
        if (isSetPWDSuccess)
        {
            ToastHelper.showToast(getActivity(), "恭喜您注册成功!", 1);
        }
        return isSetPWDSuccess;
    }

    @Override
    public void closeActivity()
    {
        if (activity != null)
        {
            activity.finish();
        }
    }

    /**
     * Despite the name, this masks the password, shows the hide icon and saves true as the hidden
     * preference.
     */
    @Override
    public void showPassword()
    {
        if (passwordText != null)
        {
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if (eyeIcon != null)
        {
            eyeIcon.setImageResource(R.drawable.epg_login_pass_hide_selector);
        }

        new PasswordDisplayPreference().setPasswordHidden(activity, true);
    }

    @Override
    public void hidePassword()
    {
        if (passwordText != null)
        {
            passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        if (eyeIcon != null)
        {
            eyeIcon.setImageResource(R.drawable.epg_login_pass_trans_selector);
        }

        new PasswordDisplayPreference().setPasswordHidden(activity, false);
    }

	@Override
	public TransformationMethod getTransformationMethod() {
		if (passwordText != null) {
			return passwordText.getTransformationMethod();
		}
        return null;
	}

	@Override
	public void showError(String error) {
		// A null error is ignored entirely. An empty one hides the error line and clears its text.
		if(errorView != null && error != null) {
			int visibility = error.isEmpty() ? View.INVISIBLE : View.VISIBLE;
			errorView.setVisibility(visibility);

			if(!StringUtils.isEmpty(error)) {
				// The old text is read before setText replaces it. Sending the same non-empty
				// message twice in a row, such as two bad submissions, shakes the line instead of
				// redrawing it unchanged.
				String errorBefore = errorView.getText();
				if(!StringUtils.isEmpty(errorBefore) && errorBefore.equals(error)) {
					 AnimationUtils.shakeAnimation(activity, errorView, View.FOCUS_LEFT);
				}
			}

			errorView.setText(error);
		}
	}

	@Override
	public void hideError() {
		// Only hides the line; its text stays, so a later showError with the same message still
		// shakes.
		if(errorView != null && errorView.getVisibility() == View.VISIBLE) {
		    errorView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is checked, so each press shakes once and the matching ACTION_UP does
		// nothing.
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			int id = v.getId();
			// Each button shakes only toward the directions its focus was pinned to in
			// onCreateView. For example, the skip button shakes on down, left and right, but not
			// on up.
			if(id == okButton.getId()) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					AnimationUtils.shakeAnimation(activity, v, View.FOCUS_LEFT);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					AnimationUtils.shakeAnimation(activity, v, View.FOCUS_RIGHT);
				    break;
				default:
					break;
				}
			} else if(id == skipButton.getId()) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					AnimationUtils.shakeAnimation(activity, v, View.FOCUS_DOWN);
				    break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					AnimationUtils.shakeAnimation(activity, v, View.FOCUS_LEFT);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					AnimationUtils.shakeAnimation(activity, v, View.FOCUS_RIGHT);
					break;
				default:
					break;
				}
			} else if(id == eyeIcon.getId()) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					AnimationUtils.shakeAnimation(activity, v, View.FOCUS_UP);
				    break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					AnimationUtils.shakeAnimation(activity, v, View.FOCUS_LEFT);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					AnimationUtils.shakeAnimation(activity, v, View.FOCUS_RIGHT);
					break;
				default:
					break;
				}
			}
		}
		// Returning false lets normal focus handling run as well; the focus search resolves to the
		// same view, so focus stays where it is.
		return false;
	}

	/**
	 * Built lazily by getLoadingLayout the first time the loading overlay is needed.
	 */
	private LinearLayout loadingLayout;

    /**
     * A ViewStub can be inflated only once because it removes itself from the layout, so the
     * result is cached. This needs rootView, so it must not run before onCreateView.
     */
    private LinearLayout getLoadingLayout() {
        if(loadingLayout == null) {
        	ViewStub stub = (ViewStub) rootView.findViewById(
        			R.id.epg_login_keyboard_loading_id);
        	loadingLayout = (LinearLayout) stub.inflate();
        	loadingLayout.setBackgroundColor(ResUtils.getColor2(
        			R.color.login_keyboard_loading_bg_color));
        	((TextView)loadingLayout.findViewById(R.id.share_progress_tv)).setTextColor(ResUtils.getColor2(R.color.search_nothing_text));
        }
        return loadingLayout;
    }

	@Override
	public void hideLoading() {
		getLoadingLayout().setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
		// Raised above the keyboards before being shown so the overlay covers them instead of
		// drawing underneath.
		getLoadingLayout().bringToFront();
		getLoadingLayout().setVisibility(View.VISIBLE);
	}

	@Override
	public void setLoadingText(String text) {
		// Goes through getLoadingLayout, so setting the text before any showLoading call inflates
		// the overlay while it stays hidden.
		TextView textView = (TextView)getLoadingLayout().findViewById(R.id.share_progress_tv);
		textView.setText(text);
	}
}
