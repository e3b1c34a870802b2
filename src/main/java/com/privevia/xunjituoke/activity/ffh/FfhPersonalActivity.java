/*
 * Shows the bound account and its expiry time, with actions to copy the account, open the bind
 * screen and clear call records; each action is a listener object given this activity. Every
 * onResume blanks the expiry and redraws from the locally stored account. It then sends a request
 * whose result goes through UserInfoCallback to PersonalInfoCallback. The views must be found in
 * onCreate before onResume calls refreshViews.
 */
package com.privevia.xunjituoke.activity.ffh;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.call.PhoneDialer;
import app.config.ConfigUtil;
import app.ffh.listener.AccountCopyListener;
import app.ffh.listener.ClearCallRecordListener;
import app.ffh.listener.OpenBindAccountListener;
import app.ffh.listener.PersonalCloseListener;
import app.ffh.listener.PersonalInfoCallback;
import app.lib.net.http.HttpRequest;
import app.net.request.ApiCallbackAdapter;
import app.remote.callback.FfhUserInfoTypeRef;
import app.remote.callback.TuokeApi;
import app.remote.callback.UserInfoCallback;
import lib.core.common.util.StatusBarHelper;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.FfhUserInfoDO;

// 防封号个人中心：账号信息、复制账号、绑定账号、清空通话记录
public class FfhPersonalActivity extends AppCompatActivity {

	public FfhPersonalActivity activity;
	public FfhUserInfoDO userInfo;

	public TextView accountView;
	public TextView expireTimeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ffh_personal);
		activity = this;
		StatusBarHelper.apply(this);

		findViewById(R.id.iv_back).setOnClickListener(new PersonalCloseListener(this));
		accountView = findViewById(R.id.tv_account);
		expireTimeView = findViewById(R.id.tv_expire_time);
		findViewById(R.id.tv_copy_account).setOnClickListener(new AccountCopyListener(this));
		findViewById(R.id.rl_bind_account).setOnClickListener(new OpenBindAccountListener(this));
		findViewById(R.id.rl_clear_record).setOnClickListener(new ClearCallRecordListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// the bind screen may have changed the account
		userInfo = null;
		refreshViews();
		loadUserInfo();
	}

	public void loadUserInfo() {
		// With no bound account no request is sent, so the screen keeps "未绑定" and "--".
		String account = PhoneDialer.getFfhAccount();
		if (TextUtils.isEmpty(account)) {
			return;
		}
		TuokeApi tuokeApi = new TuokeApi();
		HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://api.example/yuntuoke/fetchFfhUserInfo"), HttpRequest.MODE_POST);
		request.addParam("account", account);
		// build() runs after every addParam and before execute. The type reference and both
		// callbacks share the single TuokeApi instance created above.
		request.build();
		request.typeRef = new FfhUserInfoTypeRef(tuokeApi);
		UserInfoCallback callback = new UserInfoCallback(tuokeApi, new PersonalInfoCallback(this));
		request.execute(new ApiCallbackAdapter(tuokeApi, callback));
	}

	public void refreshViews() {
		String account = PhoneDialer.getFfhAccount();
		accountView.setText(TextUtils.isEmpty(account) ? "未绑定" : account);
		// Needs both a loaded userInfo and a non-empty expire_time; in every other case "--" is
		// shown.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.expire_time)) {
			expireTimeView.setText(userInfo.expire_time);
		} else {
			expireTimeView.setText("--");
		}
	}
}
