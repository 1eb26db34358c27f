// Stand-in for the maker's ad SDK: the listener its loaders report to.
package b.b.a.e.c;

import org.json.JSONObject;

public interface b_2 {
    /** Clicked. */
    void a(b.b.a.e.d.b_2 ad);

    /** Closed. */
    void b();

    /** Loaded. */
    void c(b.b.a.e.d.b_2 ad);

    /** Rewarded. */
    void a();

    void c();

    void a(b.b.a.e.d.b_2 ad, int code, JSONObject data);

    void b(b.b.a.e.d.b_2 ad);

    /** A native ad loaded. */
    void a(b.b.a.e.a.a_2 nativeAd);

    void a(int errorCode, String code, String message);

    /** Failed to load. */
    void a(int errorCode);
}
