/*
 * Adapts a SignInCallback to the ResultCallback form. A token reaches the inner errorCallback only
 * when one is set, and is dropped otherwise, while every failure goes to the SignInCallback
 * itself.
 */
package io.lorrerel.common;

/**
 * Ends a sign-in by login id: the outcome of LorreRel.signIn goes to the caller's callback.
 */
class SignInResultCallback implements ResultCallback<String> {

    final SignInCallback signInCallback;

    SignInResultCallback(SignInCallback signInCallback) {
        this.signInCallback = signInCallback;
    }

    @Override
    public void onSuccess(String token) {
        if (signInCallback.errorCallback != null) {
            signInCallback.errorCallback.onSuccess(token);
        }
    }

    @Override
    public void onFailure(LorreRelError error) {
        signInCallback.onFailure(error);
    }
}
