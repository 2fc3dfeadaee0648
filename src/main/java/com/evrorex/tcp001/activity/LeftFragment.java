/*
 * Builds the left-hand menu panel, which shows the app name, a banner ad, a contact phone number
 * and a list of categories fetched from the server. processLogic sends three requests tagged "ad",
 * "tel" and "menu", and onFinish handles each reply by its tag, so the replies can arrive in any
 * order. The phone number is kept in Constant.tel, where the phone row's click handler reads it.
 * The parsed categories live in the static list, which the item click handler indexes by row
 * position.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseFragment;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.ClassAdapter;
import com.evrorex.tcp001.bean.AdBean;
import com.evrorex.tcp001.bean.ClassBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.network.HttpType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 左边栏目
 */

public class LeftFragment extends BaseFragment {

    private MCResource res;
    private DisplayImageOptions options;
    private TextView name_tv;
    private RelativeLayout ymhphone;
    private FrameLayout mAd;
    private WebView iv_ad;
    private AdBean ab = new AdBean();
    private Button mClearAd;
    private ListView lv;
    /**
     * Static, so every instance of this fragment shares it. Each "menu" reply replaces it.
     */
    public static List<ClassBean> list;
    /**
     * Passed unchanged to the ad request as its id.
     */
    private String aid = "2";
    private ClassAdapter adapter;

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        res = MCResource.getInstance(getActivity());
        // The view is inflated here, before initView, which finds its children through this field.
        view = inflater.inflate(res.getLayoutId("main_left_fragment"), container, false);

        name_tv = view.findViewById(res.getViewId("textView1"));
        name_tv.setText(Constant.appName);
        options = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("ymhad")) // 设置图片下载期间显示的图片
                .showImageOnFail(res.getDrawableId("ymhad")) // 设置图片加载或解码过程中发生错误显示的图片
                .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(res.getDrawableId("ymhad")) // 设置图片Uri为空的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
                .imageScaleType(ImageScaleType.EXACTLY).build();
        return view;
    }


    @Override
    protected void initView() {
        mAd = view.findViewById(res.getViewId("rl_right_ad"));
        mClearAd = view.findViewById(res.getViewId("btn_right_clearad"));
        iv_ad = view.findViewById(res.getViewId("iv_ad"));
        // Scripts on the ad page can run, and the single-column layout reflows the page content to
        // the width of the panel.
        iv_ad.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = iv_ad.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ymhphone = view.findViewById(res.getViewId("ymhphone"));
        lv = view.findViewById(res.getViewId("lv"));
    }

    @Override
    protected void setOnClickListener() {
        mClearAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAd.setVisibility(View.GONE);
            }
        });
        ymhphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the number is empty or missing, as it is before the "tel" reply arrives, a
                // toast is shown instead of dialing.
                if (!TextUtils.isEmpty(Constant.tel)) {
                    // ACTION_CALL dials at once with no confirmation step and needs the CALL_PHONE
                    // permission.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.tel)));
                } else {
                    Toast.makeText(getActivity(), "暂无电话号", Toast.LENGTH_LONG).show();
                }

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // position is the clicked row. It is only valid while the static list holds
                // the same items the adapter was built from.
                ClassBean bean = list.get(position);
                Intent i = new Intent(getActivity(), CategoryListActivity.class);
                i.putExtra("catid", bean.getCatid());
                i.putExtra("modelid", bean.getModelid());
                i.putExtra("title", bean.getCatname());
                startActivity(i);
            }
        });

    }

    @Override
    protected void processLogic() {
        // Each of the three calls reassigns request, so afterwards the field refers only to the
        // menu request.
        request = HttpFactory.getAd(getActivity(), this, HttpType.AD, aid, "ad");
        request.setDebug(true);
        request = HttpFactory.getTel(getActivity(), this, HttpType.TEL, "tel");
        request.setDebug(true);
        request = HttpFactory.getIndexClassitems(getActivity(), this, HttpType.TOP_MENU, "menu");
        request.setDebug(true);
    }


    @Override
    public void onFinish(boolean success, String respond, String threadName) {
        super.onFinish(success, respond, threadName);
        if (success) {
            if ("ad".equals(threadName)) {
                // Replies of six characters or fewer hide the banner without being parsed.
                if (respond.length() > 6) {
                    ab = JSON.parseObject(respond, AdBean.class);
                    String url = ab.getAd();
                    if (!TextUtils.isEmpty(url)) {
                        iv_ad.loadUrl(url);
                        mAd.setVisibility(View.VISIBLE);
                    } else {
                        mAd.setVisibility(View.GONE);
                    }
                } else {
                    mAd.setVisibility(View.GONE);
                }
            } else if ("tel".equals(threadName)) {
                try {
                    JSONObject json = new JSONObject(respond);
                    // optString returns an empty string when the key is absent. The phone row then
                    // shows the no-number toast instead of dialing.
                    Constant.tel = json.optString("tel");
                    // The number label is looked up again on each reply rather than kept in a
                    // field.
                    TextView t = view.findViewById(res.getViewId("textView2"));
                    t.setText(Constant.tel);
                    Log.d("TEL", Constant.tel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if ("menu".equals(threadName)) {
                // The static list is replaced first. The list view gets a new adapter only when
                // the parsed array has at least one item.
                list = JSON.parseArray(respond, ClassBean.class);
                if (list.size() > 0) {
                    adapter = new ClassAdapter(list, getActivity());
                    lv.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Returning true after loadUrl keeps each clicked link inside the same WebView instead of
     * handing it to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
