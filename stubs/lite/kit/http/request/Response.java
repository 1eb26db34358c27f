// Replaces the maker's SDK request layer: a reply's status code and parsed body.
package lite.kit.http.request;

public class Response {
    private final int statusCode;
    private final Object body;

    public Response(int statusCode, Object body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public Object getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
