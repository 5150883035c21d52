/* Stand-in for the game SDK com.ma.s602.sdk (a sign-in and billing service that can't be had here). */
package com.ma.s602.sdk.common;

public class S6RealyNameResult {
    private final int code;

    public S6RealyNameResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
