// Replaces the maker's SDK request layer: builds one request and sends it through OkHttp.
package lite.kit.http.request;

import android.content.Context;

import common.core.net.ServerConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    protected final Context context;
    private final String baseUrl;
    private String path = "";
    private StringParser parser;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> queryParams = new LinkedHashMap<>();

    public RequestBuilder(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    public void setParser(StringParser parser) {
        this.parser = parser;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addParam(String name, Object value) {
        params.put(name, value);
    }

    public void addJsonParam(String name, JSONObject value) {
        params.put(name, value);
    }

    /** A parameter that stays in the URL's query, also for a post. */
    public void addQueryParam(String name, String value) {
        queryParams.put(name, value);
    }

    /** Sends the params as the URL's query. */
    public Response get() {
        HttpUrl.Builder url = url().newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return send(new Request.Builder().url(url.build()).get());
    }

    /** Sends the params as one JSON object body. */
    public Response post() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                json.put(param.getKey(), param.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return send(new Request.Builder().url(url()).post(body));
    }

    /** Sends the params form-encoded. */
    public Response postForm() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return send(new Request.Builder().url(url()).post(form.build()));
    }

    /** The reply object; HttpRequest makes its own type. */
    protected Response respond(int statusCode, Object body) {
        return new Response(statusCode, body);
    }

    private HttpUrl url() {
        String base = ServerConfig.resolve(baseUrl).replaceAll("/+$", "");
        HttpUrl.Builder url = HttpUrl.get(base + "/" + path.replaceAll("^/+", "")).newBuilder();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return url.build();
    }

    /** Null when the server can't be reached; no retry. */
    private Response send(Request.Builder request) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        try (okhttp3.Response reply = CLIENT.newCall(request.build()).execute()) {
            String text = reply.body() == null ? null : reply.body().string();
            return respond(reply.code(), parser == null ? text : parser.parse(text));
        } catch (IOException e) {
            return null;
        }
    }
}
