/*
 * Bridges the host activity's lifecycle to the home screen. attach stores the activity and root,
 * onCreate inflates the layout and starts the presenters and managers, and onDestroy releases
 * them. Tabs are fetched by a data-center task, copied there and passed to the main thread, which
 * builds a view per tab and selects the first. Focusing or clicking a tab shows its page, but a
 * click on the already selected AI-watch tab starts the slide-in instead. Keys go to the AI-watch
 * player whenever the manager reports it active.
 */
package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.albumlist.widget.BlocksView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.aiwatch.AIWatchCallback;
import com.norlelor.video.app.epg.aiwatch.AIWatchManager;
import com.norlelor.video.app.epg.aiwatch.AIWatchViewHelper;
import com.norlelor.video.app.epg.home.activity.listener.ChaseVideoManager;
import com.norlelor.video.app.epg.home.boot.BootHelper;
import com.norlelor.video.app.epg.home.component.keyevent.KeyEventDispatcher;
import com.norlelor.video.app.epg.home.data.TabItemData;
import com.norlelor.video.app.epg.home.data.hdata.HomeDataCenter;
import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;
import com.norlelor.video.app.epg.home.data.hdata.task.TabDataTask;
import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.app.epg.home.data.task.HomeTaskFactory;
import com.norlelor.video.app.epg.settings.statement.StatementEntry;
import com.norlelor.video.app.epg.home.exit.ExitAppDialog;
import com.norlelor.video.app.epg.home.newuser.NewUserGiftPresenter;
import com.norlelor.video.app.epg.home.point.PointSystemPresenter;
import com.norlelor.video.app.epg.home.toolbar.HomeToolbarView;
import com.norlelor.video.app.epg.home.toolbar.ToolbarPresenter;
import com.norlelor.video.app.epg.home.utils.PermissionsRequestUtil;
import com.norlelor.video.app.epg.home.view.HomeChaseHolder;
import com.norlelor.video.app.epg.home.widget.tabhost.TabView;
import com.norlelor.video.app.stub.outif.binder.IActivityBinder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.aiwatch.AIWatchUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.aiwatch.base.AIWatchProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.upgrade.AbsPlayerUpgradeManager;
import com.norlelor.video.lib.share.utils.UiHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page behind HomeActivity: receives each of its callbacks and builds the home screen in its
 * root: the tab bar from the content server's tabs, and the selected tab's page as UIKit cards. OK on
 * the selected AI-watch tab slides the AI-watch view in over the home; keys then go to its player.
 */
public class HomeActivityProxy extends IActivityBinder.Wrapper implements AIWatchCallback {
    private static final String TAG = "HomeActivityProxy";
    private Activity mActivity;
    private FrameLayout mRootView;
    private ExitAppDialog mExitDialog;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate and destroyed in onDestroy. showTabs and selectTab rely on it, so tabs
     * can only appear after onCreate.
     */
    private TabPageLoader mPageLoader;
    private ViewGroup mTabBar;
    private final PointSystemPresenter mPointPresenter = new PointSystemPresenter();
    private ToolbarPresenter mToolbarPresenter;
    private NewUserGiftPresenter mGiftPresenter;
    /**
     * True from onAnimateIn until onPrepareExit. Only onResume reads it, to mark the AI-watch view
     * visible again.
     */
    private boolean mAIWatchShown;

