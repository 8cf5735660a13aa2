/*
 * Runs a TV search screen with one text box, capped at 20 characters, beside a right-hand fragment
 * area that starts with SearchHot4TWFragment. onCreate posts initViews to the handler, so view
 * setup runs after onCreate returns, and channel extras are reloaded each time the window gains
 * focus. When the soft keyboard reports done, the typed keyword is read 300 ms later, handed to
 * AlbumListLauncher with the channel id and name, and sent through SearchRequestSender. A fragment
 * that calls onAttachActivity becomes the current one, which then receives forwarded activity
 * results and page-show calls. Many of the SearchView callbacks have empty bodies.
 */
package com.norlelor.video.app.epg.search;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.AlbumListLauncher;
import com.norlelor.video.app.epg.ui.albumlist.init.AlbumListInitializer;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.SearchView;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SuggestItem;
import com.norlelor.video.app.epg.ui.search.fragment.SearchBaseFragment;
import com.norlelor.video.app.epg.ui.search.request.SearchKeyword;
import com.norlelor.video.app.epg.ui.search.request.SearchRequestSender;
import com.norlelor.video.app.epg.ui.search.listener.SearchListener;
import com.norlelor.video.app.epg.ui.search.pingback.SearchItemReporter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.common.widget.ProgressBarItem;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.List;

