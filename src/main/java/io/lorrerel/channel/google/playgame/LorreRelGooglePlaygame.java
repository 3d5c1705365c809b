/*
 * Connects the LorreRel channel interface to Google Play Games by initializing the Play Games SDK,
 * signing the player in, and passing leaderboard and achievement calls on to the Play Games
 * clients. Login is a chain of asynchronous tasks: a Play services availability check, sign-in, an
 * authentication check, loading the current player, then a request for a server auth code. Each
 * step reports failure to the stored login listener, and only the last step reports success.
 * Player details and the auth code collect in playerMap, which doValidLogin and doLocalUser read
 * later. Leaderboard and achievement calls do nothing until playersClient is set, either by doInit
 * or during login.
 */
package io.lorrerel.channel.google.playgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;

import io.lorrerel.channel.LorreRelChannelGPGInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.ErrorCallback;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class LorreRelGooglePlaygame implements LorreRelChannelGPGInterface {
    /**
     * Request code given to the Play services error dialog; doActivityResult matches it so it can
     * take that dialog's result.
     */
    private static final int REQCODE_ERRDIALOG = 49760;
    /**
     * Request code used when launching the leaderboard and achievement screens; nothing in this
     * class acts on their results.
     */
    private static final int REQUEST_CODE_NOTUSE = 9917;
    /**
     * Listener from the most recent doLogin; every async login callback and the error-dialog
     * handling report to it, and each new doLogin replaces it.
     */
    private LorreRelChannelListener mLoginListener;
    /**
     * Kept so that a resolved error dialog can call doLogin again with the caller's original
     * request code.
     */
    private int mRequestCode;

    /**
     * Player fields stored under string keys, plus the server auth code under "token"; entries are
     * only added or overwritten here, never removed.
     */
    private Map<String, Object> playerMap = new HashMap<>();
    /**
     * Created in doInit, or lazily by getGamesSignInClient if doInit was not called first.
     */
    private GamesSignInClient gamesSignInClient;
    private PlayersClient playersClient;

    /**
     * Needs LorreRel to already hold an application context, because the version string is read
     * from resources here.
     */
    public LorreRelGooglePlaygame() {
        Context context = LorreRel.getInstance().getApplicationContext();
        String version = context.getResources().getString(R.string.lorrerel_channelgoogleplaygame_version);
        Log.i("version", "LorreRelGooglePlaygame : " + version);
    }

    /**
     * A user-resolvable status shows Google's dialog with REQCODE_ERRDIALOG, so its outcome comes
     * back through doActivityResult, while cancelling the dialog reports onCancel directly. Any
     * other status fails at once, with the numeric status appended to the message.
     */
    private void handleGooglePlayServicesError(Activity activity, GoogleApiAvailability ava, int code) {
        if(ava.isUserResolvableError(code)) {
            LorreRelLog.d("getErrorDialog");
            Dialog errDlg = ava.getErrorDialog(activity, code, REQCODE_ERRDIALOG, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if(mLoginListener != null) {
                        mLoginListener.onCancel();
                    }
                }
            });

            errDlg.show();
        } else {
            if(mLoginListener != null) {
                mLoginListener.onFailure(new LorreRelError(0, "This is a device that can not log in to Google. " + code));
            }
        }
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");
        PlayGamesSdk.initialize(activity);

        // Set the players client.
        playersClient = PlayGames.getPlayersClient(activity);
        gamesSignInClient = PlayGames.getGamesSignInClient(activity);

        // If resource not set
        if (TextUtils.isEmpty(activity.getResources().getString(R.string.default_web_client_id))) {
            LorreRel.getInstance().safetyToast("LorreRelGooglePlaygame initialization failed. Please apply the google-services.json file to your project.");
            return;
        }

        // If resource not set
        if (TextUtils.isEmpty(activity.getResources().getString(R.string.lorrerel_gpg_id))) {
            LorreRel.getInstance().safetyToast("LorreRelGooglePlaygame initialization failed. Please input the ID of GPG in build.gradle.");
            return;
        }
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        LorreRelLog.d("doValidLogin");
        return playerMap.get("token") != null;
    }

    @Override
    public void doLogin(Activity activity, int requestCode, LorreRelChannelListener loginListener) {
        LorreRelLog.d("doLogin - " + requestCode);
        mRequestCode = requestCode;
        mLoginListener = loginListener;

        try {
            // Availability is checked first; on any status other than SUCCESS, sign-in is never
            // attempted and handleGooglePlayServicesError decides between a dialog and a failure.
            final GoogleApiAvailability ava = GoogleApiAvailability.getInstance();
            int result = ava.isGooglePlayServicesAvailable(activity);
            LorreRelLog.d("isGooglePlayServicesAvailable - " + result);
            if(result != ConnectionResult.SUCCESS) {
                handleGooglePlayServicesError(activity, ava, result);
                return;
            }

            // Reuses the client from doInit, or creates one if it is still null.
            final GamesSignInClient client = getGamesSignInClient(activity);
            client.signIn().addOnCompleteListener(signInTask -> {
                if (signInTask.isSuccessful()) {
                    // Continue with the sign-in flow.
                    client.isAuthenticated().addOnCompleteListener(authCodeTask -> {
                        // Both conditions are required: a task that completes but reports
                        // isAuthenticated false is treated as a failure, just like a failed task.
                        boolean isSuccessful = authCodeTask.isSuccessful() && authCodeTask.getResult().isAuthenticated();
                        if (isSuccessful) {
                            getCurrentPlayer(activity);
                        } else {
                            // Fail to authenticate with Google games
                            mLoginListener.onFailure(new LorreRelError(0, "Authentication failed"));
                        }
                    });
                } else {
                    LorreRelLog.e("signIn failed: " + signInTask.getException());
                    mLoginListener.onFailure(new LorreRelError(0, signInTask.getException().getMessage()));
                }
            });
        } catch (Exception e) {
            LorreRelLog.e("Google Playgame something wrong.", e);
            mLoginListener.onFailure(new LorreRelError(0, e.getMessage()));
        }
    }

    @Override
    public void doLogout(Activity activity, ErrorCallback callbacks) {
        LorreRelLog.d("doLogout");

        if(callbacks != null) {
            callbacks.onSuccess("");
        }
    }

    @Override
    public void doUnregister(Activity activity, ErrorCallback callbacks) {
        LorreRelLog.d("doUnregister");
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.d("onActivityResult - requestCode : " + requestCode + ", resultCode : " + resultCode);

        // Consumes the result of the Play services error dialog so the caller does not route it
        // elsewhere. A resolved error starts the login again; otherwise the login is cancelled.
        if(requestCode == REQCODE_ERRDIALOG) {
            if(resultCode == Activity.RESULT_OK) {
                doLogin(activity, mRequestCode, mLoginListener);
            } else if(mLoginListener != null) {
                mLoginListener.onCancel();
            }
            return true;
        }

        // Returns true for the request code computed from the GOOGLEPLAY ordinal and false for any
        // other code; resultCode and data are not read on this path.
        if(requestCode != LorreRelChannelType.GOOGLEPLAY.ordinal() + 39720) {
            return false;
        }

        return true;
    }

    @Override
    public void doLeaderboard(Activity activity) {
        LorreRelLog.v("showLeaderBoard");

        if(activity != null) {
            try{
                if(playersClient != null) {
                    PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, REQUEST_CODE_NOTUSE);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LorreRelLog.e("showLeaderBoard onFailure", e);
                        }
                    });
                }
            } catch (Exception e) {
                LorreRelLog.e("doLeaderboard exception", e);
            }
        }
    }

    @Override
    public void doLeaderboardSubmitScore(Activity activity, String leaderboardId, int score) {
        LorreRelLog.v("leaderboardSubmitScore - " + leaderboardId + ", " + score);

        if(activity != null) {
            try {
                if(playersClient != null) {
                    // The returned result is not observed, so a rejected score gives no feedback
                    // to the caller.
                    PlayGames.getLeaderboardsClient(activity).submitScore(leaderboardId, score);
                }
            } catch (Exception e) {
                LorreRelLog.e("doLeaderboardSubmitScore exception", e);
            }
        }
    }

    @Override
    public void doAchievement(Activity activity) {
        LorreRelLog.d("doAcheivementList");
        if(activity != null) {
            try {
                if(playersClient != null) {
                    PlayGames.getAchievementsClient(activity).getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, REQUEST_CODE_NOTUSE);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LorreRelLog.e("showAchievement onFailure", e);
                        }
                    });
                }
            }
            catch (Exception e) {
                LorreRelLog.e("doAchievement exception", e);
            }
        }
    }

    @Override
    public void doAchievementIncrement(Activity activity, String achievementId, int step) {
        LorreRelLog.v("showLeaderBoard - " + achievementId + ", " + step);

        if(activity != null) {
            try {
                if(!TextUtils.isEmpty(achievementId)) {
                    if(playersClient != null) {
                        PlayGames.getAchievementsClient(activity).increment(achievementId, step);
                    }
                }
            } catch (Exception e) {
                LorreRelLog.e("doAchievementIncrement exception", e);
            }
        }
    }

    @Override
    public void doAchievementUnlock(Activity activity, String achievementId) {
        LorreRelLog.v("achievementUnlock - " + achievementId);

        if(activity != null) {
            try {
                if(!TextUtils.isEmpty(achievementId)) {
                    if(playersClient != null) {
                        PlayGames.getAchievementsClient(activity).unlock(achievementId);
                    }
                }
            } catch (Exception e) {
                LorreRelLog.e("doAchievementUnlock exception", e);
            }
        }
    }

    @Override
    public void doLoadAchievements(Activity activity, LorreRelChannelListener listener) {
        LorreRelLog.v("loadAchievements");

        if(activity != null) {
            try {
                if(playersClient != null) {
                    PlayGames.getAchievementsClient(activity).load(false)
                    .addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
                        @Override
                        public void onSuccess(AnnotatedData<AchievementBuffer> annotatedData) {
                            JSONObject json = new JSONObject();
                            AchievementBuffer buf = annotatedData.get();
                            // A null buffer yields a size of 0, and the result is then an empty
                            // LorreRelAchievementInfo.
                            int bufSize = buf != null ? buf.getCount() : 0;
                            LorreRelLog.d("bufSize - " + bufSize);

                            LorreRelAchievementInfo achievement = new LorreRelAchievementInfo();
                            // Only unlocked achievements are added, so locked ones are absent
                            // rather than stored as false; for example, a buffer holding A
                            // unlocked, B locked and C unlocked yields entries for A and C only.
                            for(int i=0; i<bufSize; i++) {
                                Achievement item = buf.get(i);
                                LorreRelLog.d("ach - " + item.getAchievementId());

                                String id = item.getAchievementId();
                                // State 0 means the achievement is unlocked
                                boolean isUnlock = item.getState() == Achievement.STATE_UNLOCKED;

                                LorreRelLog.d("id = " + id + ", unclocked = " + isUnlock + ", status = " + item.getState() );
                                if(isUnlock) {
                                    achievement.add(id, isUnlock);
                                }
                            }
                            // Released only after the loop, because Achievement items taken from
                            // the buffer must not be used after release.
                            if(buf != null) {
                                buf.release();
                            }

                            if(listener != null)
                                listener.onSuccess(achievement);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if(listener != null) {
                                // The async failure and the synchronous catch below both report
                                // code 2010, so callers cannot tell them apart by code.
                                listener.onFailure(new LorreRelError(2010, e.getMessage()));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LorreRelLog.e("doLoadAchievements exception", e);
                if(listener != null)
                    listener.onFailure(new LorreRelError(2010, "something wrong!"));
            }
        }
    }

    @Override
    public void doLocalUser(Activity activity, ErrorCallback callbacks) {
        LorreRelLog.d("doLocalUser");

        if(callbacks == null) {
            return;
        }

        if(playerMap != null && playerMap.get("id") != null) {
            LorreRelUserInfo user = new LorreRelUserInfo((String) playerMap.get("id"), (String) playerMap.get("displayName"), Objects.toString(playerMap.get("iconImageUri"), ""), "", (String) playerMap.get("token"));
            callbacks.onSuccess(user);
        } else {
            // Code 2000 is returned whenever no player id has been stored yet.
            callbacks.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
        }
    }

    /**
     * Player details are stored by getUserInfo before the server auth code is requested. If that
     * request fails, playerMap holds an id but no token, so doLocalUser succeeds while
     * doValidLogin returns false.
     */
    private void getCurrentPlayer(Activity activity) {
        final PlayersClient playersClient = getPlayersClient(activity);
        final GamesSignInClient tGamesSignInClient = getGamesSignInClient(activity);
        playersClient.getCurrentPlayer()
                .addOnSuccessListener(player -> {
                    if (player != null) {
                        getUserInfo(player);

                        // The second argument is forceRefreshToken; false lets Play Games return
                        // an existing auth code instead of forcing a new consent.
                        tGamesSignInClient.requestServerSideAccess(activity.getString(R.string.default_web_client_id), false)
                                .addOnSuccessListener(serverAuthCode -> {
                                    playerMap.put("token", serverAuthCode);
                                    // Success carries an empty string; callers obtain the player
                                    // data afterwards through doLocalUser.
                                    mLoginListener.onSuccess("");
                                })
                                .addOnFailureListener(e -> {
                                    LorreRelLog.e("Server side access failed: ", e);
                                    mLoginListener.onFailure(new LorreRelError(0, e.getMessage()));
                                });
                    } else {
                        // A successful task with a null player is still reported as a login
                        // failure.
                        mLoginListener.onFailure(new LorreRelError(0, "Player is null"));
                    }
                })
                .addOnFailureListener(e -> {
                    LorreRelLog.e("getCurrentPlayer failed: ", e);
                    // Fail to get current player
                    mLoginListener.onFailure(new LorreRelError(0, e.getMessage()));
                });
    }

    /**
     * Copies Player fields into playerMap. Level info goes into a nested map that stays empty when
     * getLevelInfo is null, and Uri values are stored as Uri objects, so readers must convert
     * them, as doLocalUser does with Objects.toString.
     */
    private void getUserInfo(Player player) {
        playerMap.put("id", player.getPlayerId());
        playerMap.put("displayName", player.getDisplayName());
        Map<String, Object> levelInfoMap = new HashMap<>();
        if (player.getLevelInfo() != null) {
            levelInfoMap.put("nextLevel", player.getLevelInfo().getNextLevel());
            levelInfoMap.put("isMaxLevel", player.getLevelInfo().isMaxLevel());
            levelInfoMap.put("currentLevel", player.getLevelInfo().getCurrentLevel());
        }
        playerMap.put("levelInfo", levelInfoMap);
        playerMap.put("relationshipInfo", player.getRelationshipInfo());
        playerMap.put("currentPlayerInfo", player.getCurrentPlayerInfo());
        playerMap.put("bannerImageLandscapeUri", player.getBannerImageLandscapeUri());
        playerMap.put("bannerImagePortraitUri", player.getBannerImagePortraitUri());
        playerMap.put("hiResImageUri", player.getHiResImageUri());
        playerMap.put("iconImageUri", player.getIconImageUri());
        playerMap.put("retrievedTimestamp", player.getRetrievedTimestamp());
        playerMap.put("title", player.getTitle());
    }

    /**
     * Lazy getter: the first call creates the client from this activity, and later calls return
     * that same instance even if a different activity is passed.
     */
    private GamesSignInClient getGamesSignInClient(Activity activity) {
        if (gamesSignInClient == null) {
            gamesSignInClient = PlayGames.getGamesSignInClient(activity);
        }
        return gamesSignInClient;
    }

    /**
     * Same lazy pattern as getGamesSignInClient; setting playersClient here also enables the
     * leaderboard and achievement methods, which check it for null.
     */
    private PlayersClient getPlayersClient(Activity activity) {
        if (playersClient == null) {
            playersClient = PlayGames.getPlayersClient(activity);
        }
        return playersClient;
    }
}
