/*
 * Full-screen page that shows a statement web page in a WebView under a loading overlay. onCreate
 * sets the layout and builds a main-thread handler. initViews shows the overlay and progress bar
 * before loadStatementPage starts the load. When a page finishes loading, StatementWebViewClient
 * hides the overlay one second later through that handler. onStop checks the device model and the
 * inherited isLoaderWEBActivity flag before deciding whether to call handleMiBoxStop.
 */
package com.norlelor.video.app.epg.settings.statement;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.common.widget.ProgressBarItem;

public class StatementActivity extends QMultiScreenActivity{
    
	private WebView webView = null;
	private Handler handler = null;
	private View loadingView = null;
	private ProgressBarItem progressBar = null;
	private Runnable showProgressRunnable = new Runnable() {
		@Override
		public void run() {
			showProgress();
		}
	};
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_statement);
		// The handler is bound to the main looper, so the delayed overlay hide runs on the UI
		// thread.
		handler = new Handler(getMainLooper());
		initViews();
		loadStatementPage();
	}

	private void loadStatementPage() {
		final String statement_link="http://www.videoapp.example/common/tv/twlaw.html";
		webView.loadUrl(statement_link);
		// Each finished page load is reported to StatementWebViewClient, which hides the overlay.
		webView.setWebViewClient(new StatementWebViewClient());
	}
	
	protected void initViews(){
		webView = (WebView) this.findViewById(R.id.statement_wewbview);
		loadingView = findViewById(R.id.epg_webview_loading);
		onWebViewStartLoad();
	}
	
	 /**
	  * If the overlay is already visible it returns early, so the progress text is not set again.
	  * Otherwise it shows the overlay and then the progress bar.
	  */
	 public void onWebViewStartLoad() {
		    if (LogUtils.mIsDebug) {
		      LogUtils.d("StatementActivity", "onWebViewStartLoad.");
		    }
	        if (loadingView != null) {
	          if (loadingView.getVisibility() == View.VISIBLE) {
	            if (LogUtils.mIsDebug)
	              LogUtils.d("StatementActivity", "loading view already showing.");
	            return;
	          }
	          loadingView.setVisibility(View.VISIBLE);
	        }
	        showProgress();
	 }
	
	  /**
	   * A ViewStub can be inflated only once, so the progress bar is cached on the first call and
	   * reused on later calls.
	   */
	  private ProgressBarItem showProgress() {
		    if (this.progressBar == null) {
		      ViewStub loadingLayoutViewStub = (ViewStub)findViewById(R.id.webview_lading_layout_viewstub);
		      View layout = loadingLayoutViewStub.inflate();
		      this.progressBar = ((ProgressBarItem)layout.findViewById(R.id.webview_progress));
		    }
		    this.progressBar.setText(getString(R.string.album_list_loading));
		    this.progressBar.setVisibility(View.VISIBLE);
		    return this.progressBar;
	 }
	 
	 /**
	  * Gives the QMultiScreenActivity base the same overlay that this page shows and hides.
	  */
	 @Override
	 protected View getLoadingView()
	 {
	        return loadingView ;
	 }

	class StatementWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The overlay stays up for 1000 ms after each finished load. Every onPageFinished call
			// posts its own hide.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingView.setVisibility(View.GONE);
				}
			}, 1000);
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// isLoaderWEBActivity is a field inherited from QMultiScreenActivity, and it is set to
		// true here before the model check below reads it.
		isLoaderWEBActivity = true;
		String model = Build.MODEL;
    	if (LogUtils.mIsDebug) {
            LogUtils.d("StatementActivity", "model：" + model);
        }
    	if (LogUtils.mIsDebug) {
            LogUtils.d("StatementActivity", "isLoaderWEBActivity：" + isLoaderWEBActivity);
        }
		// Matches the lower-cased model against exactly two names.
		boolean isMibox = model.toLowerCase().equals("mibox3") || model.toLowerCase().equals("mibox3s");
		if (model != null && isMibox && !isLoaderWEBActivity) {
			try {
				handleMiBoxStop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
