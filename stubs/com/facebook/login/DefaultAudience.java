// Stand-in for the Facebook SDK's sign-in audience.
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
