/*
 * Holds the SDK's process-wide state in one eagerly created instance and runs its backend calls.
 * setup must come first: it stores the application context, project and URLs and creates the
 * settings and device info that later calls read. Calls made before setup meet null fields.
 * signInByLoginId looks the member up with a GraphQL query and hands the answer to SignInCallback.
 * A successful signIn stores the token and starts chat, and doPurchase reports purchases with the
 * stored member id.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okio.ByteString;

/**
 * The SDK's entry point. The game calls setup once; the SDK's classes then read the context,
 * settings and sign-in state from here.
 */
public class LorreRel {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final LorreRel ourInstance = new LorreRel();

    /**
     * Package-private so other SDK classes can reach the settings directly; null until setup.
     */
    LorreRelSetting setting;
    private Context context;
    private LorreRelDeviceInfo deviceInfo;
    private String projectId;
    private String serverUrl;
    private String chatUrl;
    private String store;
    private boolean sandbox;
    /**
     * Set only when signIn succeeds; null before that.
     */
    private String token;

    public static LorreRel getInstance() {
        return ourInstance;
    }

    /**
     * serverUrl is the backend's base URL, chatUrl the chat server's (empty for the default host),
     * store the store's name as the chat server knows it.
     */
    public void setup(Context context, String projectId, String serverUrl, String chatUrl, String store, boolean sandbox) {
        // Keeping the application context rather than the one passed in means the SDK does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        this.projectId = projectId;
        this.serverUrl = serverUrl;
        this.chatUrl = chatUrl;
        this.store = store;
        this.sandbox = sandbox;
        setting = new LorreRelSetting(this.context);
        deviceInfo = new LorreRelDeviceInfo(this.context);
        LorreRelLog.initialize();
        LorreRelLog.d("setup - " + projectId + ", " + serverUrl);
    }

    public Context getApplicationContext() {
        return context;
    }

    public LorreRelDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return setting.getPassword();
    }

    /**
     * Shows a toast from any thread.
     */
    public void safetyToast(final String message) {
        // Toasts must be shown from the main thread, so the message is posted to the main looper
        // and shows once that thread runs it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Finds the member of a login id on the backend and signs in as that member with the stored
     * password. The callback hears the token, or why it failed.
     */
    public void signInByLoginId(Activity activity, String loginId, ErrorCallback<String> callback) {
        // A null projectId (setup not yet run) or a null loginId throws here, from MemberQuery's
        // checks.
        final MemberQuery query = new MemberQuery(projectId, loginId);
        final SignInCallback signInCallback = new SignInCallback(this, callback, activity, loginId);
        // The composed query goes as a UTF-8 string in a POST to /graphql on serverUrl; the
        // response string is turned back into bytes for Apollo to parse.
        new RestfulRequest(serverUrl, false).request("POST", "/graphql", query.composeRequestBody().utf8(), new ErrorCallback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    // The parsed Data, which can be null when the response carries none, goes to
                    // SignInCallback as is.
                    signInCallback.onSuccess(query.parse(ByteString.encodeUtf8(body)).getData());
                } catch (IOException e) {
                    // A parse failure reaches the caller as error code -1 with the exception's
                    // message.
                    signInCallback.onFailure(new LorreRelError(-1, e.getMessage()));
                }
            }

            @Override
            public void onFailure(LorreRelError error) {
                signInCallback.onFailure(error);
            }
        });
    }

    /**
     * Signs in on the backend. On success the token is kept and chat is set up with it.
     */
    public void signIn(Activity activity, String channel, String channelToken, String loginId, String password, String pushToken, final ResultCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("projectId", projectId);
        // An empty string when no member id has been stored yet.
        body.addProperty("memberId", setting.getMemberId());
        body.addProperty("channel", channel);
        body.addProperty("channelToken", channelToken);
        body.addProperty("loginId", loginId);
        body.addProperty("password", password);
        body.addProperty("pushToken", pushToken);
        new RestfulRequest(serverUrl, false).request("POST", "/signin", body.toString(), new ErrorCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The response must be a JSON object with a string token. The token is stored
                // before chat setup and before the caller hears of it, so getToken already returns
                // it inside the callback.
                token = JsonParser.parseString(response).getAsJsonObject().get("token").getAsString();
                // Chat gets the project, store name and chat URL saved by setup.
                LorreRelChat.getInstance().setup(projectId, store, chatUrl);
                callback.onSuccess(token);
            }

            @Override
            public void onFailure(LorreRelError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Reports a store purchase to the backend, which provides the item once per order id.
     */
    public void doPurchase(StoreType storeType, String uniqueId, String signature, String productId, String receipt, String payload, String currency, double price, int quantity, String orderId, ErrorCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("projectId", projectId);
        body.addProperty("memberId", setting.getMemberId());
        // Sent as the enum constant's name.
        body.addProperty("store", storeType.name());
        body.addProperty("uniqueId", uniqueId);
        body.addProperty("signature", signature);
        body.addProperty("productId", productId);
        body.addProperty("receipt", receipt);
        body.addProperty("payload", payload);
        body.addProperty("currency", currency);
        body.addProperty("price", price);
        body.addProperty("quantity", quantity);
        body.addProperty("orderId", orderId);
        // The caller's callback gets the raw response body, or the error, unchanged.
        new RestfulRequest(serverUrl, false).request("POST", "/purchase", body.toString(), callback);
    }
}
