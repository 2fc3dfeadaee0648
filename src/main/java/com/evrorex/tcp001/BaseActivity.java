package com.evrorex.tcp001;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evrorex.tcp001.network.HttpCallback;
import com.evrorex.tcp001.network.HttpRequest;

/**
 * Every screen: sets its layout, finds its views, sets its listeners, then starts its requests.
 */
public abstract class BaseActivity extends Activity implements HttpCallback {

    protected HttpRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initView();
        setOnClickListener();
        processLogic();
    }

    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void setOnClickListener();

    protected abstract void processLogic();

    /**
     * A failed request is told to the user here; the screens handle the replies.
     */
    @Override
    public void onFinish(boolean success, String respond, String threadName) {
        if (!success) {
            alertToast("网络连接失败");
        }
    }

    public void alertToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
