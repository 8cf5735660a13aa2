/*
 * Base for view models that follow a view's lifecycle, driven by integer codes from a
 * DataObserver. Each lifecycle callback logs and sets a bit in a state mask. Create and destroy
 * also switch the active flag and the shared UiHandler, so posted UI work is dropped after
 * destroy.
 */
package com.norlelor.video.lib.share.data.viewmodel;

import android.os.Bundle;

import com.norlelor.video.lib.share.data.observer.DataObserver;
import com.norlelor.video.lib.share.data.callback.UiHandler;
import com.norlelor.video.lib.share.data.viewinter.BaseView;
import com.norlelor.video.lib.share.data.viewinter.IViewLifecycle;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseViewModel<V extends BaseView> implements IViewLifecycle{

	protected String TAG = "BaseViewModel";

	protected final V mView;

	private final static AtomicLong GUID_PROVIDER = new AtomicLong(0);

	private int mState = 0;

	private boolean mActive;

	protected final Object mMutex;

	protected final UiHandler mUiHandler ;

	public BaseViewModel(V view){
		mView = view;
		mMutex = new Object();
		mUiHandler = new UiHandler();
	}

	@Override
	public void onLifecycleChanged(DataObserver dataObserver, int lifeCycle, Object data) {
		// Codes map 1 to create, 2 to start, 3 to resume, 4 to pause, 5 to stop and 6 to destroy;
		// other codes are ignored.
		switch (lifeCycle){
			// If data is not a Bundle, onCreate receives null.
			case 1 : onCreate(CAST(data, Bundle.class));break;
			case 2 : onStart();break;
			case 4 : onPause();break;
			case 5 : onStop();break;
			case 3 : onResume();break;
			case 6 : onDestroy();break;
			default: break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogRecordUtils.a(TAG, "onCreate called.");
		updateLifecycleState(1);
		setActive(true);
		mUiHandler.setEnabled(true);
	}

	@Override
	public void onStart() {
		LogRecordUtils.a(TAG, "onStart called.");
		updateLifecycleState(2);
	}

	@Override
	public void onResume() {
		LogRecordUtils.a(TAG, "onResume called.");
		updateLifecycleState(3);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogRecordUtils.a(TAG, "onSaveInstanceState called.");
	}

	@Override
	public void onPause() {
		LogRecordUtils.a(TAG, "onPause called.");
		updateLifecycleState(4);
	}

	@Override
	public void onStop() {
		LogRecordUtils.a(TAG, "onStop called.");
		updateLifecycleState(5);
	}

	@Override
	public void onDestroy() {
		LogRecordUtils.a(TAG, "onDestroy called.");
		// The flag is cleared and the subclass notified before the handler drops its pending work.
		setActive(false);
		mUiHandler.setEnabled(false);
		updateLifecycleState(6);
	}

	public boolean isActive() {
		return mActive;
	}

	private void setActive(boolean active){
		mActive = active;
		onActiveChanged(mActive);
	}

	protected void onActiveChanged(boolean isActive){}

	public UiHandler getUiHandler() {
		return mUiHandler;
	}

	public Object getMutex() {
		return mMutex;
	}

	/**
	 * Process-wide counter shared by all view models; the first call returns 1.
	 */
	public static long getGUID(){
		return GUID_PROVIDER.incrementAndGet();
	}

	@SuppressWarnings("unchecked")
	protected static <C> C CAST(Object o, Class<C> cls) {
		// Returns null for null input or for an object not assignable to cls, instead of throwing
		// ClassCastException.
		if(o == null || cls == null || !cls.isAssignableFrom(o.getClass())){
			o = null;
		}
		return (C) o;
	}

	protected  void updateLifecycleState(int lifecycle){
		if(lifecycle >= 0){
			// Bit n marks lifecycle n as reached. For example, after create, start and resume the
			// mask is 2 + 4 + 8 = 14; the callbacks only set bits, so earlier stages stay marked.
			mState |= 1 << lifecycle;
		}
	}

	protected void removeLifecycleState(int lifeCycle) {
		if (lifeCycle >= 0) {
			mState &=~(1 << lifeCycle);
		}
	}

	private boolean isLifecycleCalled(int lifecycle){
		return lifecycle >= 0 && ((mState & (1 << lifecycle)) != 0);
	}


}