public class QSearch4TWActivity extends QMultiScreenActivity implements View.OnFocusChangeListener,
		TextView.OnEditorActionListener, SearchView {
	private final String TAG = "EPG/search/QSearch4TWActivity";

	private RelativeLayout editLayout;

	private ProgressBarItem progressBar;

	private View baseline;

	/**
	 * Bundle last given to a fragment by onSwitchFragment; prepareArguments reuses the fragment's
	 * own bundle when it has one and otherwise creates an empty one.
	 */
	private Bundle fragmentArguments;

	/**
	 * Counted by onInputAdd only while inputAllowed is true; onResume sets the flag true and
	 * onStop sets it false.
	 */
	private int inputCount;
	private boolean inputAllowed;

	/**
	 * Created during construction on the main thread, so posted tasks such as initViews and the
	 * delayed keyword read run on the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Set by onAttachActivity and cleared in onDestroy.
	 */
	private SearchBaseFragment currentFragment;

	private boolean suggestDisplay;

	/**
	 * Times from AnimationUtils.currentAnimationTimeMillis, kept separately per axis, that limit
	 * shakes to one per 500 ms on each axis.
	 */
	private long lastXAnimationTime = 0L;
	private long lastYAnimationTime = 0L;

	/**
	 * Holds text only while the delayed task in onEditorAction runs, and is reset to an empty
	 * string at its end.
	 */
	String searchKeyword;

	boolean searchStarted;
	private EditText searchEditText;
	/**
	 * Stays -1 when the intent has no channel_id extra.
	 */
	private int channelId;
	private String channelName = null;

	private String tvSearchSource;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops pending image tasks before this screen's layout is loaded.
		ImageProviderApi.getImageProvider().stopAllTasks();
		AlbumListInitializer.initialize();
		setContentView(R.layout.activity_search_tw);
		// Static flag, so setting it here affects every SearchBaseFragment.
		SearchBaseFragment.autoFocus = true;
		SearchItemReporter.reset();
		// Until this task runs, progressBar and searchEditText are null, which is why
		// showProgressBar, closeProgressBar and onGetSearchText check for null.
		handler.post(new Runnable() {
			@Override
			public void run() {
				initViews();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			// Reloaded on every focus gain, so channelId and channelName used by onStartSearch
			// reflect the current intent once the window has first gained focus.
			loadIntentExtras();
		}
	}

	protected void loadIntentExtras() {
		Intent intent = this.getIntent();
		if (intent != null) {
			channelId = intent.getIntExtra("channel_id", -1);
			channelName = intent.getStringExtra("channel_name");

			tvSearchSource = intent.getStringExtra("tvsrchsource");
			
		}
	}

	private void showSearchLoadingText() {
		progressBar.setText(getResources().getString(R.string.search_loading));
	}

	private void initViews() {

		this.editLayout = (RelativeLayout) this
				.findViewById(R.id.epg_search_content_edit_layout_main);
		this.progressBar = (ProgressBarItem) this
				.findViewById(R.id.search_progress);
		this.baseline = (View) this.findViewById(R.id.epg_search_baseline);

		searchEditText = (EditText) this
				.findViewById(R.id.epg_search_content_edit);
		// LengthFilter truncates typed or pasted text past 20 characters.
		searchEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		showSearchLoadingText();

		// The hot-search fragment is the first content placed in the right frame.
		onSwitchFragment(new SearchHot4TWFragment());
		searchEditText.setOnFocusChangeListener(this);
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each non-empty change passes the whole current text to TVApi.setOverseaFlag;
				// clearing the box makes no call.
				if(!TextUtils.isEmpty(s)){
					String mkeyword = s.toString();
					LogUtils.d(TAG,"mkeyword="+mkeyword);
					TVApi.setOverseaFlag(mkeyword);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchEditText.setOnEditorActionListener(this);
		// Left and right focus both point back to the box, so horizontal D-pad presses keep focus
		// here, and onKeyDown shakes the box instead.
		searchEditText.setNextFocusLeftId(searchEditText.getId());
		searchEditText.setNextFocusRightId(searchEditText.getId());
		// The layout shares this listener, but onFocusChange acts only on the edit text's id.
		editLayout.setOnFocusChangeListener(this);
	}

	public void onSwitchFragment(SearchBaseFragment fragment) {
		// Does nothing when the fragment is null or the activity is finishing.
		if (fragment != null && !isFinishing()) {
			FragmentTransaction ftDetail = getFragmentManager().beginTransaction();
			// Must run before setArguments because it assigns fragmentArguments.
			prepareArguments(fragment);
			fragment.setArguments(fragmentArguments);
			ftDetail.replace(R.id.epg_qsearch_frame_right, fragment);
			// commitAllowingStateLoss lets the replace go through even after state is saved, at
			// the cost of losing it if the activity is restored.
			ftDetail.commitAllowingStateLoss();
		}
	}

	private void prepareArguments(SearchBaseFragment f) {
		if (f.getArguments() == null) {
			fragmentArguments = new Bundle();
		} else {
			fragmentArguments = f.getArguments();
		}
	}

	public void showProgressBar() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);

	}

	public void closeProgressBar() {
		// Only a visible bar is hidden; INVISIBLE keeps its layout space.
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
			progressBar.setVisibility(View.INVISIBLE);

	}


	@Override
	protected View getContainerView() {
		return this.findViewById(R.id.epg_qsearch_main_container);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 currentFragment = null;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		// Each branch, including the focused DPAD_DOWN case, ends in super.handleKeyEvent, so no
		// event is consumed here.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (searchEditText != null && searchEditText.hasFocus()) {
					if (currentFragment != null) {
						return super.handleKeyEvent(event);
					} else
						return super.handleKeyEvent(event);
				}
			}
		}
		return super.handleKeyEvent(event);
	}

		
	/**
	 * This String overload only writes a log line.
	 */
	public void onSwitchFragment(String targetTab) {
		LogUtils.d(TAG, "TAG");
	}

	
	 @Override
	 public void onKeyBoardTextChanged() {
	 }

	
	 @Override
	 public void showLoading() {
	
	 }
	
	 @Override
	 public void hideLoading() {
			 LogUtils.d(TAG, ">>>>> hideloading()");
		 closeProgressBar();
	
	 }

	/**
	 * open the album list after search starts
	 */
	public void onStartSearch(int freeFlow, String query, String boost, int keyboardType, int from) {
		Intent searchIntent = getIntent();
		// The from_openapi extra picks the launcher variant; a missing intent or extra counts as
		// false.
		boolean isOpenAPI = (searchIntent != null ? searchIntent.getBooleanExtra("from_openapi", false) : false);
		if(isOpenAPI){
			AlbumListLauncher.startSearchResultFromOpenApi(this, channelId, query, freeFlow, null, from, channelName);
		}else{
			AlbumListLauncher.startSearchResult(this, channelId, query, freeFlow, null, from, channelName);
		}
		
	}

	@Override
	public void onInputChanged(String text) {

	}

	
	
	public int getDimen(int id) {
		// The float dimension is truncated toward zero, so 12.7 px becomes 12.
		return (int) getResources().getDimension(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the fragment recorded by onAttachActivity, if any.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onChangeTabFocusable(boolean enable) {

	}

	@Override
	public void onAttachActivity(SearchBaseFragment f) {
		currentFragment = f;
	}

	
	
	@Override
	public void onConformKeyFocus() {
	}

	
	
	public void onChangeClearViewFocus(View who) {

	}

	

	@Override
	public boolean onInputText(String text) {
		return false;
	}

	
	
	/**
	 * start search process while the soft keyboard reports done
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:

			// The text is read 300 ms after the done action rather than at once.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					searchKeyword = searchEditText.getText().toString();

					if (LogUtils.mIsDebug) {
						LogUtils.d(TAG, "content :");
					}

					// An empty box launches nothing and sets searchStarted to false.
					if (searchKeyword.length() > 0) {
						// freeFlow 3 and from 1 reach AlbumListLauncher; onStartSearch does not
						// forward boost or keyboardType.
						onStartSearch(3,
								searchKeyword, null, 6, 1);
						// Sent after the album list launch has been requested.
						new SearchRequestSender(QSearch4TWActivity.this)
								.send(new SearchKeyword(searchKeyword));

						searchStarted = true;

					} else {
						if (LogUtils.mIsDebug) {
							LogUtils.d(TAG, "onActionChanged() --- content is empty");
						}
						searchStarted = false;
					}
					searchKeyword = "";
				}
			}, 300);

			// Returns the field as it stands when the action arrives; the posted task updates it
			// only 300 ms later.
			return searchStarted;
		default:
			return false;
		}
	}

	
	
	/**
	 * highlights the edit layout while the input box has focus
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!isFinishing()) {
			// The edit-text case falls through to default, which only breaks.
			switch (v.getId()) {
			case R.id.epg_search_content_edit:
				if (hasFocus) {
					if (LogUtils.mIsDebug) {
						LogUtils.d(TAG, "edittext has focus");
					}

					// While focused, the layout turns green, the hint colour changes and the
					// baseline is hidden.
					editLayout.setBackgroundColor(ResUtils.getColor(R.color.gala_green));
					searchEditText.setHintTextColor(ResUtils.getColor(R.color.gala_write));
					baseline.setVisibility(View.INVISIBLE);
				} else {
					if (LogUtils.mIsDebug) {
						LogUtils.d(TAG, "edit layout has no focus");
					}

					// On losing focus, the hint text, hint colour and baseline are restored.
					editLayout.setBackgroundResource(R.drawable.transparent_drawable);
					searchEditText.setHint(ResUtils.getString(R.string.epg_search_edit_hint));
					searchEditText.setHintTextColor(ResUtils.getColor(R.color.search_edit_hint));

					baseline.setVisibility(View.VISIBLE);
				}
			default:
				break;
			}
		}

	}

	
	
	public void onRequestRightDefaultFocus() {
		if (currentFragment != null) {
			currentFragment.onPageShow();
		}
	}

	@Override
	public String onGetSearchText() {
		// Returns null before initViews has run.
		return searchEditText != null ? searchEditText.getText().toString() : null;
	}

	
	
	@Override
	public void onSuggestItemClickFocus() {

	}

	@Override
	public boolean isEnabled() {
		 return false;
	}

	
	public void lastXAnimation(View v) {
		// With the last shake at 1000 ms, a press at 1400 ms is ignored and one at 1600 ms shakes
		// again.
		if (AnimationUtils.currentAnimationTimeMillis() - lastXAnimationTime > 500) {
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_shake));
			lastXAnimationTime = AnimationUtils.currentAnimationTimeMillis();
		}

	}

	
	
	public void lastYAnimation(View v) {
		if (AnimationUtils.currentAnimationTimeMillis() - lastYAnimationTime > 500) {
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_shake_y));
			lastYAnimationTime = AnimationUtils.currentAnimationTimeMillis();
		}

	}

	/**
	 * shakes the input box while a direction key is pressed on it
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Up shakes on the Y axis, while left and right shake on the X axis; every key still
		// reaches super.onKeyDown.
		if (searchEditText.hasFocus()) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				lastYAnimation(searchEditText);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				lastXAnimation(searchEditText);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				lastXAnimation(searchEditText);
				break;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void showMessageView(String message) {
	}

	@Override
	public void showContentView() {
	}

	@Override
	public AlbumInfoModel getAlbumInfoModel() {
		return null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		inputAllowed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		inputAllowed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onInputAdd() {
		// Counts only while the box lacks focus and the activity is between onResume and onStop.
		if (searchEditText != null && !searchEditText.hasFocus() && inputAllowed) {
			inputCount++;
			if (LogUtils.mIsDebug) {
				LogUtils.i(TAG, ">>>>> input:", inputCount);
			}
		}
	}


	@Override
	public void registerSearchDataObserver(SearchListener apiListener) {

	}

	@Override
	public void unregisterSearchDataObserver(SearchListener apiListener) {

	}

	@Override
	public void showFragment(String tag) {

	}

	@Override
	public void hideFragment(String tag) {

	}

	@Override
	public void onKeyWordChanged(String keyword, KeyWordData data) {

	}

	@Override
	public void onSuggestChanged(DataResource<List<SuggestItem>> resource) {

	}

	@Override
	public void onSearchOpenApi(String filterCat, String query) {

	}

	public boolean isSuggestDisplay() {
		return suggestDisplay;
	}

	public void onChangeSuggestDisplay(boolean isDisplay) {
		// Only this method changes the value returned by isSuggestDisplay.
		this.suggestDisplay = isDisplay;
	}
}
