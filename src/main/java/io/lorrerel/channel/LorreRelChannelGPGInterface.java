/*
 * Declares what a Play Games channel offers the game: init, login and logout, unregistering,
 * passing activity results through, leaderboards, achievements and the local user. Calls that
 * answer later take an ErrorCallback or a LorreRelChannelListener; the rest return nothing or a
 * boolean.
 */
package io.lorrerel.channel;

import android.app.Activity;
import android.content.Intent;

import io.lorrerel.common.ErrorCallback;

public interface LorreRelChannelGPGInterface {

    void doInit(Activity activity);

    boolean doValidLogin(Activity activity);

    void doLogin(Activity activity, int requestCode, LorreRelChannelListener loginListener);

    void doLogout(Activity activity, ErrorCallback callbacks);

    void doUnregister(Activity activity, ErrorCallback callbacks);

    boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void doLeaderboard(Activity activity);

    void doLeaderboardSubmitScore(Activity activity, String leaderboardId, int score);

    void doAchievement(Activity activity);

    void doAchievementIncrement(Activity activity, String achievementId, int step);

    void doAchievementUnlock(Activity activity, String achievementId);

    void doLoadAchievements(Activity activity, LorreRelChannelListener listener);

    void doLocalUser(Activity activity, ErrorCallback callbacks);
}
