/*
 * Receives a completed passcode string, or notice that entry was cancelled.
 */
package app.passcode;

/**
 * 锁屏回调接口
 */
public interface PasscodeCallback {
    void onComplete(String code);

    void onCancel();
}
