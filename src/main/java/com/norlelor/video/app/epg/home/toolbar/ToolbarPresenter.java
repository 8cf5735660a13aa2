/*
 * Drives the home toolbar: it picks which promotion app to show, keeps the gift state that arrives
 * through EventBus, handles D-pad keys with throttled shake animations, and stores a focus row and
 * column. refresh starts a background PromotionTask and registers the message-center,
 * package-added and EventBus listeners; unregisterListeners removes them. onStart and onStop
 * separately add and remove the screen-saver listener. PromotionTask chooses a type off the main
 * thread and posts the result back, calling showPromotion or onNoRecommendation, which reach the
 * view. The giftMessage and giftDetail fields are written by newUserGiftReceiver and later read by
 * onGiftClick and the getters.
 */
package com.norlelor.video.app.epg.home.toolbar;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norlelor.task.GalaTask;
import com.norlelor.video.app.epg.AppAddReceiver;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.pingback.PingbackBuilder;
import com.norlelor.video.app.epg.home.newuser.lottery.PrizeIndex;
import com.norlelor.video.app.epg.home.gift.event.GiftEvent;
import com.norlelor.video.app.epg.home.gift.executor.GiftExecutor;
import com.norlelor.video.app.epg.home.toolbar.helper.GiftHelper;
import com.norlelor.video.app.epg.home.gift.toolbar.GiftToolbarMessage;
import com.norlelor.video.app.epg.home.toolbar.promotion.PromotionProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.message.IMessageCenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaver;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.PromotionUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolbarPresenter implements ToolbarContract.ToolbarActions, IMessageCenter.Listener,
		IScreenSaver.StatusListener {

	private final ToolbarContract.ToolbarView view;
	/**
	 * Holds {row, column}, where -1 means no focus; the left-edge key handling resets both to -1.
	 */
	private int[] focusIndex = new int[] { -1, -1 };
	private AppAddReceiver promotionReceiver;
	private Context context;
	private GiftToolbarMessage giftMessage;
	private GiftActivityDetailResult giftDetail;
	/**
	 * Last start times, one per animation kind, so vertical, horizontal and rotate shakes are each
	 * throttled on their own to one per 500 ms.
	 */
	private long lastShakeTime;
	private long lastShakeYTime;
	private long lastRotateTime;

	public ToolbarPresenter(Context context, ToolbarContract.ToolbarView view) {
		super();
		this.view = view;
		this.context = context;
	}

	@Override
	public void refresh() {
		// The load is queued before the listeners are registered. The receiver and EventBus
		// registrations are guarded against repeats; the message-center registration has no guard
		// here and runs again on every refresh.
		loadPromotionApps();
		ServiceManager2.getMessageCenter().register("update_promotion_app", this);
		registerListeners();
	}

	private void registerListeners() {
		registerPromotionReceiver();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void unregisterListeners2() {
		unregisterPromotionReceiver();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 注册监听，在onStop中注销。
	 */
	@Override
	public void onStart() {
		registerAppListener();
	}

	@Override
	public GiftActivityDetailResult getGiftDetail() {
		return giftDetail;
	}

	@Override
	public GiftToolbarMessage getGiftMessage() {
		return giftMessage;
	}

	/**
	 * @see #onStart()
	 */
	@Override
	public void onStop() {
		unregisterAppListener();
	}

	@Override
	public void openGiftEntry() {
		GiftHelper.showGiftEntry(context);
	}

	public void registerAppListener() {
		LogUtils.i("ToolbarPresenter", "register: ");
		ServiceManager2.getInterfaceFactory().getScreenSaver().addStatusListener(this);
	}

	public void unregisterAppListener() {
		LogUtils.i("ToolbarPresenter", "unRegister: ");
		ServiceManager2.getInterfaceFactory().getScreenSaver().removeStatusListener(this);
	}

	private void registerPromotionReceiver() {
		// A second call while a receiver is held returns early, so the same receiver is never
		// registered twice.
		if (promotionReceiver != null) {
			return;
		}
		promotionReceiver = new AppAddReceiver();
		IntentFilter intentfilter = new IntentFilter();
		// PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs the "package" data
		// scheme or it matches no intent.
		intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentfilter.addDataScheme("package");
		context.registerReceiver(promotionReceiver, intentfilter);
	}

	private void unregisterPromotionReceiver() {
		context.unregisterReceiver(promotionReceiver);
		// Clearing the field lets the next registerPromotionReceiver create and register a new
		// receiver.
		promotionReceiver = null;
	}

	@Override
	public boolean isLeftEnabled() {
		return view != null && view.isLeftReady();
	}

	@Override
	public boolean isRightEnabled() {
		return view != null && view.isRightReady();
	}

	/**
	 * Holds the context and presenter through weak references, so a queued task does not keep
	 * either one alive. If either has been collected, the task dispatches nothing or treats the
	 * run as having no recommendation.
	 */
	private static class PromotionTask implements Runnable {

		private WeakReference<Context> contextRef;
		private WeakReference<ToolbarContract.ToolbarActions> presenterRef;
		private HashMap<String, PromotionMessage> promotionMap;
		/**
		 * Written on the background thread in run and read by the runnable posted to the UI
		 * thread.
		 */
		private int type;

		public PromotionTask(Context context, ToolbarContract.ToolbarActions presenter) {
			contextRef = new WeakReference<Context>(context);
			presenterRef = new WeakReference<ToolbarContract.ToolbarActions>(presenter);
		}

		@Override
		public void run() {
			Context context = contextRef.get();
			boolean supportRecommendApp = ProjectManager.getInstance()
					.getBuild().isSupportRecommendApp();
			// Reset on every run so that any early exit (no context, recommend apps unsupported,
			// null or empty map) ends in the default branch, which hides the recommendation.
			type = -1;

			if (context != null && supportRecommendApp) {
				promotionMap = PromotionProvider.getInstance().getPromotionMap();
				LogUtils.i("ToolbarPresenter", "PromotionMap:" + promotionMap);
				if (promotionMap != null && !promotionMap.isEmpty()) {
					IDynamicResult mDynamicResult = ServiceManager2.getDynamicQDataProvider().getDynamicResult();
					// Both stay empty strings when there is no dynamic result, and are then
					// checked through the same isValidPackageName path.
					String mChinaPokerApp = "";
					String childApp = "";
					if (mDynamicResult != null) {
						mChinaPokerApp = mDynamicResult.getChinaPokerAppUrl();
						childApp = mDynamicResult.getChildAppUrl();
					}

					LogUtils.i("ToolbarPresenter", "childApp:" + childApp
							+ " chinaPoker:" + mChinaPokerApp);
					boolean isChinaPoker = PromotionUtils
							.isValidPackageName(mChinaPokerApp);
					boolean isChildApp = PromotionUtils
							.isValidPackageName(childApp);
					type = pickPromotionType(promotionMap, context, isChinaPoker, isChildApp);
				}
			}
			// Posted even when type is -1, so the view is told to hide the recommendation instead
			// of keeping stale content.
			GalaTask.runInUiThread(new Runnable() {
				@Override
				public void run() {
					dispatchPromotion(type, promotionMap);
				}
			});

		}

		private void dispatchPromotion(int type,
				HashMap<String, PromotionMessage> promotionMap) {
			ToolbarContract.ToolbarActions presenter = presenterRef.get();
			LogUtils.i("ToolbarPresenter", "GameType:" + type);
			// Any value other than 1 or 2 goes to default. Type 1 reads "child_app" and type 2
			// reads "chinapoker_app"; the type is stamped onto the message before the presenter
			// shows it.
			switch (type) {
			default:
				if (presenter != null)
					presenter.onNoRecommendation();
				break;
			case 1:
				// promotionMap is non-null here, because types 1 and 2 come only from
				// pickPromotionType, which runs only after the map was checked as non-empty.
				PromotionMessage obj = promotionMap.get("child_app");
				LogUtils.i("ToolbarPresenter", "CHILD_TYPE:" + obj);
				if (obj != null && presenter != null) {
					obj.setType(1);
					presenter.showPromotion(obj);
				}
				break;
			case 2:
				obj = promotionMap.get("chinapoker_app");
				LogUtils.i("ToolbarPresenter", "CHINA_POKER_TYPE:" + obj);
				if (obj != null && presenter != null) {
					obj.setType(2);
					presenter.showPromotion(obj);
				}
				break;
			}
		}

		/**
		 * If both packages are valid, returns 2 when PromotionUtils.shouldShowPromotion accepts
		 * the "chinapoker_app" message for "poker_app", and 1 otherwise. If only one is valid,
		 * that one wins (poker 2, child 1); if neither, -1. Example: isChinaPoker=false,
		 * isChildApp=true gives 1, so "child_app" is shown.
		 */
		private Integer pickPromotionType(
				HashMap<String, PromotionMessage> promotionMap,
				Context context, boolean isChinaPoker, boolean isChildApp) {
			Integer result;
			if (isChinaPoker && isChildApp) {
				PromotionMessage chinaPapp = promotionMap
						.get("chinapoker_app");
				boolean shouldShowPromotion = PromotionUtils
						.shouldShowPromotion(context, chinaPapp,
								"poker_app");
				if (shouldShowPromotion)
					result = 2;
				else
					result = 1;

			} else if (isChinaPoker) {
				result = 2;
			} else if (isChildApp) {
				result = 1;
			} else {
				result = -1;
			}
			return result;
		}
	}

	@Override
	public void onMessage(String msg) {
		// Fired through the message-center registration made in refresh; it reruns the background
		// promotion lookup.
		if ("update_promotion_app".equals(msg)) {
			loadPromotionApps();
		}
	}

	private void loadPromotionApps() {
		GalaTask.runBackground(new PromotionTask(context, this));

	}

	@Override
	public void unregisterListeners() {
		// Undoes what refresh registered: first the message-center listener, then the package
		// receiver and the EventBus subscription.
		ServiceManager2.getMessageCenter().unregister("update_promotion_app", this);
		unregisterListeners2();
	}

	@Override
	public void onScreenSaverStart() {
	}

	@Override
	public void onScreenSaverStop() {
		// When the screen saver ends, the gift entry is shown again.
		GiftHelper.showGiftEntry(context);
	}

	@Override
	public void onNoRecommendation() {
		if (view != null)
			view.hideRecommend();
	}

	@Override
	public void onGameTypeChanged(int gameType) {
		if (view != null)
			view.setSelectedIndex(gameType);

	}

	@Override
	public void setFocusRow(int i) {
		focusIndex[0] = i;
	}

	@Override
	public void setFocusColumn(int j) {
		focusIndex[1] = j;
	}

	@Override
	public int getFocusRow() {
		return focusIndex[0];
	}

	@Override
	public int getFocusColumn() {
		return focusIndex[1];
	}

	@Override
	public boolean onToolbarKey(View view, View nextView, int direction,
			KeyEvent event) {
		// Only ACTION_DOWN is handled, and the method always returns false, so the key still goes
		// on to normal focus handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			// 向上键
			case KeyEvent.KEYCODE_DPAD_UP:
				shakeVertical(context, nextView);
				break;
			// 向右键
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// The horizontal shake on right runs only when PromotionUtils.isNextFocusSelf(2,
				// view) reports true for the view.
				if (PromotionUtils.isNextFocusSelf(2, view)) {
					shakeHorizontal(context, nextView);
				}
				break;
			// 向左键
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// 处理左边缘事件
				if (this.view.handleLeftEdge(view)) {
					setFocusRow(-1);
					setFocusColumn(-1);
				}
				break;
			}

		}
		return false;
	}

	@Override
	public void onGiftClick() {
		boolean isLogin = ServiceManager2.getLoginProvider().isLogin(context);
		// Both fields are set only by newUserGiftReceiver, so clicks are ignored until a GiftEvent
		// of type 0 has arrived.
		if (giftMessage == null || giftDetail == null) {
			LogUtils.d(
					"ToolbarPresenter",
					"onGiftClick: mGiftToolbarMessage or mGiftActivityDetailResult is null.");
			return;
		}
		int state = giftMessage.getState();
		// For states other than 2 and 4: on sign day 1 the detail is posted, on other days the
		// sign dialog opens. For states 2 and 4: a logged-in user receives the gift directly,
		// otherwise the detail is posted.
		if (state != 2 && state != 4) {

			if (giftDetail.currSignDays == 1) {
				// 第一天签到/每日签到
				GiftExecutor.postGiftDetail(giftDetail);
			} else {
				showSignDialog();
			}
		} else if (isLogin) {
			GiftHelper.receiveGift(context, giftMessage);
		} else {
			// 未登录显示登录dialog
			GiftExecutor.postGiftDetail(giftDetail);
		}
	}

	@Override
	public void onRecommendClick() {
		view.showGiftDialog();
	}

	private void showSignDialog() {
		view.showSignDialog();
	}

	private void shakeHorizontal(Context context, View view) {
		// Example: last shake at 1000 ms; a key at 1400 ms gives 400, not above 500, so nothing
		// happens; a key at 1600 ms gives 600, so the shake plays and the time is stored. The
		// field starts at 0, so the first shake runs once the clock is past 500.
		if (AnimationUtils.currentAnimationTimeMillis() - lastShakeTime > 500L) {
			Animation horizontalAnimation = AnimationUtils.loadAnimation(
					context, R.anim.share_shake);
			view.startAnimation(horizontalAnimation);
			lastShakeTime = AnimationUtils.currentAnimationTimeMillis();
		}
	}

	private void shakeVertical(Context context, View view) {
		if (AnimationUtils.currentAnimationTimeMillis() - lastShakeYTime > 500L) {
			Animation verticalAnimation = AnimationUtils.loadAnimation(context,
					R.anim.share_shake_y);
			view.startAnimation(verticalAnimation);
			lastShakeYTime = AnimationUtils.currentAnimationTimeMillis();
		}
	}

	private void rotateShake(Context context, View view) {
		if (AnimationUtils.currentAnimationTimeMillis() - lastRotateTime > 500L) {
			Animation shake = AnimationUtils.loadAnimation(context,
					R.anim.shake_rotate);
			view.startAnimation(shake);
			lastRotateTime = AnimationUtils.currentAnimationTimeMillis();
		}
	}

	@Override
	public void showPromotion(PromotionMessage message) {
		if (view != null) {
			view.showPromotion(message);
		}
	}

	/**
	 * Sticky with MAIN mode, so the last posted GiftEvent is delivered on the main thread as soon
	 * as registerListeners subscribes, and later events follow.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void newUserGiftReceiver(GiftEvent event) {
		Log.i("ToolbarPresenter", "newUserGiftReceiver");
		// Only events of type 0 whose dialog type is not 4 replace the gift fields. If the new
		// message is in state 2 or 4 and the user is logged in, a pingback is posted and takeGift
		// runs with false; in every such case the view then gets showGift with the event's
		// visibility.
		if (event.getType() == 0
				&& event.getDialogType() != 4) {
			giftDetail = event.getGiftDetail();
			giftMessage = GiftHelper.createToolbarMessage(context,
					giftDetail);
			Log.i("ToolbarPresenter", "newUserGiftReceiver: " + giftDetail);
			int state = giftMessage.getState();
			if (state == 2
					|| state == 4) {
				boolean isLogin = ServiceManager2.getLoginProvider()
						.isLogin(context);
				if (isLogin) {
					PingbackBuilder.getInstance()
							.create(HomePingbackType.CommonPingback.TAKE_GIFT_PINGBACK)
							.addItem("t", "5")
							.addItem("a", "rcv_gift")
							.addItem("r",
									String.valueOf(giftMessage.getGift().giftId))
							.post();
					GiftHelper.takeGift(context,
							giftMessage, false);
				}
			}
			view.showGift(giftMessage, event.isVisible());
		}
		// Runs for every event, including ones skipped above; it acts only on type 1.
		handleGiftTaken(event);
	}

	private void handleGiftTaken(GiftEvent event) {
		if (event.getType() == 1) {
			final Gift giftInfo = event.getTakeGift();
			LogUtils.d("ToolbarPresenter",
					"updateVip: take gift success, update vip status. giftType -> "
							+ giftInfo.giftType);
			// For taken gifts of type 1 or 3, VIP info is updated on a background thread, and the
			// view refreshes its VIP state on the UI thread only when update() returns true.
			if (1 == giftInfo.giftType
					|| 3 == giftInfo.giftType) {
				GalaTask.runBackground(new Runnable() {

					@Override
					public void run() {
						if (ServiceManager2.getLoginProvider().getVipInfoUpdater().update()) {
							GalaTask.runInUiThread(new Runnable() {

								@Override
								public void run() {
									view.refreshVipState();
								}
							});
						}
					}
				});
			}
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void giftDialogDimiss(PrizeIndex event) {
		// Only the value 1024 is acted on, and the tip shows only while GiftHelper reports it as
		// not yet shown.
		if (event.getValue() == 1024) {
			Log.i("ToolbarPresenter", "giftDialogDimiss");
			if (!GiftHelper.isNewUserTipShown(context)) {
				view.showNewUserTip();
			}
		}
	}

	@Override
	public void shakeToolbar(Context context, View view) {
		// Uses the rotate animation, throttled to one start per 500 ms through lastRotateTime.
		rotateShake(context, view);
	}

}
