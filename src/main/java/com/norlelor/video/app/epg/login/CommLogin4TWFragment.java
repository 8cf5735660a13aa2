/*
 * Runs a phone login screen with area-code, account and message-code boxes, styled for D-pad
 * focus, and acts as the LoginView for a CommLoginPresenter4TW. onCreateView sets things up in a
 * fixed order: find the views, set texts and initial visibility, link focus, bind listeners, then
 * let the presenter prepare. Clicks become presenter calls (send code, login, refresh image), and
 * the presenter answers through the LoginView methods, which fill or hide the error views and
 * progress bar and open the verify dialog. A layout listener guesses from the visible window
 * height whether the soft keyboard is up. A guide image is downloaded off the main thread and
 * applied as the background through mHandler.
 */
package com.norlelor.video.app.epg.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.BaseLoginFragment;
import com.norlelor.video.app.epg.widget.LoginInputListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.widget.ProgressBarNewItem;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.lang.ref.WeakReference;

public class CommLogin4TWFragment extends BaseLoginFragment implements OnClickListener,
        OnFocusChangeListener, OnLayoutChangeListener, OnEditorActionListener,LoginView
{
	/**
	 * Created anew on each reset call; getDialog returns null until then.
	 */
	private GlobalVerifyDialog tipDialog;
	private View usernameInputBox,passwordInputBox,verifyInputBox,areaCodeInputBox,messageInputBox;
	private View changeTabView,rootView;
	private EditText usernameEdit,passwordEdit,verifyEdit,areaCodeEdit,messageEdit;
	private Button loginButton,sendCodeButton;
	private ImageView verifyImage;
	private TextView areaCodeTab, accountTab, passwordTab, pictureCodeTab,messageCodeTab,changeTabLabel;
	private View accountErrorView,passwordErrorView,verifyErrorView,messageErrorView;
	/**
	 * Target passed to gotoMyCenter once user info arrives; -1 when no argument was given.
	 */
	public int successTarget;
	/**
	 * Set from the area-code box: without its first character when a code is sent, and with the
	 * full text after the area-code dialog closes.
	 */
	private String areaCode;
	private ProgressBarNewItem progressBar;
	private CommLoginPresenter4TW presenter;
    /**
     * Guards against repeated login presses; cleared on a press and set again by setLoading or
     * after the 10-second reset.
     */
    private boolean loginEnabled = true;
    /**
     * A third of the display height, computed in onCreateView; for example, a 1080-pixel display
     * gives 360.
     */
    private int softInputThreshold;
    private ImageView guideBg;
    /**
     * Decoded on the download callback thread and read on the handler thread when it becomes the
     * background.
     */
    private Bitmap guideBitmap;
	
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The presenter exists only when a login event was given; the other methods check it for
        // null before use.
        if(mLoginEvent!=null)
        	presenter = new CommLoginPresenter4TW(this, mHandler);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null)
        {
            // Falls back to -1 when the argument is absent.
            successTarget = bundle.getInt("succ_to", -1);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	rootView = inflater.inflate(R.layout.fragment_comm_login_tw, null);
        // findViews must run first, since the calls that follow use the fields it fills.
        findViews();
        setInitialTexts();
        setFocusLinks();
        bindClickListeners();
        guideBg = (ImageView) rootView.findViewById(R.id.epg_login_guide_bg);
        if (presenter != null)
        {
            // Set before prepareLogin, so any use of it during preparation sees the value.
            presenter.setExtraParam(mExtraParam);
            presenter.prepareLogin();
            presenter.reportLog("account", "Login_board");
        }
        softInputThreshold = mActivity.getWindowManager().getDefaultDisplay()
                .getHeight()
                / 3;
        // The area-code box takes the first focus, matching the top of the focus path set in
        // setFocusLinks.
        areaCodeEdit.requestFocus();
        // Fetching the URL and starting the download run on a worker thread; the resulting bitmap
        // reaches the view through GuideImageCallback.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                loadGuideImage();
            }
        });
        return rootView;
    }
    
    private void bindClickListeners() {
    	// Clicks reach onClick from five views: the area-code box, send-code button, change tab,
    	// login button and verify image. The other edits get only focus listeners, plus
    	// editor-action listeners for the account and password boxes.
    	areaCodeEdit.setOnClickListener(this);
		areaCodeEdit.setOnFocusChangeListener(this);
        changeTabView.setOnFocusChangeListener(this);
        usernameEdit.setOnFocusChangeListener(this);
        usernameEdit.setOnEditorActionListener(this);
        sendCodeButton.setOnClickListener(this);
        messageEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnEditorActionListener(this);
        verifyEdit.setOnFocusChangeListener(this);
        verifyImage.setOnFocusChangeListener(this);
        loginButton.setOnFocusChangeListener(this);
        changeTabView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        verifyImage.setOnClickListener(this);
	}

    /**
     * Builds the D-pad path area code, account, message code, login button, with send code to the
     * right of the account. A view that points at its own id keeps focus in place for that
     * direction, so a press there does not jump to an unrelated view.
     */
    private void setFocusLinks()
    {
    	//area
    	areaCodeEdit.setNextFocusLeftId(areaCodeEdit.getId());
    	areaCodeEdit.setNextFocusRightId(areaCodeEdit.getId());
    	areaCodeEdit.setNextFocusUpId(areaCodeEdit.getId());
    	areaCodeEdit.setNextFocusDownId(usernameEdit.getId());
        //username
    	usernameEdit.setNextFocusLeftId(usernameEdit.getId());
    	usernameEdit.setNextFocusRightId(sendCodeButton.getId());
    	usernameEdit.setNextFocusUpId(areaCodeEdit.getId());
    	usernameEdit.setNextFocusDownId(messageEdit.getId());
    	//messageEdit
    	messageEdit.setNextFocusLeftId(messageEdit.getId());
    	messageEdit.setNextFocusRightId(messageEdit.getId());
    	messageEdit.setNextFocusUpId(usernameEdit.getId());
    	messageEdit.setNextFocusDownId(loginButton.getId());
    	//sendCodeButton
    	sendCodeButton.setNextFocusLeftId(usernameEdit.getId());
    	// Up from the send-code button skips the account and goes straight to the area code.
    	sendCodeButton.setNextFocusUpId(areaCodeEdit.getId());
    	sendCodeButton.setNextFocusDownId(messageEdit.getId());
    	//passwordEdit
    	passwordEdit.setNextFocusLeftId(passwordEdit.getId());
    	passwordEdit.setNextFocusRightId(changeTabView.getId());
    	passwordEdit.setNextFocusUpId(usernameEdit.getId());
    	//verifyEdit
    	verifyEdit.setNextFocusLeftId(verifyEdit.getId());
    	verifyEdit.setNextFocusRightId(verifyImage.getId());
    	verifyEdit.setNextFocusUpId(passwordEdit.getId());
    	verifyEdit.setNextFocusDownId(loginButton.getId());
    	//verifyImage
    	verifyImage.setNextFocusUpId(passwordEdit.getId());
    	verifyImage.setNextFocusLeftId(verifyEdit.getId());
    	verifyImage.setNextFocusRightId(changeTabView.getId());
    	verifyImage.setNextFocusDownId(loginButton.getId());
    	//changeTabView
    	changeTabView.setNextFocusDownId(changeTabView.getId());
    	changeTabView.setNextFocusRightId(changeTabView.getId());
    	changeTabView.setNextFocusUpId(changeTabView.getId());
	}

	private void setInitialTexts()
    {
    	areaCodeTab.setText(getStringById(R.string.AreaCode));
    	accountTab.setText(getStringById(R.string.Account));
    	messageCodeTab.setText(getStringById(R.string.IdentifyingCode));
    	passwordTab.setText(getStringById(R.string.Password));
    	pictureCodeTab.setText(getStringById(R.string.PictureIdentifyingCode));
    	
    	// Default area code; the send-code click strips its first character, so the presenter gets
    	// "886".
    	areaCodeEdit.setText("+886");
    	usernameEdit.setHint(getStringById(R.string.InputAccountHint1));
    	messageEdit.setHint(getStringById(R.string.InputIdentifyingCode));
    	verifyEdit.setHint(getStringById(R.string.InputPictureIdentifyingCodeRight));

    	usernameEdit.setHintTextColor(getColorById(R.color.hot_search));
		passwordEdit.setHintTextColor(getColorById(R.color.hot_search));
		verifyEdit.setHintTextColor(getColorById(R.color.hot_search));
		
    	// Error views start hidden because showMessage, setErrorState and showResult only fill a
    	// view that is currently invisible.
    	accountErrorView.setVisibility(View.INVISIBLE);
    	passwordErrorView.setVisibility(View.INVISIBLE);
    	messageErrorView.setVisibility(View.INVISIBLE);
		verifyErrorView.setVisibility(View.INVISIBLE);
		
    	// The picture-code box, its image, the change tab and the password box start hidden;
    	// isLoggedIn reads the picture-code box's visibility.
    	verifyInputBox.setVisibility(View.INVISIBLE);
		verifyImage.setVisibility(View.INVISIBLE);
		// A null transformation shows the typed characters as plain text.
		usernameEdit.setTransformationMethod(null);
		verifyEdit.setTransformationMethod(null);
		changeTabView.setVisibility(View.INVISIBLE);
		passwordInputBox.setVisibility(View.INVISIBLE);
	}

	private void findViews()
    {
		changeTabView = rootView.findViewById(R.id.view_change_tab);
		
		areaCodeInputBox	= rootView.findViewById(R.id.input_areacode);
        usernameInputBox	= rootView.findViewById(R.id.input_username);
        messageInputBox		= rootView.findViewById(R.id.input_message_code);
        sendCodeButton		= (Button)rootView.findViewById(R.id.btn_message);
        passwordInputBox	= rootView.findViewById(R.id.input_password);
        verifyInputBox		= rootView.findViewById(R.id.input_verification_code);
        accountErrorView	= rootView.findViewById(R.id.error_account);
        messageErrorView	= rootView.findViewById(R.id.error_message);
        passwordErrorView	= rootView.findViewById(R.id.error_password);
        verifyErrorView		= rootView.findViewById(R.id.error_verifycode);
        loginButton			= (Button)rootView.findViewById(R.id.btn_login);
        verifyImage			= (ImageView)rootView.findViewById(R.id.image_verify);
        
        // Labels and edits are found inside their own input box rather than the whole root.
        areaCodeTab			=(TextView)areaCodeInputBox.findViewById(R.id.inputbox_areacode_tab);
        accountTab			=(TextView)usernameInputBox.findViewById(R.id.inputbox_username_tab);
        messageCodeTab		=(TextView)messageInputBox.findViewById(R.id.inputbox_message_tab);
        passwordTab			=(TextView)passwordInputBox.findViewById(R.id.inputbox_password_tab);
        pictureCodeTab		=(TextView)verifyInputBox.findViewById(R.id.inputbox_verification_tab);
        
   		areaCodeEdit		=(EditText)areaCodeInputBox.findViewById(R.id.inputbox_areacode_cursor);
   		usernameEdit		=(EditText)usernameInputBox.findViewById(R.id.inputbox_username_cursor);
        messageEdit			=(EditText)messageInputBox.findViewById(R.id.inputbox_message_cursor);
        verifyEdit			=(EditText)verifyInputBox.findViewById(R.id.inputbox_verification_cursor);
        passwordEdit		=(EditText)passwordInputBox.findViewById(R.id.inputbox_password_cursor);
        
        progressBar = (ProgressBarNewItem) rootView.findViewById(R.id.verify_pro_login);
	}

    @Override
    public void onResume()
    {
        super.onResume();
        // Starts keyboard tracking through onLayoutChange once the fragment is resumed.
        rootView.addOnLayoutChangeListener(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onClick(View viewClicked)
    {
        // Clicks do nothing until both the login event and the presenter exist.
        if (mLoginEvent != null && presenter != null)
        {
            int idClicked = viewClicked.getId();

            // The box's parent gets the normal background while the dialog covers it; the dismiss
            // listener restores the focus background.
            if (R.id.inputbox_areacode_cursor == idClicked) {
            	if(LogUtils.mIsDebug)
                    LogUtils.d("EPG/login/CommLogin4TWFragment", "click area cursor");
            	((View)viewClicked.getParent()).setBackgroundResource(R.drawable.share_btn_normal);
                showAreaCodeDialog();
            }
            if (R.id.input_username == idClicked) {
                presenter.onAccountInvalid();
            } else if (R.id.btn_message == idClicked) {
            	// Drops the first character of the area-code text, so "+886" becomes "886". An
            	// empty field is passed on as it is.
            	String text = areaCodeEdit.getText().toString();
            	areaCode = text.isEmpty() ? text : text.substring(1);
				// Hides the account error before the presenter sends the code.
				clearInput();
				presenter.sendVerifyCode(areaCode);
           	} else if (R.id.input_message_code == idClicked) {
                presenter.showEmailView();
           	} else if (R.id.input_password == idClicked) {
                presenter.onSecondaryAction();
           	} else if (R.id.input_verification_code == idClicked) {
                presenter.onVerifyCodeInvalid();
           	} else if (R.id.btn_login == idClicked) {
           		// For example, a first press sets the flag false and shows the logging-in text.
           		// Later presses are ignored until setLoading runs, or until resetLoginTask fires
           		// 10000 ms later and re-enables the button.
           		if(loginEnabled){
           			loginEnabled = false;
           			presenter.login(0);
	                loginButton.setText(R.string.Loginning);
	                mHandler.postDelayed(resetLoginTask, 10000L);
           		}
           	} else if (R.id.image_verify == idClicked) {
           		presenter.refreshVerifyImage();
           	}
        }

    }
    
    @Override
    public void setLoading(boolean show) {
		// Cancels the pending 10-second reset and re-enables login straight away, whatever the
		// value of show; the button label goes back to the login text 200 ms later.
		mHandler.removeCallbacks(resetLoginTask);
		loginEnabled = true;
        mHandler.postDelayed(new Runnable() {
        	@Override
            public void run() {
                loginButton.setText(R.string.Login);
            }
        }, 200L);
	}

    /**
     * Fallback that re-enables the login button if setLoading is not called within 10000 ms of a
     * press.
     */
    Runnable resetLoginTask = new Runnable() {
        @Override
        public void run() {
            loginEnabled = true;
            loginButton.setText(R.string.Login);
        }
    };
    
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        int idFocus = view.getId();
        // Edit boxes restyle themselves and zoom their parent input box; the image, login button
        // and change tab zoom themselves.
        if (R.id.inputbox_areacode_cursor == idFocus
                || R.id.inputbox_username_cursor == idFocus
                || R.id.inputbox_message_cursor == idFocus
                || R.id.inputbox_password_cursor == idFocus
                || R.id.inputbox_verification_cursor == idFocus) {
			View parent = (View) view.getParent();
			if(hasFocus){
				// A box with text recolours the text; an empty box recolours its hint instead.
				if (!StringUtils.isEmpty(((EditText)view).getText().toString())) {
					((EditText)view)
							.setTextColor(getColorById(R.color.gala_write));

				} else if (!StringUtils.isEmpty(((EditText)view).getHint().toString())) {
					((EditText)view)
							.setHintTextColor(getColorById(R.color.gala_write));
				}
				// The focused box's parent is raised so its zoomed outline is drawn over its
				// neighbours.
				parent.setBackgroundResource(R.drawable.share_btn_focus);
				parent.bringToFront();
			}else{
				if (!StringUtils.isEmpty(((EditText)view).getText().toString())) {
					((EditText)view)
							.setTextColor(getColorById(R.color.gala_write));

				} else if (!StringUtils.isEmpty(((EditText)view).getHint().toString())) {
					((EditText)view)
							.setHintTextColor(getColorById(R.color.hot_search));
				}
			}
			// Losing focus resets the box background before zoomAnimation is called with false.
			if (!hasFocus) parent.setBackgroundResource(R.drawable.share_btn_normal);
			FocusAnimUtils.zoomAnimation(parent,hasFocus,1.02F,200);
		}else if (R.id.image_verify == idFocus
                || R.id.btn_login == idFocus
                || R.id.view_change_tab == idFocus) {
			// Only the change tab recolours a label: the focus colour when focused,
			// change_tab_color_normal otherwise.
			int color = R.color.item_name_focus;
			if(idFocus == R.id.view_change_tab){
				if(hasFocus){
					color = R.color.item_name_focus;
				}else{
					color = R.color.change_tab_color_normal;
				}
				changeTabLabel.setTextColor(getColorById(color));
			}
			bringErrorToFront(view,idFocus);
			FocusAnimUtils.zoomAnimation(view,hasFocus,1.02F,200);
		}
	}
    
    /**
     * Raises the view. When the id matches an input box whose error view is showing, it raises
     * that error view too, so the error stays drawn above the box.
     */
    private void bringErrorToFront(View view,int idFocus){
    	view.bringToFront();
    	if (R.id.input_username == idFocus) {
            if (accountErrorView.getVisibility() == View.VISIBLE) {
                accountErrorView.bringToFront();
            }
       	} else if (R.id.input_message_code == idFocus) {
            if (messageErrorView.getVisibility() == View.VISIBLE) {
            	messageErrorView.bringToFront();
            }
       	} else if (R.id.input_password == idFocus) {
            if (passwordErrorView.getVisibility() == View.VISIBLE) {
            	passwordErrorView.bringToFront();
            }
       	} else if (R.id.input_verification_code == idFocus) {
            if (verifyErrorView.getVisibility() == View.VISIBLE) {
                verifyErrorView.bringToFront();
            }
       	}
    }

    /**
     * Each getter returns the text of the box it is named after: the area code, the user name
     * (the account box), the message code, the password and the picture verify code.
     */
    @Override
    public String getAreaCode() {
		return areaCodeEdit.getText().toString();
	}

    @Override
	public String getUserName() {
		return usernameEdit.getText().toString();
	}

    @Override
	public String getMessageCode() {
		return messageEdit.getText().toString();
	}

    @Override
	public String getPassword() {
		return passwordEdit.getText().toString();
	}

    @Override
	public GlobalVerifyDialog getDialog() {
		return tipDialog;
	}

    @Override
	public String getVerifyCode() {
		return verifyEdit.getText().toString();
	}

    @Override
	public void setAccount(String uid) {
	}

    @Override
	public void showWidget(LoginInputListener listener) {
	}

    @Override
	public void onStatusChanged(int flag, int statusCode) {
	}

    @Override
	public void setTimestamp(long millis) {
	}

    @Override
	public void setExpireTime(long time) {
	}

    @Override
	public void setCountdown(long expireTime) {
	}

    @Override
	public void setLastTime(long wasted) {
	}

    @Override
	public void showProgressDialog() {
	}

    @Override
	public void hideProgressDialog() {
	}

    @Override
	public void showQrCode() {
	}

    @Override
	public void refreshView() {
	}

    /**
     * Like the getters above, each setter writes the box it is named after.
     */
    @Override
	public void setUserName(String x1) {
		usernameEdit.setText(x1);
	}

    @Override
	public void setMessageCode(String x1) {
		messageEdit.setText(x1);
	}

    @Override
	public void setPassword(String x1) {
		passwordEdit.setText(x1);
	}

    @Override
	public void setVerifyCode(String x1) {
		verifyEdit.setText(x1);
	}

    /**
     * Fills and shows the account error only while it is hidden, so later calls change nothing
     * until clearInput hides it again. The icon shows only when flagSuccess is true, and the text
     * is always the InputAccountHint2 string, whatever msg holds.
     */
    @Override
	public void showMessage(boolean flagSuccess, String msg) {
        if (accountErrorView != null
                && accountErrorView.getVisibility() == View.INVISIBLE) {
        	ImageView textImageView = ((ImageView) accountErrorView
					.findViewById(R.id.epg_error_tip_icon));
			TextView textTextView = ((TextView) accountErrorView
					.findViewById(R.id.epg_error_tip_text));
            textImageView.setVisibility(flagSuccess?View.VISIBLE:View.INVISIBLE);
			textTextView.setText(R.string.InputAccountHint2);

			accountErrorView.setVisibility(View.VISIBLE);
		}
	}

    @Override
	public void setErrorState(boolean res, int msgId) {
		// Same pattern for the message-code error, with its text taken from msgId; onLoginSuccess
		// hides it again.
		if (messageErrorView != null
                && messageErrorView.getVisibility() == View.INVISIBLE) {
			ImageView textImageView = ((ImageView) messageErrorView
					.findViewById(R.id.epg_error_tip_icon));
			TextView textTextView = ((TextView) messageErrorView
					.findViewById(R.id.epg_error_tip_text));
            textImageView.setVisibility(res? View.VISIBLE:View.INVISIBLE);
			textTextView.setText(getStringById(msgId));

			messageErrorView.setVisibility(View.VISIBLE);
		}
	}

    @Override
	public void showResult(boolean flagSuccess, String msg) {
		// Same pattern for the picture-code error, with a fixed InputPictureIdentifyingCode text;
		// startTimer hides it again.
		if (verifyErrorView != null
				&& verifyErrorView.getVisibility() == View.INVISIBLE) {
			ImageView textImageView = ((ImageView) verifyErrorView
					.findViewById(R.id.epg_error_tip_icon));
			TextView textTextView = ((TextView) verifyErrorView
					.findViewById(R.id.epg_error_tip_text));
            textImageView.setVisibility(flagSuccess?View.VISIBLE:View.INVISIBLE);
			textTextView.setText(R.string.InputPictureIdentifyingCode);

			verifyErrorView.setVisibility(View.VISIBLE);
		}
	}

    @Override
	public void clearInput() {
        // Hides only the account error; the other error views are hidden by onLoginSuccess,
        // onLoginFailed and startTimer.
        if (accountErrorView != null
                && accountErrorView.getVisibility() == View.VISIBLE) {
			accountErrorView.setVisibility(View.INVISIBLE);
		}
	}

    @Override
	public void onLoginSuccess() {
		if (messageErrorView != null
				&& messageErrorView.getVisibility() == View.VISIBLE) {
			messageErrorView.setVisibility(View.INVISIBLE);
		}
	}

    @Override
	public void onLoginFailed() {
		if (passwordErrorView != null
				&& passwordErrorView.getVisibility() == View.VISIBLE) {
			passwordErrorView.setVisibility(View.INVISIBLE);
		}
	}

    @Override
	public void startTimer() {
		if (verifyErrorView != null
				&& verifyErrorView.getVisibility() == View.VISIBLE) {
			verifyErrorView.setVisibility(View.INVISIBLE);
		}
	}

    @Override
	public void setUserInfo(UserInfoBean result) {
		// Leaves for the page chosen by successTarget; the received bean is not read here.
		gotoMyCenter(successTarget);
	}

    @Override
	public void stopTimer() {
		// Shows the progress bar; switchToLogin hides it again.
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

    @Override
	public void switchToLogin() {
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
			progressBar.setVisibility(View.INVISIBLE);
	}

    @Override
	public void setVerifyImage(Bitmap x1) {
		if (verifyImage != null) {
			verifyImage.setImageBitmap(x1);
		}
	}

    @Override
	public boolean isLoggedIn() {
		// True only while the picture-code box is visible, which it is not after setInitialTexts.
		return verifyInputBox != null && verifyInputBox.getVisibility() == View.VISIBLE;
	}

    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		int viewId = v.getId();
		if (R.id.inputbox_username_cursor == viewId) {
			// A next action from the account box makes the change tab unfocusable, so the
			// following focus search cannot land on it. Any editor action in the password box
			// makes it focusable again.
			if (actionId == EditorInfo.IME_ACTION_NEXT){
				changeTabView.setFocusable(false);
            }
		} else if (R.id.inputbox_password_cursor == viewId) {
			changeTabView.setFocusable(true);
		}
		// Returning false lets the default editor handling run after this.
		return false;
	}

    @Override
	public void setSendCodeText(String x1) {
		if (sendCodeButton != null) {
			sendCodeButton.setText(x1);
		}
	}

    @Override
	public void reset() {
		// A new dialog is built on each call, with the phone and area code copied from the boxes
		// at that moment.
		tipDialog = new GlobalVerifyDialog(mActivity,this);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's window interact with the soft keyboard.
		tipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The presenter starts listening to the code countdown before the dialog is shown.
		presenter.listenCodeCountdown();
		
		tipDialog.setPhone(getUserName());
		tipDialog.setAreaCode(getAreaCode());
		tipDialog.setParams(null, ResUtils.getString4(R.string.OK), null);
		tipDialog.showVerifyImage();
		tipDialog.show();
	}
    
    public void showAreaCodeDialog() {
    	// A fresh dialog is made on each call; its selection is written straight into the
    	// area-code box.
    	AreaCodeDialog areaCodeDialog = new AreaCodeDialog(mActivity);
		areaCodeDialog.setListener(new AreaCodeDialog.AreaCodeSelectListener() {
			@Override
			public void onAreaCodeSelected(String areaCode) {
				if (areaCodeEdit != null) {
					CommLogin4TWFragment.this.areaCodeEdit.setText(areaCode);
				}
			}
		});
		areaCodeDialog.setOnDismissListener(new OnDismissListener() {
			// On close, the focused box's parent gets back the focus background removed in
			// onClick. areaCode then takes the full text, prefix included, and the cursor moves to
			// its end, index 4 for "+886".
			@Override
			public void onDismiss(DialogInterface dialog) {
				((View)rootView.findFocus().getParent()).setBackgroundResource(R.drawable.share_btn_focus);
				
				CommLogin4TWFragment.this.areaCode = CommLogin4TWFragment.this.areaCodeEdit.getText().toString();
				CommLogin4TWFragment.this.areaCodeEdit.setSelection(areaCode.length());
			}
		});
		areaCodeDialog.show();
    }

    /**
     * Compares the decor view's height with the bottom of the visible frame, then restyles the
     * focused edit box. For example, with a decor height of 1080 and a threshold of 360, a visible
     * bottom of 600 leaves a gap of 480 and counts as open. A gap of 0 counts as closed, and a gap
     * of exactly 360 matches neither branch and changes nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // 可见区域比窗口矮超过屏幕高度的1/3时，视为软键盘已弹出
        int h = mActivity.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        View focusView = rootView.findFocus();
        // Only an edit box holding focus is restyled; other focus owners are left alone.
        if(null != focusView && focusView instanceof EditText){
        	View parent = (View) focusView.getParent();
        	if (h - r.bottom > softInputThreshold)
            {
        		if(LogUtils.mIsDebug)
                    LogUtils.d("EPG/login/CommLogin4TWFragment", "softInput pop up");
        		if(focusView.hasFocus()){
        			if (!StringUtils.isEmpty(((EditText)focusView).getText().toString())) {
        				((EditText)focusView)
        						.setTextColor(getColorById(R.color.gala_write));

        			} else if (!StringUtils.isEmpty(((EditText)focusView).getHint().toString())) {
        				((EditText)focusView)
        						.setHintTextColor(getColorById(R.color.hot_search));

        			}
        			// While the keyboard covers the screen, the focused box takes the normal
        			// background and its hint the hot_search colour, as if it were unfocused.
        			parent.setBackgroundResource(R.drawable.share_btn_normal);
        		}
        		// The negated focus state is passed, so a focused box gets the same zoom call as
        		// on focus loss.
        		FocusAnimUtils.zoomAnimation(parent,!focusView.hasFocus(),1.02F,200);
            }
            else if (h - r.bottom < softInputThreshold)
            {
            	if(LogUtils.mIsDebug)
                    LogUtils.d("EPG/login/CommLogin4TWFragment", "softInput closed");
            	if(focusView.hasFocus()){
					if (!StringUtils.isEmpty(((EditText)focusView).getText().toString())) {
						((EditText)focusView)
								.setTextColor(getColorById(R.color.gala_write));

					} else if (!StringUtils.isEmpty(((EditText)focusView).getHint().toString())) {
						((EditText)focusView)
								.setHintTextColor(getColorById(R.color.gala_write));
					}
					// Once the keyboard closes, the focus styling from onFocusChange is applied
					// again.
					parent.setBackgroundResource(R.drawable.share_btn_focus);
					parent.bringToFront();
				}
				FocusAnimUtils.zoomAnimation(parent,focusView.hasFocus(),1.02F,200);
            }
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (guideBitmap != null)
        {
            // Drops the fragment's reference to the decoded guide bitmap.
            guideBitmap = null;
        }
    }
    
    /**************************************************************************
     * 
     * @Description : 下载图片
     ************************************************************************/
    private void loadGuideImage()
    {
        String url = "";
        // Runs on the worker thread started in onCreateView. The URL ends up as the login page's
        // left picture URL; with no dynamic result or an empty URL, nothing is downloaded.
        IDynamicResult dynamicResult = ServiceManager2.getDynamicProvider().getDynamicResult();
        if (dynamicResult != null)
        {
            url = dynamicResult.getLoginCode();
            url = dynamicResult.getLoginPageLeftPicUrl();
        }
        if (!StringUtils.isEmpty(url))
        {
            DownloaderAPI.getDownloader().loadFile(new FileRequest(url),
                    new GuideImageCallback(this));
        }
    }

    static class GuideImageCallback implements IFileCallback
    {

        /**
         * Held weakly so an unfinished download does not keep the fragment alive; each callback
         * does nothing once the fragment has been collected.
         */
        private WeakReference<CommLogin4TWFragment> viewRef;

        public GuideImageCallback(CommLogin4TWFragment com)
        {
            viewRef = new WeakReference<CommLogin4TWFragment>(com);
        }

        /**
         * 下载成功的异步回调
         */
        @Override
        public void onSuccess(FileRequest request, String filePath)
        {
            final CommLogin4TWFragment com = viewRef.get();
            if (com != null)
            {
                // Paths shorter than four characters are skipped, as well as empty ones.
                if (!StringUtils.isEmpty(filePath) && filePath.length() >= 4)
                {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inPurgeable = true;// 当存储Pixel的内存空间在系统内存不足时是否可以被回收
                    // RGB_565 stores two bytes per pixel instead of four, halving the memory the
                    // background needs.
                    o.inPreferredConfig = Bitmap.Config.RGB_565;
                    // Decoding runs on the callback thread; only setting the background is posted
                    // to the fragment's handler.
                    com.guideBitmap = BitmapFactory.decodeFile(filePath, o);
                    com.mHandler.post(new Runnable() {

                        @Override
                        public void run()
                        {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                                    com.guideBitmap);
                            // setBackground exists from API level 16; older releases use
                            // setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= 16)
                            {
                                com.rootView.setBackground(bitmapDrawable);
                            }
                            else
                            {
                                com.rootView.setBackgroundDrawable(bitmapDrawable);
                            }
                        }
                    });
                }
            }
        }

        /**
         * 下载错误的异步回调
         */
        @Override
        public void onFailure(FileRequest request, Exception ex)
        {
            CommLogin4TWFragment com = viewRef.get();
            if (com != null)
            {
                // Only logs the failed URL; the background stays unchanged.
                LogUtils.e("EPG/login/CommLogin4TWFragment",
                        ">>>>> load guide pic fail, url - ", request.getUrl());
            }
        }

    }

}