    @Override
    public void attach(Activity activity, FrameLayout frameLayout) {
        // Every other callback dereferences these two fields, so attach must be called before
        // onCreate.
        mActivity = activity;
        mRootView = frameLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        mActivity.getLayoutInflater().inflate(R.layout.epg_home_activity, mRootView, true);
        mTabBar = (ViewGroup) mRootView.findViewById(R.id.epg_home_tab_bar);
        // initAIWatch takes the root's first child as the home view that slides out and appends
        // its own view after it, so the layout must already be inflated.
        initAIWatch();
        mPageLoader = new TabPageLoader(mActivity, (BlocksView) mRootView.findViewById(R.id.epg_home_blocks_view));
        HomeToolbarView toolbarView = (HomeToolbarView) mRootView.findViewById(R.id.epg_toolbar_view);
        mToolbarPresenter = new ToolbarPresenter(mActivity, toolbarView);
        toolbarView.setPresenter(mToolbarPresenter);
        mToolbarPresenter.refresh();
        HomeChaseHolder chaseHolder = new HomeChaseHolder();
        mGiftPresenter = new NewUserGiftPresenter(mActivity, chaseHolder);
        // The window controller is not kept in a field. It shares chaseHolder with the gift
        // presenter created just before.
        new HomeWindowController(mActivity, mRootView, chaseHolder).showChaseVideo();
        mGiftPresenter.registerEvents();
        loadTabs();
        // Marks the home as started, and onDestroy clears the mark again.
        BootHelper.setHomeStarted(true);
        PermissionsRequestUtil.getInstance().handlePerssionGranted(mActivity, this);
        mPointPresenter.register();
        mPointPresenter.listenForPointChanges();
        // Queues every home task from the factory on the same data center that loads the tabs.
        for (BaseTask task : HomeTaskFactory.createHomeTasks()) {
            HomeDataCenter.getInstance().execute(task);
        }
        new StatementEntry().checkStatement(mActivity, null);
        // There is no null check, so an AbsPlayerUpgradeManager must already be registered when
        // the home is created.
        AbsPlayerUpgradeManager upgrade = ServiceManager2.getInterfaceRegistry().get(AbsPlayerUpgradeManager.class);
        upgrade.setCurrentActivity(mActivity);
        upgrade.turnKillTaskOn(TAG);
    }

    @Override
    public void onStart() {
        LogUtils.d(TAG, "onStart");
        mToolbarPresenter.onStart();
        ChaseVideoManager.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        LogUtils.d(TAG, "onRestart");
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        ChaseVideoManager.getInstance().onResume();
        // When the activity comes back while the AI-watch view is still in, its visibility is
        // restored. onPause pauses the AI-watch manager whether or not the view is shown.
        if (mAIWatchShown) {
            AIWatchManager.getInstance().onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause");
        ChaseVideoManager.getInstance().onPause();
        AIWatchManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");
        mToolbarPresenter.onStop();
        ChaseVideoManager.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        ChaseVideoManager.getInstance().onDestroy();
        BootHelper.setHomeStarted(false);
        mPointPresenter.unregister();
        mToolbarPresenter.unregisterListeners();
        mGiftPresenter.unregisterEvents();
        AIWatchManager.getInstance().release();
        mPageLoader.destroy();
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the AI-watch player is active it receives every key and its answer is returned, so
        // the home's KeyEventDispatcher sees none of them.
        if (AIWatchManager.getInstance().isPlayerActive()) {
            return AIWatchManager.getInstance().getPlayer().handleKeyEvent(event);
        }
        return KeyEventDispatcher.getInstance().dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsRequestUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
    }

    @Override
    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed");
        // Back never leaves directly; the exit dialog's button is the only way out.
        showExitDialog();
    }

