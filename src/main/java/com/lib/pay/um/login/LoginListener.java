package com.lib.pay.um.login;

/**
 * The steps of a WeChat sign-in started by WxLogin.
 */
public interface LoginListener {
    void onStart();

    /**
     * authModel holds either the profile fields or only a code.
     */
    void onComplete(AuthModel authModel);

    void onError();

    void onCancel();
}
