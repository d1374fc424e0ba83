/*
 * Lists the downloaded FM songs from playController through FmDownloadAdapter, with an empty view
 * when there are none; the header title closes the screen.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;

import java.util.List;

/**
 * The downloaded FM songs: a tap on a row plays the song, its button deletes it. Started for
 * result 1002; RESULT_OK tells the main screen to refresh its FM page.
 */
public class FmDownloadListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Fetched once in initViews, before the adapter is created, so the adapter starts from a
	 * loaded list.
	 */
	List<BaiduFMMusicDesc> descs;
	FmDownloadAdapter adapter;

	public static void open(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, FmDownloadListActivity.class);
		AppManager.getInstance().startActivityForResult(activity, intent, 1002);
	}

	protected void initViews(Bundle savedInstanceState) {
		descs = playController.getFmMusicDescsDownloaded();
		ListView listView = (ListView) findViewById(R.id.listView);
		// setEmptyView makes the ListView show the empty view by itself whenever the adapter
		// reports no items, so no manual visibility switch is needed.
		listView.setEmptyView(findViewById(R.id.emptyView));
		adapter = new FmDownloadAdapter(this);
		listView.setAdapter(adapter);
	}

	protected void bindListeners() {
		findViewById(R.id.header_title).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_title) {
			closeActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fm_download_list);
		// initViews must run before bindListeners, because both look up views in the layout set
		// just above.
		initViews(savedInstanceState);
		bindListeners();
	}
}