    /** Fetches the tabs into the tab provider (the router finds them there); the first one's page is shown once they arrive. */
    private void loadTabs() {
        HomeDataCenter.getInstance().execute(new TabDataTask() {
            @Override
            public void onOneTaskFinished() {
                // The list is copied on the task's thread, so later changes in the provider do not
                // reach the views being built on the main thread.
                final List<TabModel> tabs = new ArrayList<TabModel>(TabProvider.getInstance().getTabList());
                // Views may only be touched on the main thread, so building them is posted there.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTabs(tabs);
                    }
                });
            }
        });
    }

    private void showTabs(List<TabModel> tabs) {
        // Tabs that arrive after the activity has begun finishing are dropped.
        if (mActivity.isFinishing()) {
            return;
        }
        LayoutInflater inflater = mActivity.getLayoutInflater();
        for (final TabModel tab : tabs) {
            final TextView tabView = (TextView) inflater.inflate(R.layout.epg_home_tab_item, mTabBar, false);
            tabView.setText(tab.getTitle());
            // Records whether this is the look tab, stored under the key TabView.TAB_VIEW_DATA.
            tabView.setTag(TabView.TAB_VIEW_DATA, new TabItemData(tab.isLookTab()));
            tabView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus alone selects a tab, so moving across the bar with the D-pad switches
                    // pages.
                    if (hasFocus) {
                        selectTab(tabView, tab.getResourceGroupId());
                    }
                }
            });
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AIWatchProvider aiWatch = ServiceManager2.getInterfaceRegistry().get(AIWatchProvider.class);
                    // The animation starts only when all three hold: the tab is already selected,
                    // the helper recognises it as the AI-watch tab, and the provider reports
                    // support. In any other case the click just selects the tab.
                    if (v.isSelected() && AIWatchViewHelper.getInstance().isAIWatchTab(v) && aiWatch.isSupported()) {
                        aiWatch.startAnimation(AIWatchUtils.AnimType.TAB, tab.getTitle());
                    } else {
                        selectTab(tabView, tab.getResourceGroupId());
                    }
                }
            });
            mTabBar.addView(tabView);
        }
        // With no tabs nothing is selected and tabs.get(0) is never reached.
        if (mTabBar.getChildCount() > 0) {
            selectTab(mTabBar.getChildAt(0), tabs.get(0).getResourceGroupId());
        }
    }

    /** Marks the tab selected and shows its page unless it is already shown. */
    private void selectTab(View tabView, String pageId) {
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            // Only the child identical to tabView ends up selected; all the others are cleared.
            mTabBar.getChildAt(i).setSelected(mTabBar.getChildAt(i) == tabView);
        }
        mPageLoader.show(pageId);
    }

    /** The AI-watch view over the home, where the player's AI-watch view goes; the home slides out for it. */
    private void initAIWatch() {
        FrameLayout aiWatchView = new FrameLayout(mActivity);
        // Stays hidden until the slide-in animation brings it in.
        aiWatchView.setVisibility(View.GONE);
        mRootView.addView(aiWatchView);
        AIWatchManager manager = AIWatchManager.getInstance();
        // The manager is initialised before its animation and player are set up.
        manager.initialize();
        manager.getAnimation().setViews(mRootView.getChildAt(0), aiWatchView, mActivity);
        // This proxy receives the four animation callbacks that follow.
        manager.getAnimation().setCallback(this);
        manager.getPlayer().init(new UiHandler(), mActivity);
        manager.getPlayer().initPlayerView(aiWatchView);
    }

    @Override
    public void onPrepare(Bundle params, AIWatchUtils.AnimType animType) {
        AIWatchViewHelper.getInstance().onEnterAIWatch();
        AIWatchManager.getInstance().getPlayer().goToPlayer(params);
    }

    /** The view is in: the player starts and takes the keys. */
    @Override
    public void onAnimateIn(AIWatchUtils.AnimType animType) {
        mAIWatchShown = true;
        AIWatchManager.getInstance().onVisibilityChanged(true);
    }

    /** Leaving: the player stops and the keys come back to the home. */
    @Override
    public void onPrepareExit(AIWatchUtils.AnimType animType) {
        mAIWatchShown = false;
        AIWatchManager.getInstance().onPause();
    }

    @Override
    public void onAnimateOut(AIWatchUtils.AnimType animType) {
        // Runs after the slide-out and undoes the onEnterAIWatch called in onPrepare.
        AIWatchViewHelper.getInstance().onExitAIWatch();
    }

    /** Back on the home screen asks before leaving: the exit dialog's exit button leaves the app. */
    private void showExitDialog() {
        // Created on the first Back press and reused, so later presses show the same dialog.
        if (mExitDialog == null) {
            mExitDialog = new ExitAppDialog(mActivity);
            mExitDialog.setExitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExitApp();
                }
            });
        }
        mExitDialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /** Leaves the app: the home activity finishes. */
    public void onExitApp() {
        // Finishes the host activity itself, because this proxy's own finish callback does
        // nothing.
        mActivity.finish();
    }
}
