/* Stand-in for the game SDK's core (com.a602.game602sdk.Game602Sdk), which can't be had here: it only logs what it got. */
package com.a602.game602sdk;

import android.util.Log;

public class Game602Sdk {
    private static Game602Sdk instance;

    public static synchronized Game602Sdk getIntence() {
        if (instance == null) {
            instance = new Game602Sdk();
        }
        return instance;
    }

    public void setAction(int action) {
        Log.i("Game602Sdk", "setAction " + action);
    }

    public void callRealNameVertify() {
        Log.i("Game602Sdk", "callRealNameVertify");
    }
}
