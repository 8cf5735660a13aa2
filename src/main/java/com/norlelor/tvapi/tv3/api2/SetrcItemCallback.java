/*
 * Callback for the record service's setrc item; it hands the caller's URL values back unchanged
 * and adds no headers or body of its own.
 */
package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.Vector;

final class SetrcItemCallback extends JAPIItemCallback {

  private RecordApi recordApi;

  SetrcItemCallback(RecordApi recordApi) {
    super();
    this.recordApi = recordApi;
  }

  @Override
  public final Vector<String> buildUrlParameters(Vector<String> params) {
    return params;
  }

}
