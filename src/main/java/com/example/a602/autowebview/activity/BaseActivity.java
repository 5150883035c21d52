/*
 * Sets the order in which every subclass screen starts: onCreate sets the layout from getLayoutId,
 * then calls initView, initData and initListener, so later steps can use views found earlier.
 */
package com.example.a602.autowebview.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
