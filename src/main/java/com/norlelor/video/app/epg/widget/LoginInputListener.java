package com.norlelor.video.app.epg.widget;

/**
 * Receives what the user types into a login input widget. Presenters override the callbacks they
 * need; the others do nothing.
 */
public abstract class LoginInputListener {

    /** The input was confirmed as a whole. */
    public void onInputConfirmed(String result) {
    }

    /** The input changed. */
    public void onInputChanged(String result) {
    }

    /** The widget's secondary action was asked for. */
    public void onActionRequested(String result) {
    }

    /** One character was typed. */
    public void onTextInput(String text) {
    }

    /** The text now reads text. */
    public void onTextChanged(String text) {
    }

    /** Enter was pressed on the text. */
    public void onKeyEnter(String text) {
    }
}
