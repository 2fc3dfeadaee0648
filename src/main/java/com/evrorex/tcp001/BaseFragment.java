package com.evrorex.tcp001;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evrorex.tcp001.network.HttpCallback;
import com.evrorex.tcp001.network.HttpRequest;

/**
 * Every fragment: sets view, finds its views, sets its listeners, then starts its requests.
 */
public abstract class BaseFragment extends Fragment implements HttpCallback {

    protected View view;
    protected HttpRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setConentView(inflater, container, savedInstanceState);
        initView();
        setOnClickListener();
        processLogic();
        return view;
    }

    protected abstract View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setOnClickListener();

    protected abstract void processLogic();

    /**
     * A failed request is told to the user here; the fragments handle the replies.
     */
    @Override
    public void onFinish(boolean success, String respond, String threadName) {
        if (!success) {
            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }
}
