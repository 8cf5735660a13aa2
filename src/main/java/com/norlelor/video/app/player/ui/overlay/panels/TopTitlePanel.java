/*
 * Inflates a top title bar from a view stub in the given root view and hands it to a
 * DetailTopPresenter, through which most later calls pass. The constructor inflates at once;
 * register and unregister attach or detach the message listener and start or stop the presenter.
 * The presenter exists only once the stub was found, and onDestroy sets it to null, so presenter
 * calls belong between those two points.
 */
package com.norlelor.video.app.player.ui.overlay.panels;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.ui.overlay.actionbar.DetailTopPresenter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.MsgListenerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg.IMsgContent;
import com.norlelor.video.lib.share.project.ProjectManager;

public class TopTitlePanel
{
  private Context context;
  private View rootView;
  private DetailTopPresenter titleController;
  private View topTitleView;
  private ImageView topLogo;
  /**
   * Forwards each message update to the presenter; it receives updates only between register and
   * unregister.
   */
  private MsgListenerManager.OnMsgUpdateListener msgListener = new MsgListenerManager.OnMsgUpdateListener() {
	@Override
	public void updateMsg(IMsgContent content) {
		titleController.updateMsg(content);	
	}
  };
  
  public TopTitlePanel(View view) {
    // The context is later cast to Activity in updateLogoVisibility, so the view must belong to an
    // Activity.
    context = view.getContext();
    rootView = view;
    initViews();
  }

  private void initViews()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("TopTitlePanel", ">> initViews");
    }
    if (this.rootView != null) {
      ViewStub stub = (ViewStub)this.rootView.findViewById(R.id.stub_detail_top_title);
      if (stub == null) {
        if (LogUtils.mIsDebug) {
          LogUtils.d("TopTitlePanel", ">> stub is null");
        }
        return;
      }
      // inflate swaps the stub out of the hierarchy, so the stub lookup above succeeds only once
      // per root view.
      topTitleView = stub.inflate();
      titleController = new DetailTopPresenter(context, topTitleView);
      topLogo = ((ImageView)topTitleView.findViewById(R.id.epg_q_top_logo));
      
      // On the Taiwan build the logo keeps whatever visibility its layout gives it.
      if (topLogo != null && !ProjectManager.getInstance().getBuild().isOttTaiwanVersion()) {
        updateLogoVisibility();
       }
    }
  }
  
  // The logo is only shown when the page was opened through the open API
  private void updateLogoVisibility()
  {
    String from = ((Activity)context).getIntent().getStringExtra("from");
    // For example, from equal to "openAPI" shows the logo (0 is VISIBLE), while a missing or other
    // value hides it (8 is GONE).
    if ((from != null) && (from.equals("openAPI")))
      topLogo.setVisibility(0);
    else
      topLogo.setVisibility(8);
  }

  public void showPanel()
  {
    if (LogUtils.mIsDebug) {
      LogUtils.d("TopTitlePanel", ">> showPanel");
    }
    if (topTitleView != null)
    {
      topTitleView.setVisibility(0);
    } else {
      if (LogUtils.mIsDebug)
      {
        LogUtils.d("TopTitlePanel", ">> mTopTitleView is nulldeviceid");
      }
    }
  }

  public void register() {
    MsgListenerManager.getInstance().addListener(msgListener);
    titleController.start();
  }

  public void unregister() {
    MsgListenerManager.getInstance().removeListener(msgListener);
    titleController.stop();
  }

  public void onDestroy() {
    if (LogUtils.mIsDebug) {
      LogUtils.d("TopTitlePanel", ">> onDestory");
    }
    titleController.onFinish();
    titleController = null;
  }

  public void setTitleEnabled(boolean enabled) {
    titleController.startVipAnimation(enabled);
  }

  /**
   * Stops the VIP animation that setTitleEnabled(true) starts.
   */
  public void refresh() {
    titleController.stopVipAnimation();
   
  }

  public int getTitleHeight() {
    // Returns the presenter's selected index, not a measured height.
    return titleController.getSelectedIndex();
  }

  public void setTitleMode(int index) {
    titleController.setSelectedIndex(index);
  }

  public void setTitleVisible(boolean visible) {
    if (visible)
    {
      topTitleView.setVisibility(0);
      // 262144 is FOCUS_AFTER_DESCENDANTS, letting the bar's children take focus, while 393216
      // below is FOCUS_BLOCK_DESCENDANTS, keeping focus out of the hidden bar.
      titleController.getActionBarLayout().setDescendantFocusability(262144);
    }
    else
    {
      topTitleView.setVisibility(8);
      titleController.getActionBarLayout().setDescendantFocusability(393216);
    }
  }

  public void release() {
    // Delegates to the presenter's refresh.
    titleController.refresh();
  }
}
