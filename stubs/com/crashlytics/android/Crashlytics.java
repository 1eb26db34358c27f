// Stand-in for the Crashlytics kit: nothing is collected or sent.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}
