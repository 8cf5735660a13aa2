package com.norlelor.video.app.epg.home.toolbar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.video.app.epg.home.gift.toolbar.GiftToolbarMessage;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

/**
 * Pairs the toolbar's display side (ToolbarView) with its logic side (ToolbarActions), implemented
 * by ToolbarPresenter.
 */
public interface ToolbarContract {
	/**
	 * Driven by the presenter: it pushes gift, promotion, VIP and selection state here and asks it
	 * to handle the left edge.
	 */
	interface ToolbarView {
		/**
		 * 显示Gift
		 */
		void showGift(GiftToolbarMessage message, boolean showGiftEnabled);

		/**
		 * 显示升级推荐
		 */
		void showPromotion(PromotionMessage message);

		/**
		 * 隐藏升级推荐
		 */
		void hideRecommend();

		/**
		 * 设置选中状态
		 * 
		 * @param index
		 *            选中位置
		 */
		void setSelectedIndex(int index);

		/**
		 * 左边缘处理。
		 * 
		 * @param view
		 *            传进来的view
		 */
		boolean handleLeftEdge(View view);

		/**
		 * 显示新人弹层
		 */
		void showSignDialog();

		/**
		 * 显示新人礼包弹层
		 */
		void showGiftDialog();

		/**
		 * 刷新vip状态
		 */
		void refreshVipState();

		/**
		 * 显示Gift气泡
		 */
		void showNewUserTip();

		/**
		 * 左侧是否可用
		 * 
		 * @return
		 */
		boolean isLeftReady();

		/**
		 * 右侧是否可用
		 * 
		 * @return
		 */
		boolean isRightReady();

	}

	/**
	 * refresh() from Refreshable is where ToolbarPresenter loads promotions and registers its
	 * message, broadcast and EventBus listeners. unregisterListeners() undoes that, while
	 * onStart/onStop only cover the screen saver listener.
	 */
	interface ToolbarActions extends Refreshable {
		/**
		 * 注册监听，在onStop中注销。
		 */
		void onStart();

		/**
		 * @see #onStart()
		 */
		void onStop();

		/**
		 * 取消注册listener
		 */
		void unregisterListeners();

		/**
		 * ToolbarKey事件处理。
		 * 
		 * @param view传进来的view
		 * @param nextView
		 *            控件下个控件
		 * @param direction
		 *            方向
		 * @param event
		 * @return
		 */
		boolean onToolbarKey(View view, View nextView, int direction, KeyEvent event);

		/**
		 * 无推荐升级
		 */
		void onNoRecommendation();

		/**
		 * 升级信息
		 * 
		 * @param message
		 *            升级信息
		 */
		void showPromotion(PromotionMessage message);

		/**
		 * 左侧是否可用
		 * 
		 * @return
		 */
		boolean isLeftEnabled();

		/**
		 * 右侧是否可用
		 * 
		 * @return
		 */
		boolean isRightEnabled();

		/**
		 * 选中gameType
		 * 
		 * @param gameType
		 *            选中的游戏
		 */
		void onGameTypeChanged(int gameType);

		/**
		 * 点击Recommend
		 */
		void onRecommendClick();

		/**
		 * 点击Gift
		 */
		void onGiftClick();

		/**
		 * 设置焦点
		 * 
		 * @param i
		 *            焦点位置
		 */
		void setFocusRow(int i);

		/**
		 * 设置焦点
		 * 
		 * @param j
		 *            焦点位置
		 */
		void setFocusColumn(int j);

		/**
		 * 获得焦点
		 * 
		 * @return 焦点位置
		 */
		int getFocusRow();

		/**
		 * 获得焦点
		 * 
		 * @return 焦点位置
		 */
		int getFocusColumn();

		/**
		 * 获取Gift
		 * 
		 * @return gift详情
		 */
		GiftActivityDetailResult getGiftDetail();

		/**
		 * 获取Gift
		 */
		GiftToolbarMessage getGiftMessage();

		/**
		 * 打开Gift界面
		 */
		void openGiftEntry();

		/**
		 * 控件晃动
		 * 
		 * @param context
		 *            上下文环境
		 * @param view
		 *            控件
		 */
		void shakeToolbar(Context context, View view);
	}
}
