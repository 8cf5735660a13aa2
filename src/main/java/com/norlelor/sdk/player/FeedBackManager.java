package com.norlelor.sdk.player;

/**
 * @brief 视频播放反馈
 * 视频播放反馈
 */
public interface FeedBackManager {

  /**
   * @brief 反馈结束回调
   * 反馈结束回调
   */
  interface OnFeedbackFinishedListener {

    /**
     * @brief 反馈成功回调
     * 反馈成功回调
     * @param time 服务器响应时间
     * @param code 回复码
     * @param msg  回复消息
     */
    void onSuccess(String time, String code, String msg);

    /**
     * @brief 反馈失败回调
     * 反馈失败回调
     * @param error 失败信息
     */
    void onFailed(ISdkError error);
  }

  /**
   * @brief 发送播放反馈
   * 发送播放反馈
   * @param onFeedbackFinishedListener 反馈结束回调
   */
  void sendFeedback(OnFeedbackFinishedListener onFeedbackFinishedListener);

  /**
   * @brief 开启云诊断
   * 开启云诊断
   * @param iMediaSource              需要云诊断的视频
   * @param onFeedbackFinishedListener 反馈结束回调
   */
  void startNetDiagnose(IMedia iMediaSource, OnFeedbackFinishedListener onFeedbackFinishedListener);

  /**
   * @brief 取消云诊断
   * 取消云诊断
   */
  void cancelNetDiagnose();
}
