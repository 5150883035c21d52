/* Stand-in for the game SDK com.ma.s602.sdk (a sign-in and billing service that can't be had here). */
package com.ma.s602.sdk.common;

public enum S6SubmitType {
    LOGIN_GAME, CREATE_ROLE, UPLEVEL_ROLE
}
