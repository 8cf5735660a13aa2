package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject;

/**
 * Multi-subject page information that an item carries.
 */
public interface IMultiSubjectInfoModel {
}
