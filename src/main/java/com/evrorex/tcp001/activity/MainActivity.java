package com.evrorex.tcp001.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrorex.tcp001.MCResource;

/**
 * 首页: the left menu, and the way to the login screen
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MCResource.getInstance(this).getLayoutId("main"));
    }

    public void login(View v) {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
