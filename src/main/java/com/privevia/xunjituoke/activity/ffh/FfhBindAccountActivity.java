/*
 * Lets the user set the account used for calls: the username field is pre-filled with the current
 * PhoneDialer account, the back icon goes to BindAccountCloseListener and the bind button goes to
 * BindAccountSaveListener, which works from this activity's fields.
 */
package com.privevia.xunjituoke.activity.ffh;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import lib.core.common.util.StatusBarHelper;
import app.call.PhoneDialer;
import app.ffh.listener.BindAccountCloseListener;
import app.ffh.listener.BindAccountSaveListener;

import com.privevia.xunjituoke.R;

// 防封号账号绑定页面
public class FfhBindAccountActivity extends AppCompatActivity {

	public EditText usernameInput ;
	public View bindButton ;

	public static final int ZERO = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ffh_login);

		StatusBarHelper.apply(this);

		View close = findViewById(R.id.iv_back);
		close.setOnClickListener(new BindAccountCloseListener(this));

		usernameInput = findViewById(R.id.et_username);
		usernameInput.setText(PhoneDialer.getFfhAccount());

		bindButton = findViewById(R.id.btn_bind);
		bindButton.setOnClickListener(new BindAccountSaveListener(this));
	}

}
