/*
 * Keeps a single Socket.IO chat connection and relays messages in both directions. setup builds a
 * websocket-only socket whose query carries the auth token, project id and store, registers
 * logging handlers and a "message" handler, and then connects. join and leave emit subscribe and
 * unsubscribe with a {"channel": name} payload, and send emits a Gson-serialized
 * LorreRelChatMessage under "message". Incoming "message" events are parsed back with the same
 * Gson and handed to the ChatListener set through setListener. Until setup has run, socket is
 * null, so start, join, leave and send have no effect.
 */
package io.lorrerel.common;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelChat {

    private final String EVENT_JOIN = "subscribe";
    private final String EVENT_LEAVE = "unsubscribe";

    /**
     * getInstance hands out this shared instance, but the constructor is public, so other
     * instances with their own socket can still be made.
     */
    private static final LorreRelChat ourInstance = new LorreRelChat();
    /**
     * Replaced on each setup run; join, leave and send all require it to be non-null and
     * connected.
     */
    private Socket socket;
    /**
     * Read on the socket's event thread when a "message" arrives; while it is null, incoming
     * messages are logged and dropped.
     */
    private ChatListener listener;

    private String BASE_URL = "";
    /**
     * One Gson instance serves both directions: send serializes with it and the "message" handler
     * parses with it.
     */
    private Gson gson = new Gson();

    public static LorreRelChat getInstance() {
        return ourInstance;
    }

    public LorreRelChat() {
    }

    private void doConnect() {
        LorreRelLog.d("doConnect");
        // Returns without acting both when no socket has been built and when it is already
        // connected, so calling start twice does not open a second connection.
        if (socket == null || socket.connected()) {
            LorreRelLog.i("socket was not initiailized. ignored");
            return;
        }
        socket.connect();
    }

    /**
     * Can be called before the first setup; it then only logs. A socket that is not connected is
     * closed too, so one that is still connecting or reconnecting stops retrying.
     */
    private void doDisconnect() {
        LorreRelLog.d("doDisconnect");

        if (socket == null) {
            LorreRelLog.i("socket was not initiailized. ignored");
            return;
        }

        socket.disconnect();
    }

    public boolean join(String channelName) {
        LorreRelLog.d("join");

        // The connectivity check runs before argument checks, so with no network even an invalid
        // channel name yields false with only the network warning.
        if(!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
            LorreRelLog.w("Your network connection is poor");
            return false;
        }

        if (TextUtils.isEmpty(channelName)) {
            LorreRelLog.d("channel is empty");
            return false;
        }

        int length = 4;
        int length_max = 256;
        // Accepts 4 to 256 characters from letters, digits, '-' and '_'; for example "room_01"
        // passes, while "abc" (too short) and "room 1" (space) fail.
        String regexStr = "(^[a-zA-Z0-9-_]{"+ length +","+length_max+"}$)";

        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(channelName);
        boolean matches = matcher.matches();

        if (!matches) {
            LorreRelLog.d("invalid format. " + regexStr);
            return false;
        }

        if (socket == null || !socket.connected()) {
            LorreRelLog.w("socket is wrong");
            return false;
        }
        // A true result means every check passed and the emit was reached; it says nothing about
        // whether the server accepted the subscription.
        try {
            JSONObject json = new JSONObject();
            json.put("channel", channelName);
            socket.emit(EVENT_JOIN, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike join, no format check is applied to the channel name here, only the emptiness check.
     */
    public boolean leave(String channelName) {
        LorreRelLog.d("leave");

        if(!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
            LorreRelLog.w("Your network connection is poor");
            return false;
        }

        if (TextUtils.isEmpty(channelName)) {
            LorreRelLog.d("channel is empty");
            return false;
        }

        if (socket == null || !socket.connected()) {
            LorreRelLog.w("socket is wrong");
            return false;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("channel", channelName);
            socket.emit(EVENT_LEAVE, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean send(LorreRelChatMessage msg) {
        LorreRelLog.d("send");

        if(!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
            LorreRelLog.w("Your network connection is poor");
            return false;
        }

        if (msg == null) {
            LorreRelLog.d("message is null");
            return false;
        }

        if (socket == null || !socket.connected()) {
            LorreRelLog.w("socket is wrong");
            return  false;
        }

        try {
            // The Gson string is parsed back into a JSONObject so Socket.IO sends a JSON object
            // rather than a quoted string.
            JSONObject json = new JSONObject(gson.toJson(msg));

            // This is the same event name the "message" handler in setup listens on.
            socket.emit("message", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    public void setListener(ChatListener listener) {
        LorreRelLog.d("setListener");
        this.listener = LorreRelUtils.checkNotNull(listener);
    }

    /**
     * Can be run again. The previous socket is closed first, and a new one is built with
     * the token current at this moment.
     */
    void setup(String projectId, String store, String url) {
        // The token is left out of both log lines here; it appears only in opts.query.
        LorreRelLog.d("setup - " + projectId + ", " + store + ", " + url);

        if (TextUtils.isEmpty(url)) {
            BASE_URL = "https://soc.lorrerel.ntruss.com";
        } else {
            BASE_URL = url;
        }

        LorreRelLog.d("LorreRelChat init - " + BASE_URL);

        try {
            // The old socket is closed before the field is overwritten; without this it would keep
            // connecting or reconnecting with nothing left referring to it.
            doDisconnect();

            IO.Options opts = new IO.Options();
            // forceNew gives this socket its own Manager, so it shares no connection with the
            // socket it replaces.
            opts.forceNew = true;
            // Reconnection waits start at 30 s and back off to at most 120 s between attempts.
            opts.reconnectionDelay = 30000;
            opts.reconnectionDelayMax = 120000;
            // Websocket only, with no HTTP long-polling fallback.
            opts.transports = new String[]{"websocket"};
            opts.query = "auth_token=" + LorreRel.getInstance().getToken() + "&projectId=" + projectId + "&platform=android&store=" + store;

            LorreRelLog.d("LorreRelChat query - projectId=" + projectId + "&platform=android&store=" + store);

            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // These are static defaults for IO, so they also apply to any later socket built
            // through IO without its own factories.
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
            IO.setDefaultOkHttpCallFactory(okHttpClient);
            opts.callFactory = okHttpClient;
            opts.webSocketFactory = okHttpClient;

            socket = IO.socket(BASE_URL, opts);

            // All handlers are registered before doConnect runs at the end, so early connect or
            // error events are not missed.
            socket
                    .on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("connect - " + socket.id());
                        }
                    })
                    .on(Socket.EVENT_CONNECTING, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("connecting");
                        }
                    })
                    .on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            // The try covers events fired with no arguments; reading args[0] would
                            // throw, and such an event is simply not logged.
                            try {
                                if (args[0] != null) {
                                    LorreRelLog.i("disconnect - " + args[0]);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            try {
                                if (args[0] != null) {
                                    LorreRelLog.i("connect_error - " + args[0]);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("connect_timeout");
                        }
                    })
                    .on(Socket.EVENT_RECONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("reconnect");
                        }
                    })
                    .on(Socket.EVENT_RECONNECT_ERROR, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            try {
                                if (args[0] != null) {
                                    LorreRelLog.i("reconnect_error - " + args[0]);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .on(Socket.EVENT_RECONNECT_FAILED, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("reconnect_failed");
                        }
                    })
                    .on(Socket.EVENT_RECONNECT_ATTEMPT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("reconnect_attempt");
                        }
                    })
                    .on(Socket.EVENT_RECONNECTING, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("reconnecting");
                        }
                    })
                    .on(Socket.EVENT_PING, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("ping");
                        }
                    })
                    .on(Socket.EVENT_PONG, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            LorreRelLog.d("pong");
                        }
                    })
                    .on(Socket.EVENT_ERROR, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            try {
                                if (args[0] != null) {
                                    LorreRelLog.i("socket error - " + args[0]);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .on("message", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            try {
                                if (args[0] != null) {
                                    // The payload must be a JSONObject whose "message" field holds
                                    // the chat message; a failed cast or a missing field throws
                                    // and ends in the log call below.
                                    JSONObject obj = (JSONObject) args[0];
                                    LorreRelLog.d("message - " + obj.toString());
                                    if (listener != null) {
                                        listener.onMessage(gson.fromJson(obj.opt("message").toString(), LorreRelChatMessage.class));
                                    }
                                }
                            } catch (Exception e) {
                                LorreRelLog.e("receive message convert failed", e);
                            }
                        }
                    });

            doConnect();
        } catch (Exception e) {
            // If building fails, socket keeps the socket it held before, which was already
            // disconnected above.
            LorreRelLog.e("socket init failed", e);
        }
    }

    public void start() {
        // Only reconnects the socket from the last setup; it does not rebuild it with a fresh
        // token.
        doConnect();
    }

    public void stop() {
        doDisconnect();
    }
}
