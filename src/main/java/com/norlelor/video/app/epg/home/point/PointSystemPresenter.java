/*
 * Turns point-progress results into delayed on-screen prompts through EventBus.
 * listenForPointChanges hooks the tracker callback, which posts a sticky PointEvent with task id
 * 3. Then onEventBus, running on the main thread, shows a count at once for task 0 and schedules a
 * progress prompt after three seconds for task 1 and task 3. Register must be called for events to
 * arrive. Because events are sticky, registering after a post still delivers the latest one.
 * Unregister drops that sticky event.
 */
package com.norlelor.video.app.epg.home.point;

import com.norlelor.video.app.epg.home.task.TaskScheduler;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.point.ask.PerformanceTracker;
import com.norlelor.video.lib.share.point.ask.PointAskCallback;
import com.norlelor.video.lib.share.point.PointShowHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointSystemPresenter
{
  public void register()
  {
    // The check avoids EventBus rejecting a second registration of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }
  
  @Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
  public void onEventBus(final PointEvent event)
  {
    LogUtils.d("PointSystemPresenter", "task id = " + event.taskId);
    if (event.taskId == 0)
    {
      PointShowHelper.showPoint(event.count);
      return;
    }
    if (event.taskId == 1)
    {
      // Delayed work is tagged with the home activity tag, so it is grouped with other tasks under
      // that tag. Event fields are read when the runnable runs, three seconds later.
      TaskScheduler.getInstance().postDelayed("tag_home_activity", new Runnable()
      {
        @Override
        public void run()
        {
          PointShowHelper.showPointProgress(event.count, event.total);
        }
      }, 3000L);
      return;
    }
    if (event.taskId == 3)
    {
      TaskScheduler.getInstance().postDelayed("tag_home_activity", new Runnable()
      {
        @Override
        public void run()
        {
          PointShowHelper.showPointProgress(event.count, event.total);
        }
      }, 3000L);
    }
  }
  
  public void listenForPointChanges()
  {
    // When the tracker is disabled, no callback is set and no task 3 events are produced here.
    if (PerformanceTracker.getInstance().isEnabled()) {
      PerformanceTracker.getInstance().setCallback(new PointAskCallback()
      {
        @Override
        public void onResult(int promptNumber, boolean upgrede, boolean force, int installed, int all)
        {
          PointEvent pointEvent = new PointEvent();
          // Task id 3 selects the delayed progress branch in onEventBus, with installed as count
          // and all as total.
          pointEvent.taskId = 3;
          pointEvent.count = installed;
          pointEvent.total = all;
          EventBus.getDefault().postSticky(pointEvent);
        }
        
        @Override
        public void onFailure() {}
      });
    }
  }
  
  public void unregister()
  {
    if (EventBus.getDefault().isRegistered(this))
    {
      // The sticky event is removed before unregistering, so a later register does not replay an
      // old point result.
      EventBus.getDefault().removeStickyEvent(PointEvent.class);
      EventBus.getDefault().unregister(this);
    }
  }
}
