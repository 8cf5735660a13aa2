/*
 * Declares a contract that mirrors Activity lifecycle, key, permission and result callbacks, so an
 * implementation can be driven by a host Activity that first calls attach() with itself and a
 * FrameLayout container and then forwards each callback. The nested Wrapper gives implementations
 * getInterface() returning themselves and a static asInterface() for checked casting.
 */
package com.norlelor.video.app.stub.outif.binder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public interface IActivityBinder extends IBinderWrapper {

    void attach(Activity activity, FrameLayout frameLayout);
    
    void onCreate(Bundle savedInstanceState);

    void onStart();
    
    void onRestart();

    void onResume();

    void onPause();

    void onStop();
    
    void onWindowFocusChanged(boolean hasFocus);

    void onDestroy();

    boolean dispatchKeyEvent(KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void finish();

    void onBackPressed();

    void onNewIntent(Intent intent);

    abstract class Wrapper implements IActivityBinder {

        @Override
        public Object getInterface() {
            return this;
        }

        public static IActivityBinder asInterface(Object obj) {
            // Returns null for null or any object not implementing this interface instead of
            // throwing ClassCastException.
            if((obj == null) || !(obj instanceof IActivityBinder)) {
                return null;
            }
            return (IActivityBinder)obj;
        }
    }

}
