/*
 * Signs a user in with a trimmed user name and password. On success it stores the returned profile
 * through IApplication and closes. It also shows a banner ad, requested in processLogic and picked
 * out in onFinish by the "ad" tag, and any other reply is treated as the login result. A numeric
 * login reply means failure. Anything else is parsed as a user bean, saved field by field, and
 * also saved as a Base64 string of its Java-serialized form.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.AdBean;
import com.evrorex.tcp001.bean.UserBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.network.HttpType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {
	
	private MCResource res;  
    private DisplayImageOptions options;
	private EditText mPswd;
	private EditText mUserName;
	private TextView mForgetPswd;
	private String password;
	private String username;
	private UserBean mBean;
	private String url;
	/**
	 * Passed unchanged to the ad request as its id.
	 */
	private String aid = "2";
	private FrameLayout mAd;
	private AdBean ab = new AdBean();
	private WebView iv_ad;
	private Button mClearAd;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("login"));  
		
        options = new DisplayImageOptions.Builder()  
                .showStubImage(res.getDrawableId("ymhad")) //设置图片下载期间显示的图片    
                .showImageOnFail(res.getDrawableId("ymhad"))  //设置图片加载或解码过程中发生错误显示的图片    
                .imageScaleType(ImageScaleType.EXACTLY)  
                .showImageForEmptyUri(res.getDrawableId("ymhad")) //设置图片Uri为空的时候显示的图片       
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中    
                .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中            
                .displayer(new FadeInBitmapDisplayer(300))  //是否图片加载好后渐入的动画时间  
                .imageScaleType(ImageScaleType.EXACTLY)  
                .build(); 
	}

	@Override
	protected void initView() {
		mPswd = findViewById(res.getViewId("et_login_pswd"));
		mUserName = findViewById(res.getViewId("et_login_username"));
		iv_ad = findViewById(res.getViewId("iv_ad"));
		iv_ad.getSettings().setJavaScriptEnabled(true);
		mAd = findViewById(res.getViewId("rl_right_ad"));
		mClearAd = findViewById(res.getViewId("btn_right_clearad"));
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
		mForgetPswd = findViewById(res.getViewId("tv_login_forget_password"));
		mForgetPswd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		request = HttpFactory.getAd(this, this,HttpType.AD,aid, "ad");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("ad".equals(threadName)) {
				// Replies of six characters or fewer hide the banner without being parsed.
				if(respond.length()>6){
					ab = JSON.parseObject(respond, AdBean.class);
					String url = ab.getAd();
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
				// The reply's content decides the branch, not its tag. "-1" parses as an integer
				// and shows the failure toast, while a JSON object throws NumberFormatException
				// and falls into the catch as a successful login.
				try {
					// a numeric response is an error code, anything else is the user JSON
					Integer.parseInt(respond);
					alertToast("登录失败");
				} catch (Exception e) {
					mBean = JSON.parseObject(respond, UserBean.class);
					IApplication.getInstance().saveValue("isLogion",true);
					IApplication.getInstance().saveValue("userid", mBean.getUserid());
					IApplication.getInstance().saveValue("username", mBean.getNickname());
					IApplication.getInstance().saveValue("email", mBean.getEmail());
					// A null or empty cz is stored as "0", so this value is never saved empty.
					IApplication.getInstance().saveValue("Integration",TextUtils.isEmpty(mBean.getCz())?"0":mBean.getCz());
					// If serialization throws, the success toast is skipped, but the fields above
					// stay saved and the screen still closes.
					try {
						String str = bean2String(mBean);
						IApplication.getInstance().saveValue("userbean",str);
						alertToast("登录成功");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					finish();
				}
			}
		}
	}
	
	/**
	 * The View parameter is unused; it only gives these handlers the click-callback signature.
	 */
	public void goBack(View v){
		finish();
	}
	
	public void findPswd(View v){
		startActivity(new Intent(this,ForgetpasswordActivity.class));
	}
	
	public void login(View v){
		username=mUserName.getText().toString().trim();
		password=mPswd.getText().toString().trim();
		
		// The empty tag differs from "ad", so onFinish handles this reply as the login result.
		request = HttpFactory.login(this, this, username, password,"");
		request.setDebug(true);
	}
	
	public void register(View v){
		startActivity(new Intent(this,RegisterEmailActivity.class));
	}
	
	/** 
     * 将bean序列化为Base64字符串 
     */  
    public static String bean2String(UserBean user) throws IOException {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();  
         ObjectOutputStream oos = new ObjectOutputStream(baos);  
         oos.writeObject(user);
         String beanString = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
         oos.close();
         return beanString;
   }
	
	private class HelloWebViewClient extends WebViewClient {  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            view.loadUrl(url);  
            return true;  
        }  
    }  
}
