/*
 * Shows the title extra at once, then opens a loading dialog and fetches the text at the url extra
 * through NovelTextLoader, handing the answer to AppInfoListener. onCreate runs initViews,
 * bindListeners and initData in that order, so every view exists before the load starts. The
 * download button first asks for confirmation, and AppDownloadCallback handles the confirm.
 */
package com.selsaria.listen.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.entity.App;
import com.selsaria.listen.book.utils.NovelTextLoader;
import com.selsaria.listen.book.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of a recommended app: its description is loaded as JSON from the "url" extra and
 * shown with its icon, size and screenshots; the download button fetches its APK.
 */
public class RecAppActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until the description arrives; onClick uses it as the sign that a download can be
	 * offered.
	 */
	App app;
	ImageView coverView;
	TextView typeView, sizeView, depictView, nameView, titleView;
	/**
	 * Screenshot URLs; empty until the description is loaded.
	 */
	List<String> imageUrls = new ArrayList<String>();
	RecAppAdapter adapter;

	public static void start(Context context, String url, String title) {
		Intent intent = new Intent(context, RecAppActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// Starts the screen directly from the given Context, not through AppManager, so no slide
		// animation is set.
		context.startActivity(intent);
	}

	protected void initViews(Bundle savedInstanceState) {
		titleView = (TextView) findViewById(R.id.rec_app_title);
		coverView = (ImageView) findViewById(R.id.rec_app_icon);
		nameView = (TextView) findViewById(R.id.rec_app_name);
		sizeView = (TextView) findViewById(R.id.rec_app_size);
		typeView = (TextView) findViewById(R.id.rec_app_type);
		depictView = (TextView) findViewById(R.id.rec_app_depict);
		adapter = new RecAppAdapter(this);
		((Gallery) findViewById(R.id.rec_app_images)).setAdapter(adapter);
		titleView.setText(getIntent().getStringExtra("title"));
	}

	protected void bindListeners() {
		titleView.setOnClickListener(this);
		findViewById(R.id.rec_app_download).setOnClickListener(this);
	}

	protected void initData() {
		// The loading dialog is kept in the inherited dialog field while the text loads.
		dialog = UiUtil.showLoadingDialog(dialog, self);
		NovelTextLoader.loadTextAsync(self, getIntent().getStringExtra("url"),
				new AppInfoListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rec_app_title:
			closeActivity();
			break;
		case R.id.rec_app_download:
			// Nothing to download until the description has been loaded.
			if (app != null) {
				// For example, an app named X gives the prompt "是否下载X？".
				UiUtil.showTwoButtonDialog(self, "是否下载" + app.getName() + "？", "取消", "确定",
						true, null, new AppDownloadCallback(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_app);
		initViews(savedInstanceState);
		bindListeners();
		initData();
	}
}
