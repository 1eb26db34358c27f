// Replaces the maker's SDK reply under its old name.
package framework.lib.http.client;

import lite.kit.http.request.Response;

public class HttpResponse extends Response {
    public HttpResponse(int statusCode, Object body) {
        super(statusCode, body);
    }
}
