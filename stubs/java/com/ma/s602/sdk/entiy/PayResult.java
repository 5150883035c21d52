/* Stand-in for the game SDK com.ma.s602.sdk (a sign-in and billing service that can't be had here). */
package com.ma.s602.sdk.entiy;

import com.ma.s602.sdk.common.S6Result;

public class PayResult extends S6Result {

    public PayResult(int code) {
        super(code);
    }
}
