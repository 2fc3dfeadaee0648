/*
 * Lets a user ask for a lost password by sending a trimmed user name and email to the server, and
 * shows a banner ad in a WebView. Setup runs through the base class's lifecycle hooks, and
 * processLogic sends the ad request. submit sends the reset request. Both replies come back
 * through onFinish, which tells them apart by threadName.
 */
package com.evrorex.tcp001.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.AdBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.network.HttpType;

/**
 * 忘记密码
 */
public class ForgetpasswordActivity extends BaseActivity implements View.OnClickListener {
	
	private MCResource res;  
	private FrameLayout mAd;
	private EditText mUserName;
	private EditText mEmail;
	private String email;
	private String username;
	private WebView iv_ad;
	/**
	 * Starts as an empty bean and is replaced by each parsed ad reply.
	 */
	private AdBean ab = new AdBean();
	private Button mClearAd;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("forgetpassword"));
	}

	@Override
	protected void initView() {
		mUserName = findViewById(res.getViewId("et_forgetpswd_username"));
		mEmail = findViewById(res.getViewId("et_forgetpswd_email"));
		mAd = findViewById(res.getViewId("rl_right_ad"));
		mClearAd = findViewById(res.getViewId("btn_right_clearad"));
		iv_ad = findViewById(res.getViewId("iv_ad"));
		iv_ad.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	protected void setOnClickListener() {
		mClearAd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAd.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void processLogic() {
		// The last argument "ad" is the tag that onFinish compares with threadName to pick out the
		// banner reply.
		request = HttpFactory.getAd(this, this,HttpType.AD,"2","ad");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success,respond,threadName);
		if(success){
			if("ad".equals(threadName)){
				// Replies of six characters or fewer are not parsed, and the banner is hidden.
				if(respond.length()>6){
					ab = JSON.parseObject(respond, AdBean.class);
					String url = ab.getAd();
					// A null or empty ad URL hides the banner instead of loading a blank page.
					if(!TextUtils.isEmpty(url)){
						iv_ad.loadUrl(url);
						mAd.setVisibility(View.VISIBLE);
					}else{
						mAd.setVisibility(View.GONE);
					}
				}else{
					mAd.setVisibility(View.GONE);
				}
				
			}else{
				// The forgot-password reply is read as an integer status code; any other reply,
				// such as an error page, is taken as -4.
				int state;
				try{
					state = Integer.parseInt(respond);
				}catch(NumberFormatException e){
					state = -4;
				}
				// Code 1 closes the screen with no message. A code not listed here, for example 0
				// or 3, shows no toast and leaves the screen as it is.
				switch(state){
				case 1:
					finish();
					break;
				case 2:
					alertToast("新密码发送到邮箱成功");
					break;
				case -1:
					alertToast("用户名不存在");
					break;
				case -2:
					alertToast("邮箱错误");
					break;
				case -3:
					alertToast("发送邮件失败");
					break;
				case -4:
					alertToast("操作失败");
					break;
				case -5:
					alertToast("新密码发送到邮箱失败");
					break;
				}
			}
		}
	}
	
	public void goBack(View v){
		finish();
	}
	
	public void submit(View v){
		username=mUserName.getText().toString().trim();
		email=mEmail.getText().toString().trim();

		// The empty tag differs from "ad", so onFinish sends this reply to the status-code branch.
		// Empty fields are sent as they are, with no check here.
		request = HttpFactory.forgetPassword(this, this, username, email,"");
		request.setDebug(true);
	}
}
