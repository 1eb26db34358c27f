// Replaces the maker's SDK request under its old name: a RequestBuilder whose replies are HttpResponses.
package framework.lib.http.client;

import android.content.Context;

import lite.kit.http.request.RequestBuilder;
import lite.kit.http.request.Response;

public class HttpRequest extends RequestBuilder {
    public HttpRequest(Context context, String baseUrl) {
        super(context, baseUrl);
    }

    public void putField(String name, String value) {
        addHeader(name, value);
    }

    public HttpResponse execute() {
        return (HttpResponse) get();
    }

    @Override
    protected Response respond(int statusCode, Object body) {
        return new HttpResponse(statusCode, body);
    }
}
