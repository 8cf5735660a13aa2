/*
 * Reports each fragment lifecycle step to a DataObserverImpl as a numbered event: 1 view created
 * (with saved state), 2 start, 3 resume, 4 pause, 5 stop, 6 view destroyed. It also sends a search
 * request through ThreadUtils. Start-up events are sent after super and teardown events before
 * super, so observers see them while the fragment is still in its earlier state.
 */
package com.norlelor.video.app.epg.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.data.observer.DataObserverImpl;
import com.norlelor.video.lib.share.data.observer.DataObserver;
import com.norlelor.video.app.epg.ui.search.request.SearchKeyword;

public class SearchGridFragment extends SearchBaseFragment implements DataObserver {
    private final DataObserver observer = new DataObserverImpl();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dispatchEvent(this, 1, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchEvent(this, 2, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchEvent(this, 3, null);
    }

    @Override
    public void onPause() {
        dispatchEvent(this, 4, null);
        super.onPause();
    }

    @Override
    public void onStop() {
        dispatchEvent(this, 5, null);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        dispatchEvent(this, 6, null);
        if (getView() != null) {
            // Clears the key listener before the view is released.
            getView().setOnKeyListener(null);//清空listener
        }
        super.onDestroyView();
    }

    protected void sendSearchRequest(final String name, final String qpid, final String type) {
        // requestSender is set in onAttach, so this must only be called while the fragment is
        // attached.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The debug flag check avoids building the varargs log call when logging is off.
                if (LogUtils.mIsDebug) {
                    LogUtils.d("SearchGridFragment", ">>>>> name: ", name, "  type: ", type, "  qpid: ", qpid);
                }

                requestSender.startSearch(new SearchKeyword(name, qpid, type), 6,
                        true);
            }
        });
    }


    @Override
    public void dispatchEvent(DataObserver target, int msgId, Object args) {
        // DataObserver is implemented by delegating to the shared impl. The fragment passes itself
        // as the event target.
        observer.dispatchEvent(target, msgId, args);
    }

}
