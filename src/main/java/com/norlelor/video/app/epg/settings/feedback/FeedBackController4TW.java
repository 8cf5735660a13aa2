/*
 * Runs the error-feedback flow. It shows a prompt for an error, uploads a log record through the
 * log-record provider's upload core, then replaces the uploading dialog with a QR dialog that
 * reports success or failure. One `dialog` field holds whichever dialog is current, and
 * dismissDialog clears it before each step. The dismiss listeners forward to the caller's listener
 * only when feedbackClicked, retryClicked or canNotifyDismiss show that the flow is ending rather
 * than moving on. Upload and API callbacks post their UI work to a main-looper Handler. The QR
 * code encodes a shortened link carrying either the logged-in user's auth cookie or a fresh login
 * token; with a token, a polling runnable checks scan login and renews the token when it expires.
 */
package com.norlelor.video.app.epg.settings.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.norlelor.report.core.upload.IFeedbackResultListener;
import com.norlelor.report.core.upload.IUploadCore;
import com.norlelor.report.core.upload.config.UploadExtraInfo;
import com.norlelor.report.core.upload.config.UploadOption;
import com.norlelor.report.core.upload.feedback.FeedbackType;
import com.norlelor.report.core.upload.recorder.Recorder;
import com.norlelor.report.core.upload.recorder.RecorderLogType;
import com.norlelor.report.core.upload.recorder.RecorderType;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.diagnose.EpgFeatures;
import com.norlelor.video.app.epg.widget.GlobalQRFeedBackDialog;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifimpl.logrecord.LogRecordConstants;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.UploadFailureChecker;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedBackModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackResultCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedBackController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.params.UploadExtraInfoParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.params.UploadOptionParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.LoginCallback;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.utils.AccountUtils;
import com.norlelor.video.utils.QRUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Feedback controller whose QR links carry a from value of tw or tv_tw and a redirect to a zh-tw
 * chat page.
 */
public class FeedBackController4TW extends IFeedBackController.BaseController
{
  private final String logTag = "EPG/utils/FeedBackController4TW";
  private Context context;
  private GlobalDialog dialog;
  private IMedia media;
  /**
   * Set through setEventID and pushed into LogRecordUtils whenever a prompt or silent log starts;
   * sendLog uses a different, local eventId read from the record's key values.
   */
  private String eventId;
  private FeedBackModel feedBackModel;
  /**
   * String form of the current model, sent as upload extra info; prepareFeedbackInfo appends the
   * prepare listener's output to it.
   */
  private String modelInfo;
  private UserInfoBean userInfo;
  private IFeedBackController.PrepareListener prepareListener;
  private DialogInterface.OnDismissListener dismissListener;
  /**
   * Lets the thread running prepareFeedbackInfo wait for the worker that calls
   * prepareListener.prepare().
   */
  private CountDownLatch prepareLatch;
  /**
   * Bound to the main looper so that upload and API callbacks, which arrive on other threads, can
   * touch dialogs and drive the poll runnable.
   */
  Handler handler;
  /**
   * Token from the most recent login-token reply; checkQrLoad passes it to loginByScan.
   */
  private String loginToken;
  /**
   * True once the user picked feedback on the prompt, so the prompt's dismissal is part of the
   * flow and is not reported.
   */
  private boolean feedbackClicked;
  /**
   * True while a retry from the failure dialog is under way, so failDismissListener does not
   * report that dismissal.
   */
  private boolean retryClicked;
  /**
   * Cleared by feedBackSuccess and feedBackFail before they swap out the uploading dialog, so that
   * swap does not reach the caller's dismiss listener.
   */
  private boolean canNotifyDismiss;
  /**
   * Ticks counted by qrPollRunnable since the current token arrived, one per second.
   */
  private int lastSecond;
  /**
   * Token lifetime in poll ticks; -1 means no token is being tracked, and the poll runnable then
   * stops without reposting.
   */
  private int invalidTime;


  public FeedBackController4TW()
  {
    handler = new Handler(Looper.getMainLooper());
    feedbackClicked = false;
    retryClicked = false;
    canNotifyDismiss = true;

    lastSecond = 0;
    invalidTime = -1;

  }

  /**
   * Sets feedbackClicked before dismissing so uploadDismissListener stays silent, then uploads
   * with the prepare step so listener data is added to the record.
   */
  private View.OnClickListener feedbackClickListener = new View.OnClickListener()
  {

    @Override
    public void onClick(View v) {
      feedbackClicked = true;

      dismissDialog();

      startUpload(true);
    }

  };

