package io.lorrerel.common;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Receives the member query result for a login id. Once it yields a member id, that id is stored
 * and sign-in continues with the stored password and this login id. A login id without a member
 * is reported as error 3.
 */
class SignInCallback implements ResultCallback<MemberQuery.Data> {

    final LorreRel lorreRel;
    final ErrorCallback errorCallback;
    final Activity activity;
    final String loginId;

    SignInCallback(
            LorreRel lorreRel,
            ErrorCallback errorCallback,
            Activity activity,
            String loginId) {
        this.lorreRel = lorreRel;
        this.errorCallback = errorCallback;
        this.activity = activity;
        this.loginId = loginId;
    }

    @Override
    public void onSuccess(MemberQuery.Data signInMethodResResult) {


        if (signInMethodResResult != null &&
                signInMethodResResult.result() != null &&
                signInMethodResResult.result().member() != null &&
                !TextUtils.isEmpty(signInMethodResResult.result().member().id())) {

            String memberId = LorreRelUtils.getGraphQLId(signInMethodResResult.result().member().id());

            // The raw id can be non-empty while the id taken from it is empty. That case is
            // reported as error 3 and sign-in stops.
            if (TextUtils.isEmpty(memberId)) {
                onFailure(new LorreRelError(3, "memberid is empty."));
                return;
            }
            // The member id is saved before sign-in continues, so it stays set even if that
            // sign-in later fails.
            lorreRel.setting.setMemberId(memberId);
            // Member id resolved; continue with sign-in.
            lorreRel.signIn(activity,
                    "",
                    "",
                    loginId,
                    lorreRel.getPassword(),
                    "",
                    new SignInResultCallback(this));
        } else {
            onFailure(new LorreRelError(3, "memberid is empty."));
        }

    }

    @Override
    public void onFailure(LorreRelError lorreRelError) {
        // errorCallback may be null here; the failure is then dropped.
        if (errorCallback != null) {
            errorCallback.onFailure(lorreRelError);
        }
    }

}
