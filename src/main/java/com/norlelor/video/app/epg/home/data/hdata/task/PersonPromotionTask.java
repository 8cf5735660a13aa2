/*
 * Makes a synchronous confs API call and keeps the stored person promotion text in step with the
 * houyi_person_promotion_text operation value. Whether the call succeeds with a changed value or
 * fails, the same two events are posted, so listeners hear back either way. A failure resets the
 * text to an empty string.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.util.Log;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.ConfsResult;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

public class PersonPromotionTask extends BaseTask{
    @Override
    public void invoke() {
        ITVApi.confsApi().callSync(new IApiCallback<ConfsResult>() {
            @Override
            public void onSuccess(ConfsResult result) {
                // A null result or a null operations map leaves the store unchanged and posts no
                // event.
                if(result != null && result.operations != null) {
                    String houyi_person_promotion_text_orig = ServiceManager2.getPromotionTextStore().getPromotionText();
                    String houyi_person_promotion_text = (String) result.operations.get("houyi_person_promotion_text");
                    // A null stored text counts as a change, so the value is stored and announced
                    // even when the new value is null. An unchanged value posts nothing.
                    if (houyi_person_promotion_text_orig == null || !houyi_person_promotion_text_orig.equals(houyi_person_promotion_text)) {
                        ServiceManager2.getPromotionTextStore().setPromotionText(houyi_person_promotion_text);
                        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
                        ServiceManager2.getEventNotifier().postEvent("houyi_person_promotion");
                    }
                }
            }

            @Override
            public void onException(ApiException e) {
                Log.d("Confs", "exception");
                ServiceManager2.getPromotionTextStore().setPromotionText("");
                ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
                ServiceManager2.getEventNotifier().postEvent("houyi_person_promotion");
            }
        }, ServiceManager2.getRequestParamProvider().getRequestParam());
    }

    @Override
    public void onOneTaskFinished() {

    }
}
