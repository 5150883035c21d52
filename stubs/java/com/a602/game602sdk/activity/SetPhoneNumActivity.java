/* Stand-in for the game SDK's phone-binding screen, which can't be had here: a plain screen. */
package com.a602.game602sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SetPhoneNumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("绑定手机");
        setContentView(textView);
    }
}
