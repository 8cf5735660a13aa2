package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

import android.content.Context;
import android.content.DialogInterface;

/** The error-feedback dialogs: an error with a QR code, and the log upload behind the feedback button. */
public interface IFeedBackController {

    /** Work to finish before the feedback log is uploaded. */
    interface PrepareListener {
        /** Returns text to add to the uploaded feedback. */
        String prepare();
    }

    /** The base of the registered controllers: the service locator knows them as IFeedbackDialogController. */
    abstract class BaseController implements IFeedbackDialogController {
    }

    void init(Context context, PrepareListener prepareListener);

    /** The event the uploaded log belongs to. */
    void setEventID(String eventId);

    /** Shows the error of feedbackModel with a QR code; dismissListener runs when it closes. */
    void showQRDialog(FeedBackModel feedbackModel, DialogInterface.OnDismissListener dismissListener);
}
