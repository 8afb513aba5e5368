package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

/**
 * Stand-in for the Facebook SDK's LoginButton (a sign-in service). A click signs in as the account
 * set for the stand-in: the JVM system property facebook.access_token holds its access token. With a
 * token the registered callback gets onSuccess with it, without one onCancel.
 */
public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(view -> signIn());
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void signIn() {
        if (callback == null)
            return;
        String token = System.getProperty("facebook.access_token");
        if (token == null || token.isEmpty())
            callback.onCancel();
        else
            callback.onSuccess(new LoginResult(new AccessToken(token)));
    }
}
