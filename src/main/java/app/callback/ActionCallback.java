/*
 * Two-way callback that reports whether the user confirmed or cancelled an action.
 */
package app.callback;

public interface ActionCallback {

    void onConfirm();

    void onCancel();

}
