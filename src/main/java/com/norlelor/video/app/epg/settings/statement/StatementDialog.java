/*
 * Dialog version of the statement page, built on GlobalDialog's layout hooks and two buttons.
 * initLayoutParams chooses the shared dialog layout, the statement content layout and the sizes.
 * initContentViews finds the web view and overlay, widens them and wires left and right focus to
 * the buttons. show() calls super.show(), then onWebViewStartLoad loads the URL and raises the
 * overlay, then the key listener is attached to both buttons. Up and down presses on a focused
 * button are forwarded to the web view so the page scrolls while focus stays on the button. After
 * a page finishes loading, a delayed post on the main-thread handler hides the overlay.
 */
package com.norlelor.video.app.epg.settings.statement;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.common.widget.ProgressBarItem;

public class StatementDialog extends GlobalDialog {

	private WebView webView = null;
	private Handler handler = null;
	private View loadingView = null;
	private ProgressBarItem progressBar = null;
	private View topLine = null;
	// Forwards up/down keys from the dialog buttons to the web view so it can scroll.
	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returns true only for up and down, so those keys are consumed and do not move focus
			// off the button. All other keys go on to default handling.
			boolean findNext = false;
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_UP:
				// Points the web view's down focus back at the pressed button before forwarding
				// the event.
				webView.setNextFocusDownId(v.getId());
				webView.dispatchKeyEvent(event);
				findNext = true;
				break;

			default:
				break;
			}
			return findNext;
		}
	};
	private Runnable showProgressRunnable = new Runnable() {
		@Override
		public void run() {
			showProgress();
		}
	};

	@Override
	protected void initContentViews() {
		webView = (WebView) contentView.findViewById(R.id.statement_wewbview);
		topLine = findViewById(R.id.share_dialog_top_line);
		// Both widths are forced to MATCH_PARENT, while the statement container gets a fixed 450dp
		// height.
		topLine.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		contentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		loadingView = contentView.findViewById(R.id.epg_webview_loading);
		RelativeLayout statementContainer = (RelativeLayout)contentView.findViewById(R.id.statement_container);
		statementContainer.getLayoutParams().height = getDimen(R.dimen.dimen_450dp);
		webView.setNextFocusLeftId(R.id.share_dialog_btn1);
		webView.setNextFocusRightId(R.id.share_dialog_btn2);
	}
	private void bindKeyListeners(){
		firstButton.setOnKeyListener(keyListener);
		secondButton.setOnKeyListener(keyListener);
	}

	@Override
	protected void initLayoutParams() {
		// The two buttons split the dialog width evenly with integer division. A 900 px width
		// gives 450 px each, and 901 px also gives 450 px each.
		dialogLayoutId = R.layout.share_global_dialog_layout;
		contentLayoutId = R.layout.activity_statement;
		dialogWidth = getDimen(R.dimen.dimen_900dp);
		buttonHeight = getDimen(R.dimen.dimen_73dp);
		contentWidth = getDimen(R.dimen.dimen_900dp);
		firstButtonWidth = dialogWidth / 2;
		firstButtonHeight = buttonHeight;
		secondButtonWidth = dialogWidth / 2;
		secondButtonHeight = buttonHeight;
	}

	public StatementDialog(Context context) {
		super(context,R.style.alert_dialog);
		// The handler uses the context's main looper, so the delayed overlay hide runs on the UI
		// thread.
		handler = new Handler(context.getMainLooper());
	}

	private void loadStatementPage() {
		final String statement_link = "http://www.videoapp.example/common/tv/twlaw.html";
		webView.loadUrl(statement_link);
		webView.setWebViewClient(new StatementDialogWebViewClient());
		// The background color is set to transparent, and the background drawable's alpha is also
		// set to 0 when one exists.
		webView.setBackgroundColor(getColor(R.color.transparent));
		if(webView.getBackground() != null){
		    webView.getBackground().setAlpha(0);
		}
	}

	class StatementDialogWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingView.setVisibility(View.GONE);
				}
			}, 1000);
		}
	};

	@Override
	public void show() {
		super.show();
		// These run after super.show(), and they use webView, loadingView and the two buttons.
		onWebViewStartLoad();
		bindKeyListeners();
	}

	public void onWebViewStartLoad() {
		if (LogUtils.mIsDebug) {
			LogUtils.d("StatementDialog", "onWebViewStartLoad.");
		}
		// The URL is loaded only when the overlay is not already visible, so a second show() while
		// loading does not reload. If loadingView is null, no page is loaded but showProgress
		// still runs.
		if (loadingView != null) {
			if (loadingView.getVisibility() == View.VISIBLE) {
				if (LogUtils.mIsDebug)
					LogUtils.d("StatementDialog", "loading view already showing.");
				return;
			}
			loadStatementPage();		
			loadingView.setVisibility(View.VISIBLE);
		}
		showProgress();
	}

	private ProgressBarItem showProgress() {
		// The stub is inflated once and the progress bar is cached for later calls.
		if (this.progressBar == null) {
			ViewStub loadingLayoutViewStub = (ViewStub) findViewById(R.id.webview_lading_layout_viewstub);
			if (loadingLayoutViewStub != null) {
				View layout = loadingLayoutViewStub.inflate();
				this.progressBar = ((ProgressBarItem) layout.findViewById(R.id.webview_progress));
			}
		}
		this.progressBar.setText(getString(R.string.album_list_loading));
		this.progressBar.setVisibility(View.VISIBLE);
		return this.progressBar;
	}

}
