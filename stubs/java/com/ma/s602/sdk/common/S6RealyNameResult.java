/* Stand-in for the game SDK com.ma.s602.sdk (a sign-in and billing service that can't be had here). */
package com.ma.s602.sdk.common;

public class S6RealyNameResult extends S6Result {

    public S6RealyNameResult(int code) {
        super(code);
    }
}
