package com.norlelor.video.cloudui.view.model;

/** The style information a cloud view hands to its blocks. */
public class QCloudViewInfoModel {
}
