/*
 * Email sign-up screen. Pressing submit trims the three fields and posts them on the thread
 * "register". The numeric reply arrives in onFinish on the main thread and becomes a toast, and a
 * successful sign-up also closes the screen. processLogic starts nothing, so no request runs until
 * submit is pressed.
 */
package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.EditText;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

/**
 * 邮箱注册
 */
public class RegisterEmailActivity extends BaseActivity {

	private MCResource res;
	private EditText mUserName;
	private EditText mPswd;
	private EditText mEmail;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("register_email"));
	}

	@Override
	protected void initView() {
		mUserName = findViewById(res.getViewId("et_register_username"));
		mPswd = findViewById(res.getViewId("et_register_pswd"));
		mEmail = findViewById(res.getViewId("et_register_email"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
	}

	/**
	 * The site answers 1 for a new user, -1 for a taken name and -2 for an empty field.
	 */
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			int state;
			try {
				state = Integer.parseInt(respond);
			} catch (NumberFormatException e) {
				alertToast("注册失败");
				return;
			}
			// Any other number leaves the screen open without a message.
			switch (state) {
			case 1:
				alertToast("注册成功");
				finish();
				break;
			case -1:
				alertToast("用户名已存在");
				break;
			case -2:
				alertToast("请填写用户名、密码和邮箱");
				break;
			}
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void submit(View v) {
		// Each press starts a new request and replaces the field, so two quick presses give two
		// replies and two toasts.
		request = HttpFactory.register(this, this, mUserName.getText().toString().trim(),
				mPswd.getText().toString().trim(), mEmail.getText().toString().trim(), "register");
		request.setDebug(true);
	}
}
