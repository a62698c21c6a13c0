/*
 * Process-wide holder for a single authorization callback; each setCallback replaces the previous
 * one, so only the most recent receiver gets results.
 */
package com.lib.pay.um.login;

public class Login {

    public interface LoginCallback {
        void onAuthResult(String result);
    }

    private static Login instance;

    /**
     * Lazily creates the one shared instance, checking again inside the class lock.
     */
    public static Login getInstance() {
        if (instance == null) {
            synchronized (Login.class) {
                if (instance == null) {
                    instance = new Login();
                }
            }
        }
        return instance;
    }

    private LoginCallback callback;

    public LoginCallback getCallback() {
        return callback;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }
}
