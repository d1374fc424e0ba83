/*
 * Static disclaimer screen whose only interaction is the header title, which closes it; start
 * opens it through AppManager.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;

public class DisclaimerActivity extends BaseActivity implements View.OnClickListener {

	public static void start(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, DisclaimerActivity.class);
		AppManager.getInstance().startActivity(context, intent);
	}

	protected void initActionReceiver() {
		findViewById(R.id.header_title).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_title:
			closeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer_activity);
		// Runs after setContentView, because it looks up the header view in that layout.
		initActionReceiver();
	}
}
