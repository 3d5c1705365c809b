/*
 * Builds an OkHttp request from a base URL plus a path, lets subclasses add headers, and sends it
 * asynchronously. The answer reaches an ErrorCallback on an OkHttp dispatcher thread, not the
 * caller's thread.
 */
package io.lorrerel.common;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a request to one server with OkHttp and reports the answer's body, or a LorreRelError
 * with the HTTP status (-1 when no answer came).
 */
public class RestfulRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by every instance, so all requests share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String baseUrl;
    private final boolean useCached;

    public RestfulRequest(String strBaseUrl, boolean useCached) {
        this.baseUrl = strBaseUrl;
        this.useCached = useCached;
    }

    //override at child if needs to add header fields
    protected void appendHeader(Request.Builder builder, String verb, String uri) {
    }

    public void request(String verb, String uri, String body, final ErrorCallback<String> callback) {
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + uri)
                .method(verb, body != null ? RequestBody.create(JSON, body) : null);
        // FORCE_NETWORK makes OkHttp skip any cached response when caching is off.
        if (!useCached) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        // Runs after the URL, verb and body are set, so a subclass can base headers on the final
        // request.
        appendHeader(builder, verb, uri);

        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a request that got no HTTP answer, such as a refused connection; the
                // message comes from the IOException.
                callback.onFailure(new LorreRelError(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here and used for either outcome;
                // a non-2xx status sends it as the error text with the code.
                String text = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(new LorreRelError(response.code(), text));
                }
            }
        });
    }
}