  // Counts the seconds until the login token expires and checks the scan login every two seconds
  private Runnable qrPollRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { "mInvalidTime=" + invalidTime });

      // With no tracked token the runnable returns without reposting itself, which ends the poll
      // loop.
      if (invalidTime != -1) {
        lastSecond += 1;
        LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { new StringBuilder().append("mLastSecond=").append(lastSecond).toString() });

        // Example: a token with expire 60 is renewed on the 60th tick. The counters are reset
        // here, and a successful token reply sets a new expiry and restarts the runnable.
        if (lastSecond >= invalidTime)
        {
          requestLoginTokenQr();
          lastSecond = 0;
          invalidTime = -1;
        }
        else {
          // Reposts before checking so the loop continues whatever the check does; with the modulo
          // test, the scan login is checked on ticks 2, 4, 6 and so on.
          handler.postDelayed(qrPollRunnable, 1000L);

          if (lastSecond % 2 == 0)
          {
            checkQrLoad();
          }
        }
      }
    }

  };


  /**
   * Marks a retry so the failure dialog's dismissal is not reported, resets the upload core's
   * feedback value, and uploads without the prepare step so modelInfo is not extended a second
   * time.
   */
  private View.OnClickListener retryClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      retryClicked = true;
      ServiceManager2.getLogRecordProvider().getUploadCore().resetFeedbackValue();

      dismissDialog();

      startUpload(false);
    }
  };

  /**
   * Attached to both the failure and the success QR dialogs; it stops token polling and reports
   * the dismissal unless a retry is starting.
   */
  private DialogInterface.OnDismissListener failDismissListener = new DialogInterface.OnDismissListener()
  {
    public void onDismiss(DialogInterface dialog)
    {
      handler.removeCallbacks(qrPollRunnable);
      lastSecond = 0;
      if ((!retryClicked) && (dismissListener != null))
        dismissListener.onDismiss(FeedBackController4TW.this.dialog);
    }
  };

  /**
   * Attached to the first prompt dialog; it reports the dismissal only if the user did not go on
   * to upload.
   */
  private DialogInterface.OnDismissListener uploadDismissListener = new DialogInterface.OnDismissListener()
  {
    public void onDismiss(DialogInterface dialog)
    {
      if ((!feedbackClicked) && (dismissListener != null))
        dismissListener.onDismiss(FeedBackController4TW.this.dialog);
    }
  };

  /**
   * Clears feedbackClicked so the prompt's dismissal is reported to the caller.
   */
  private View.OnClickListener backClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      feedbackClicked = false;
      dismissDialog();
    }
  };

  /**
   * Cancels the uploading dialog; canNotifyDismiss is still true at that point, so the caller is
   * told.
   */
  private View.OnClickListener cancelClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      dismissDialog();
    }
  };

  /**
   * Attached to the uploading dialog. Resets the upload core's feedback value on every dismissal,
   * and reports it only when the dialog closed by cancel rather than being replaced by a result
   * dialog.
   */
  private DialogInterface.OnDismissListener uploadingDismissListener = new DialogInterface.OnDismissListener()
  {
    public void onDismiss(DialogInterface dialog)
    {
      ServiceManager2.getLogRecordProvider().getUploadCore().resetFeedbackValue();
      if ((canNotifyDismiss) && (dismissListener != null))
        dismissListener.onDismiss(FeedBackController4TW.this.dialog);
    }
  };

  public void setEventID(String iddEventID)
  {
    eventId = iddEventID;
  }

  public void setMedia(IMedia deliverMedia)
  {
    media = deliverMedia;
  }

  /**
   * Returns the media last passed to setMedia, or null if none was set.
   */
  public IMedia getMeida()
  {
    return media;
  }

  /**
   * Does the same as the prompt's feedback button, for callers that start the upload without a
   * click.
   */
  public void feedback()
  {
    feedbackClicked = true;

    dismissDialog();

    startUpload(true);
  }

  /**
   * Must run before any dialog is shown, because the dialog methods read strings and build dialogs
   * from this context.
   */
  public void init(Context context, IFeedBackController.PrepareListener prepareListener)
  {
    this.context = context;
    this.prepareListener = prepareListener;
  }

  public void setPrepareListener(IFeedBackController.PrepareListener prepareListener)
  {
    this.prepareListener = prepareListener;
  }

  /**
   * A null exception is only logged, and no dialog appears; otherwise the factory turns the
   * exception into a model.
   */
  public void showQRDialog(ApiException e, DialogInterface.OnDismissListener dismissListener)
  {
    if (e == null) {
      LogUtils.e("EPG/utils/FeedBackController4TW", new Object[] { "EPG/utils/FeedBackController4TW--->>showQRDialog()----ApiException is null" });
    } else {
      FeedBackModel feedbackModel = ServiceManager.getFeedbackFactory().createFeedBackModel(e);
      showQRDialog(feedbackModel, dismissListener);
    }
  }

  /**
   * Reads button strings from the context before the full overload can check it, so a null context
   * fails here rather than being logged.
   */
  public void showQRDialog(FeedBackModel feedbackModel, DialogInterface.OnDismissListener dismissListener)
  {
    String confirmBtnText = context.getString(R.string.popup_dialog_feedback_btn_text);
    String cancelBtnText = context.getString(R.string.back);

    showQRDialog(feedbackModel, dismissListener, confirmBtnText, feedbackClickListener, cancelBtnText, backClickListener);
  }

  /**
   * Shows the prompt and starts a background automatic error upload. A null model or context is
   * logged and nothing else happens.
   */
  public void showQRDialog(FeedBackModel feedbackModel, DialogInterface.OnDismissListener dismissListener, String confirmBtnText, View.OnClickListener confirmBtnListener, String cancelBtnText, View.OnClickListener cancelBtnListener)
  {
    if (feedbackModel == null) {
      LogUtils.e("EPG/utils/FeedBackController4TW", new Object[] { "showQRDialog()----FeedBackModel is null" });
    } else if (context == null) {
      LogUtils.e("EPG/utils/FeedBackController4TW", new Object[] { "feedBack()---mContext=" + context });
    } else {
      LogRecordUtils.setEventId(eventId);
      this.dismissListener = dismissListener;
      feedBackModel = feedbackModel;
      modelInfo = feedBackModel.toString();
      dialog = ProjectManager.getInstance().getControl().getGlobalDialog(context);

      // The window type is set before show so the dialog is created with that type.
      dialog.getWindow().setType(2003);
      // Resets the flag so that dismissing this new prompt is reported unless feedback is chosen.
      feedbackClicked = false;
      dialog.setOnDismissListener(uploadDismissListener);

      // An empty button text brings back both the default text and the default listener, replacing
      // any listener the caller passed.
      if (StringUtils.isEmpty(confirmBtnText)) {
        confirmBtnText = context.getString(R.string.popup_dialog_feedback_btn_text);
        confirmBtnListener = feedbackClickListener;
      }

      if (StringUtils.isEmpty(cancelBtnText)) {
        cancelBtnText = context.getString(R.string.back);
        cancelBtnListener = backClickListener;
      }

      String qrDialogContent = context.getString(R.string.feedback_tip, new Object[] { this.feedBackModel.getErrorMsg() });
      dialog.setParams(qrDialogContent, confirmBtnText, confirmBtnListener, cancelBtnText, cancelBtnListener);
      dialog.setContentGravity(3);

      dialog.show();

      // The automatic error record is sent as soon as the prompt appears, whatever the user then
      // chooses, and it runs off the main thread.
      ThreadUtils.execute(new Runnable()
      {
        public void run() {
          sendLog(true);
        }
      });
    }
  }

  /**
   * Silent path with no dialog: it only builds a model from the SDK error and sends the automatic
   * error record in the background.
   */
  public void sendLogNoWindowForQosFakeError(ISdkError error) {
    FeedBackModel feedbackModel = ServiceManager.getFeedbackFactory().createSdkErrorFeedBackModel(error);
    LogRecordUtils.setEventId(eventId);
    feedBackModel = feedbackModel;
    modelInfo = feedBackModel.toString();
    ThreadUtils.execute(new Runnable()
    {
      public void run() {
        sendLog(true);
      }
    });
  }

  /**
   * Dismissing fires whichever dismiss listener is attached, so the flags must already be set for
   * the next step; the field is nulled so later result callbacks see no showing dialog.
   */
  private void dismissDialog()
  {
    LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { "dismissDialog, mDialog=" + dialog });
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  /**
   * Unlike dismissDialog, this detaches the listener first, so closing the dialog never reaches
   * the caller or resets upload state.
   */
  public void clearCurrentDialog()
  {
    LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { "clearCurrentDialog: mDialog=" + dialog });
    if (dialog != null) {
      dialog.setOnDismissListener(null);
      dialog.dismiss();
      dialog = null;
    }
  }

  /**
   * Builds a Recorder from the current model and sends it. isAutoLog picks an error record with a
   * pingback-only listener, or a user feedback record whose listener drives the result dialogs.
   */
  private void sendLog(boolean isAutoLog)
  {
    // When log recording is disabled it shows the unavailable notice and returns with no upload
    // and no listener callbacks.
    if (!ServiceManager2.getLogRecordProvider().isLogRecordEnable()) {
      LogRecordUtils.showLogRecordUnavailable(context);
      return;
    }
    UploadExtraInfoParams extrainfoParamBuilder = new UploadExtraInfoParams();

    UploadOptionParams optionsParamBuilder = new UploadOptionParams();

    extrainfoParamBuilder.setExtraInfo(modelInfo);

    LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { "mFeedBackModel.isNeedLogcat() = " + feedBackModel.isNeedLogcat() });
    optionsParamBuilder.setNeedLogcat(feedBackModel.isNeedLogcat());

    UploadExtraInfo extrainfo = ServiceManager2.getLogRecordProvider().getUploadExtraInfo(extrainfoParamBuilder);
    UploadOption options = ServiceManager2.getLogRecordProvider().getUploadOption(optionsParamBuilder);

    // A model without a record sends an empty IDD record and no key-value map.
    String iddRecord = "";
    Map<String, String> keyValuesMap = null;
    if (feedBackModel.getRecord() != null) {
      iddRecord = feedBackModel.getRecord().getIDDRecord();

      keyValuesMap = feedBackModel.getRecord().getKeyValues();
    }

    String errorCode = feedBackModel.getErrorCode();
    String errorMessage = feedBackModel.getErrorMsg();
    String errorApiname = feedBackModel.getApiName();
    String errorInformation = feedBackModel.getErrorLog();

    // This local shadows the eventId field; it comes from the record's key values and is null if
    // the map has no eventId key.
    String eventId = "";

    if (keyValuesMap != null) {
      eventId = (String)keyValuesMap.get("eventId");
    }

    Log.v("EPG/utils/FeedBackController4TW", "errorCode = " + errorCode);
    Log.v("EPG/utils/FeedBackController4TW", "errorMessage = " + errorMessage);
    Log.v("EPG/utils/FeedBackController4TW", "errorApiname = " + errorApiname);

    // Example: a 300-character message is cut to its first 250 characters; a message of exactly
    // 250 stays the same.
    if ((errorMessage != null) && (errorMessage.length() >= 250)) {
      errorMessage = errorMessage.substring(0, 250);
    }

    Recorder recorder = null;
    Recorder.RecorderBuilder recorderBuilder = null;
    // Automatic logs use the error recorder type and attach the model's error log as content; user
    // feedback uses the feedback type and sends no log content.
    if (isAutoLog) {
      // Spaces in the device model are replaced with hyphens before the model is sent in the
      // record.
      recorderBuilder = new Recorder.RecorderBuilder(RecorderType._ERROR, RecorderLogType.LOGRECORD_CLICK_FEEDBACK, ProjectManager.getInstance().getBuild().getShowVersion(), android.os.Build.MODEL.replace(" ", "-"), ProjectManager.getInstance().getBuild().getVrsUUID(), DeviceUtils.getMacAddr()).setQuesType(FeedbackType.COMMON).setIddRecord(iddRecord).setLogContent(errorInformation);
    }
    else
    {
      recorderBuilder = new Recorder.RecorderBuilder(RecorderType._FEEDBACK, RecorderLogType.LOGRECORD_CLICK_FEEDBACK, ProjectManager.getInstance().getBuild().getShowVersion(), android.os.Build.MODEL.replace(" ", "-"), ProjectManager.getInstance().getBuild().getVrsUUID(), DeviceUtils.getMacAddr()).setQuesType(FeedbackType.COMMON).setIddRecord(iddRecord);
    }
    recorder = recorderBuilder.setKeyValueMaps(keyValuesMap).setErrorCode(errorCode).setErrorMessagec(errorMessage).setApiName(errorApiname).build();

    IUploadCore uploader = ServiceManager2.getLogRecordProvider().getUploadCore();
    if (isAutoLog) {
      // Copied into a local so the anonymous listener can capture it.
      String eventid = eventId;
      // The automatic upload only posts a success pingback tagged error; failures and the other
      // callbacks are ignored and no dialog changes.
      uploader.sendRecorder(extrainfo, options, recorder, new IFeedbackResultListener()
      {
        public void sendReportSuccess(String feedBackID, String userName)
        {
          LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { ">>>>> logrecord 'error_type' send pingback, eventid=", eventid });
          PingBackParams extra = new PingBackParams();
          extra.add("t", "11").add("st", "0").add("ct", "150721_feedback").add("ec", "").add("pfec", "").add("e", eventid).add("feedbackid", feedBackID).add("fbtype", "error");
          PingBack.getInstance().postPingBackToLongYuan(extra.build());
        }


        public void sendReportFailed(String errorCode)
        {
        }

        public void lastsendNotComplete() {
        }

        public void beginsendLog()
        {
        }
      });
    } else {
      uploader.sendRecorder(extrainfo, options, recorder, new IFeedbackResultListener()
      {
        public void sendReportSuccess(String feedBackID, String userName)
        {
          // The checks run in order, and the first that returns true turns this success into the
          // failure path with its code; only when none fires do the pingback and success dialog
          // follow.
          if (UploadFailureChecker.shouldFailWithF00001())
          {
            sendReportFailed("F00001");
          }
          else if (UploadFailureChecker.shouldFailWithF00002())
          {
            sendReportFailed("F00002");
          }
          else if (UploadFailureChecker.shouldFailWithF00003())
          {
            sendReportFailed("F00003");
          }
          else if (UploadFailureChecker.shouldFailWithF10000())
          {
            sendReportFailed("F10000");
          }
          else {
            PingBackParams extra = new PingBackParams();
            extra.add("t", "11").add("st", "0").add("ct", "150721_feedback").add("ec", "").add("pfec", "").add("e", LogRecordUtils.getEventId()).add("feedbackid", feedBackID).add("fbtype", "feedback");
            PingBack.getInstance().postPingBackToLongYuan(extra.build());

            feedBackSuccess(feedBackID, userName);
          }
        }


        // Posts a failure pingback with a fixed error code and an empty feedback id, then shows
        // the failure dialog.
        public void sendReportFailed(String errorCode)
        {
          if (LogUtils.mIsDebug) {
            LogUtils.e("EPG/utils/FeedBackController4TW", new Object[] { "feedBack---onFail---error=" + errorCode });
          }

          PingBackParams extra = new PingBackParams();
          extra.add("t", "11").add("st", "error").add("ct", "150721_feedback").add("ec", "315011").add("pfec", "").add("e", LogRecordUtils.getEventId()).add("feedbackid", "").add("fbtype", "feedback");
          PingBack.getInstance().postPingBackToLongYuan(extra.build());

          feedBackFail(errorCode);
        }

        public void lastsendNotComplete()
        {
          // Shown when the upload core reports that an earlier send is still unfinished.
          ToastHelper.showToast(context, LogRecordConstants.lastSendNotCompleteTip, 1);
        }

        public void beginsendLog()
        {
        }
      });
    }
  }

  /**
   * Runs prepareListener.prepare() on a pool thread and blocks the caller for up to 20 seconds. On
   * timeout or interrupt it carries on, and a late worker may still append to modelInfo
   * afterwards. It blocks, so startUpload calls it only from a background thread.
   */
  private void prepareFeedbackInfo()
  {
    prepareLatch = new CountDownLatch(1);
    ThreadUtils.execute(new Runnable()
    {
      public void run() {
        modelInfo = modelInfo + prepareListener.prepare();
        prepareLatch.countDown();
      }
    });
    try {
      prepareLatch.await(20L, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Swaps in the uploading dialog, then sends the user feedback record, either directly or after
   * the prepare step on a pool thread.
   */
  private void startUpload(final boolean isNeedPrepare)
  {
    // Both callers have already dismissed, so this is normally a no-op that guards against a
    // leftover dialog.
    dismissDialog();
    // Reset so that cancelling this uploading dialog is reported, until a result callback clears
    // it.
    canNotifyDismiss = true;

    dialog = ProjectManager.getInstance().getControl().getGlobalDialog(context);

    String btnText = context.getString(R.string.global_feedback_cancel);
    String contentText = context.getString(R.string.global_feedback_uploading);
    dialog.getWindow().setType(2003);
    dialog.setSingleButtonParams(contentText, btnText, cancelClickListener);

    dialog.setOnDismissListener(uploadingDismissListener);

    dialog.show();

    // Without prepare, the send starts on the calling thread, which is the click thread for
    // retries.
    if (!isNeedPrepare) {
      sendLog(false);
    } else {
      ThreadUtils.execute(new Runnable()
      {
        public void run() {
          if (prepareListener != null) {
            LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { "feedBack()----prepare start" });
            prepareFeedbackInfo();
          }
          LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { "feedBack()----prepare end" });
          sendLog(false);
        }
      });
    }
  }

  /**
   * Replaces the uploading dialog with a failure QR dialog. If the user already cancelled, dialog
   * is null or hidden and the failure is only logged.
   */
  private void feedBackFail(String errorCode)
  {
    if ((dialog != null) && (dialog.isShowing())) {
      // Cleared before posting so the dismissDialog inside the runnable does not report the
      // uploading dialog's closing.
      canNotifyDismiss = false;

      handler.post(new Runnable() {
        public void run() {
          try {
            // Stops when the activity is finishing; the cast throws for a non-Activity context,
            // and the catch then lets the flow continue.
            if (((Activity)context).isFinishing()) {
              LogUtils.e("EPG/utils/FeedBackController4TW", new Object[] { "EPG/utils/FeedBackController4TW--->>feedBackFail()----activity is finish" });

              return;
            }
          } catch (Exception e) {
            // the context is not always an Activity
          }
          dismissDialog();

          Bitmap qrCode = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_btn_transparent);

          String msg = context.getString(R.string.logrecordFailed_with_qr);
          String retryBtnText = context.getString(R.string.logrecordRetry);
          String cancelBtnText = context.getString(R.string.Cancel);

          // The cancel button clears retryClicked and resets the feedback value, so
          // failDismissListener reports the dismissal.
          dialog = EpgFeatures.createQrFeedBackDialog(context);
          GlobalQRFeedBackDialog.StringModel info = new GlobalQRFeedBackDialog.StringModel();
          info.mIsFeedbackSuccess = false;
          info.mContentString = msg;
          ((GlobalQRFeedBackDialog)dialog).setParams(info, qrCode, retryBtnText, retryClickListener, cancelBtnText, new View.OnClickListener()
          {
            public void onClick(View v) {
              retryClicked = false;
              ServiceManager2.getLogRecordProvider().getUploadCore().resetFeedbackValue();
              dismissDialog();
            }
          });
          // Set before the listener is attached so a dismissal is reported until the retry button
          // sets the flag.
          retryClicked = false;
          dialog.setOnDismissListener(FeedBackController4TW.this.failDismissListener);

          dialog.show();

          // The failure pingback and the error-code QR request come after show, because
          // showErrorQr reads the QR view of the dialog now showing.
          postFailPingback();

          showErrorQr(errorCode);
        }
      });
    }
    else {
      LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { "feedBackFail()----the uploading dialog is not show, so break!" });
    }
  }

  /**
   * Replaces the uploading dialog with a success QR dialog that has no buttons and shows the user,
   * device, version, time and feedback id.
   */
  private void feedBackSuccess(final String feedBackID, String userName)
  {
    if ((dialog != null) && (dialog.isShowing())) {
      canNotifyDismiss = false;

      final String finalName = userName;
      handler.post(new Runnable() {
        public void run() {
          try {
            if (((Activity)context).isFinishing()) {
              LogUtils.e("EPG/utils/FeedBackController4TW", new Object[] { "EPG/utils/FeedBackController4TW--->>feedBackSuccess()----activity is finish" });

              return;
            }
          } catch (Exception e) {
            // the context is not always an Activity
          }
          dismissDialog();

          Bitmap qrCode = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_btn_transparent);

          String userName = finalName;
          // An empty name from the upload result falls back to the default user name for this
          // context.
          if (StringUtils.isEmpty(userName)) {
            userName = LogRecordUtils.getDefaultUserName(context);
          }
          // The same time string goes into the dialog text and the QR map, so both show one
          // timestamp.
          String currentTime = DeviceUtils.getCurrentTime();
          String rightTopString = context.getString(R.string.logrecordSuccess_with_qr_right_top);
          String rightBottomString = context.getString(R.string.logrecordSuccess_with_qr_right_bottom, new Object[] { userName, DeviceUtils.getMacAddr(), LogRecordUtils.getAppVersion(), currentTime });

          String leftBottomString = context.getString(R.string.logrecordSuccess_with_qr_left_bottom, new Object[] { feedBackID });

          GlobalQRFeedBackDialog.StringModel stringModel = new GlobalQRFeedBackDialog.StringModel();
          stringModel.mIsFeedbackSuccess = true;
          stringModel.mRightTopString = rightTopString;
          stringModel.mRightBottomString = rightBottomString;
          stringModel.mLeftBottomString = leftBottomString;

          dialog = EpgFeatures.createQrFeedBackDialog(context);
          ((GlobalQRFeedBackDialog)dialog).setParams(stringModel, qrCode, null, null, null, null);
          retryClicked = false;
          dialog.setOnDismissListener(FeedBackController4TW.this.failDismissListener);

          dialog.show();

          // The feedback value is reset here on success; the failure path resets it on cancel or
          // retry.
          ServiceManager2.getLogRecordProvider().getUploadCore().resetFeedbackValue();

          showQrMap(feedBackID, currentTime, userName, context);
        }
      });
    }
    else {
      LogUtils.d("EPG/utils/FeedBackController4TW", new Object[] { "feedBackSuccess()----the uploading dialog is not show, so break!" });
    }
  }

  /**
   * Reports that the failure feedback dialog was displayed.
   */
  private void postFailPingback()
  {
    PingBackParams pingbackParams = new PingBackParams();
    pingbackParams.add("qtcurl", "failfb_dlg").add("t", "21").add("block", IFeedbackResultCallback.SourceType.feedback.toString()).add("bstp", "1");

    PingBack.getInstance().postPingBackToLongYuan(pingbackParams.build());
  }

  /**
   * Stores the model's QR map for this feedback id, time and user in LogRecordUtils, then requests
   * the QR link; with no QR image view, nothing is requested and no loading state is shown.
   */
  private void showQrMap(String feedBackID, String currentTime, String userName, Context mContext)
  {
    ImageView qrImageView = ((GlobalQRFeedBackDialog)dialog).getQRImageView();

    if (qrImageView != null) {
      // The color value is applied as the placeholder background while the QR loads.
      qrImageView.setBackgroundColor(871494129);
      ((GlobalQRFeedBackDialog)dialog).setQRLoadingVisibility(0);

      LogRecordUtils.setQRMap(feedBackModel.getQRMap(feedBackID, currentTime, userName, mContext));

      requestQrCode();
    }
  }

  /**
   * Puts the upload error code on the model before requesting the QR, so the failure QR carries
   * that code.
   */
  private void showErrorQr(String errorCode)
  {
    ImageView qrImageView = ((GlobalQRFeedBackDialog)dialog).getQRImageView();

    if (qrImageView != null) {
      qrImageView.setBackgroundColor(871494129);
      ((GlobalQRFeedBackDialog)dialog).setQRLoadingVisibility(0);

      feedBackModel.setFeedbackErrorCode(errorCode);

      requestQrCode();
    }
  }

  /**
   * Called from API callbacks on other threads, so it posts to the main handler. It does nothing
   * if the dialog was closed or replaced by a non-QR dialog meanwhile, and a null bitmap shows the
   * load-failed state.
   */
  private void showQrBitmap(final Bitmap b)
  {
    handler.post(new Runnable() {
      public void run() {
        if ((dialog != null) && (dialog.isShowing()) && ((dialog instanceof GlobalQRFeedBackDialog))) {
          ImageView qrImageView = ((GlobalQRFeedBackDialog)dialog).getQRImageView();

          if ((qrImageView != null) && (b != null)) {
            qrImageView.setBackgroundColor(-1);
            qrImageView.setImageBitmap(b);
          }

          ((GlobalQRFeedBackDialog)dialog).setQRLoadingVisibility(8);

          if (b == null)
            ((GlobalQRFeedBackDialog)dialog).showQRLoadFailed();
        }
      }
    });
  }

  /**
   * A logged-in user gets a link carrying the auth cookie; anyone else goes through the
   * login-token path, which also starts scan polling.
   */
  private void requestQrCode()
  {
    if (AccountUtils.isLoggedIn()) {
      StringBuilder builder = new StringBuilder("https://m.tw.portal.example/user.html");
      String authCookie = ServiceManager2.getAccountManager().getAuthCookie();
      assembleFirstKeyValuePair(builder, "from", "tw");
      assembleOtherKeyValuePair(builder, "redirect_url", buildRedirectUrl());
      assembleOtherKeyValuePair(builder, "authcookie", authCookie);
      // The cookie is masked before the link is logged.
      LogUtils.d("EPG/utils/FeedBackController4TW", "扫码url=" + builder.toString().replace("authcookie=" + authCookie, "authcookie=***"));
      // The full link is shortened before encoding, and any API error ends in the load-failed
      // state.
      ITVApi.tinyUrlApi().callAsync(new IApiCallback<TinyUrlResult>(){

         public void onSuccess(TinyUrlResult result)
          {
            handleTinyUrl(result);
          }
         
          public void handleTinyUrl(TinyUrlResult result)
          {
            LogUtils.i("EPG/utils/FeedBackController4TW", "onSuccess --- ITVApi.tinyUrlApi().callAsync: " +  result.data.tinyurl);
          
            showQrFromUrl(result.data.tinyurl);
          }

        @Override
        public void onException(com.norlelor.tvapi.tv3.ApiException exception)
        {
          LogUtils.e("EPG/utils/FeedBackController4TW", "onException --- ITVApi.tinyUrlApi().callAsync",  exception.getException().toString());
          showQrBitmap(null);
          
        }
      }, builder.toString(), "86400");
    }
    else {
      requestLoginTokenQr();
    }
  }

  /**
   * Encodes the URL into a square QR bitmap, dimen_310dp on each side, and hands it to the main
   * thread for display.
   */
  private void showQrFromUrl(String url) {
    Bitmap bitmap = QRUtils.createQRImage(url, ResUtils.getDimen(R.dimen.dimen_310dp), ResUtils.getDimen(R.dimen.dimen_310dp));
    showQrBitmap(bitmap);
  }

  /**
   * Requests a login token, builds a link carrying it, shortens that link for the QR, and starts
   * the poll that renews the token and checks scan login.
   */
  private void requestLoginTokenQr()
  {
      ITVApi.tvLoginTokenApi().callAsync(new IApiCallback<QuickLoginResult>(){

       public void onSuccess(QuickLoginResult result)
       {
          handleLoginToken(result);
       }
       
       public void handleLoginToken(QuickLoginResult result)
       {
          // Compared against lastSecond, which grows by one on each one-second tick of
          // qrPollRunnable.
          invalidTime = result.data.expire;
          
          loginToken = result.data.token;
          StringBuilder builder = new StringBuilder("http://m.tw.portal.example/user.html");
          assembleFirstKeyValuePair(builder, "from", "tv_tw");
           assembleOtherKeyValuePair(builder, "redirect_url", buildRedirectUrl());
           assembleOtherKeyValuePair(builder, "token", loginToken);
           // The token is masked before the link is logged.
           LogUtils.d("EPG/utils/FeedBackController4TW", "扫码url=" + builder.toString().replace("token=" + loginToken, "token=***"));

           ITVApi.tinyUrlApi().callAsync(new IApiCallback<TinyUrlResult>(){

            public void onSuccess(TinyUrlResult result)
             {
               handleTinyUrl(result);
             }
            
             public void handleTinyUrl(TinyUrlResult result)
             {
              if (LogUtils.mIsDebug) {
               LogUtils.i("EPG/utils/FeedBackController4TW", "onSuccess --- ITVApi.tinyUrlApi.call: " + result.data.tinyurl);
               }
               showQrFromUrl(result.data.tinyurl);
             }
 
           @Override
           public void onException(com.norlelor.tvapi.tv3.ApiException exception)
           {
              LogUtils.e("EPG/utils/FeedBackController4TW", "onException --- ITVApi.tvLoginTokenApi() TVApi.tinyurl.call", exception);
              showQrBitmap(null);
             
           }
         }, builder.toString(), "86400");
           // Removing first keeps one pending copy of the runnable, so renewing the token does not
           // double the poll rate.
           handler.removeCallbacks(qrPollRunnable);
           handler.postDelayed(qrPollRunnable, 1000L);
         
       }
       
      @Override
      public void onException(com.norlelor.tvapi.tv3.ApiException exception)
      {
         LogUtils.e("EPG/utils/FeedBackController4TW", "onException --- ITVApi.tvLoginTokenApi().call");
         // When the token request fails, no poll starts and the QR shows its load-failed state.
         showQrBitmap(null);
        
      }
    }, "示例TV版");
    
  }

  /**
   * Asks the account manager whether the current token has been scanned; success stops polling and
   * keeps the user info, and failure is only logged while polling goes on.
   */
  protected void checkQrLoad()
  {
    LogUtils.i("EPG/utils/FeedBackController4TW", "checkQRLoad() --------- ");
      ServiceManager2.getAccountManager().loginByScan(loginToken, new LoginCallback(){

        @Override
        public void onLoginSuccess(UserInfoBean userInfoResult)
        {
            if(qrPollRunnable != null)
            {
               LogUtils.e("EPG/utils/FeedBackController4TW", "mQRImage.removeCallbacks(r) ----- ITVApi.checkTokenLoginApi().call --- onSuccess");
            handler.removeCallbacks(qrPollRunnable);
               
            }
          userInfo= userInfoResult;
            
        }

        @Override
        public void onLoginFail(com.norlelor.tvapi.tv3.ApiException exception)
        {
           LogUtils.e("EPG/utils/FeedBackController4TW", ">>>>> GetInterfaceTools.getIGalaAccountManager().loginByScan --- return onException");

          
        }
    });
    
  }
  
  /**
   * Appends ?key=value without encoding the value, so callers pass already encoded values such as
   * the redirect link; an empty builder or key leaves it unchanged. Example: from and tw give
   * ?from=tw.
   */
  public void assembleFirstKeyValuePair( StringBuilder url, String firstKey, String firstvalue)
  {
    if(!StringUtils.isEmpty(url) && !StringUtils.isEmpty(firstKey))
    {
      url.append("?").append(firstKey).append("=").append(firstvalue);
    }
    else
    {
      LogUtils.e("EPG/utils/FeedBackController4TW", "assembleFirstKeyValuePair --- url or key is empty");

    }
  }
  
  
  /**
   * Same as the first-pair helper but with an ampersand, so it must follow a first pair; example:
   * &entry=tw-tv-help.
   */
  public void assembleOtherKeyValuePair( StringBuilder url, String key, String value)
  {
    if(!StringUtils.isEmpty(url) && !StringUtils.isEmpty(key))
    {
      url.append("&").append(key).append("=").append(value);
    }
    else
    {
      LogUtils.e("EPG/utils/FeedBackController4TW", "assembleOtherKeyValuePair --- url or key is empty");

    }
  }
  
  /**
   * Builds the chat link with locale, entry and from parameters, then URL-encodes the whole string
   * so it fits as one query value in the QR link. If encoding throws, it returns an empty string.
   */
  private String buildRedirectUrl()
  {
    StringBuilder redirectUrl = new StringBuilder("http://cserver.portal.example/mobile/chat.html");
    assembleFirstKeyValuePair(redirectUrl, "locale", "zh-tw");
    assembleOtherKeyValuePair(redirectUrl, "entry", "tw-tv-help");
    assembleOtherKeyValuePair(redirectUrl, "from", "tv_tw");
    String encodedURL ="";
    
    try
    {
       encodedURL = URLEncoder.encode(redirectUrl.toString(), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {

      e.printStackTrace();
    }
    return encodedURL;
  }
  
}
