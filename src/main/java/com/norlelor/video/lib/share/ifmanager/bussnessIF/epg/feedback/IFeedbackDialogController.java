package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

/** The name the service locator gives the feedback controller. */
public interface IFeedbackDialogController extends IFeedBackController {
}
