/*
 * Shows a paged list of audio results for one category, given either as a LargeType or a SubType.
 * Each static start method puts exactly one of the two in the intent. onCreate builds views, binds
 * listeners and reads the intent in that order, because initData writes into titleView and
 * listView. loadAudios asks the shared AudioRepository for the current page, and play-state hooks
 * drive the play view's animation.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.LargeType;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.booklisten.vo.SubType;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.adapter.AudioAdapter;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.play.ActionBarPlayView;
import com.selsaria.listen.book.utils.BannerAd;
import com.selsaria.listen.book.utils.UiUtil;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshButtomListView;

import java.util.ArrayList;
import java.util.List;

public class AudioListActivity extends BaseActivity implements View.OnClickListener {
    private LargeType largeType;
    private SubType subType;

    PullToRefreshButtomListView listView;
    AudioAdapter adapter;
    /**
     * Shared by reference with the adapter, so changes here show in the list once the adapter is
     * notified.
     */
    List<AudioResult> audioResults = new ArrayList<AudioResult>();

    /**
     * Page number sent with each load, starting at 1.
     */
    int page = 1;
    private ActionBarPlayView playView;
    private TextView titleView;

    public static void start(Activity activity, LargeType largeType) {
        Intent intent = new Intent();
        intent.setClass(activity, AudioListActivity.class);
        intent.putExtra("largeType", largeType);
        AppManager.getInstance().startActivity(activity, intent);
    }

    public static void start(Activity activity, SubType subType) {
        Intent intent = new Intent();
        intent.setClass(activity, AudioListActivity.class);
        intent.putExtra("subType", subType);
        AppManager.getInstance().startActivity(activity, intent);
    }

    /**
     * largeType wins when set; otherwise subType is used, each with its own callback type built
     * around this activity.
     */
    final void loadAudios() {
        if (largeType != null)
            playController.loadLargeTypeList(largeType, new AudioListCallback(this), page);
        else
            playController.loadSubType(subType, new AudioListLoadListener(this), page);
    }

    protected void initData() {
        // The extra key alone decides the category, matching the key written by the start overload
        // that launched this screen.
        if (getIntent().hasExtra("largeType")) {
            largeType = (LargeType) getIntent().getSerializableExtra("largeType");
            titleView.setText(largeType.getLabel());
        } else {
            subType = (SubType) getIntent().getSerializableExtra("subType");
            titleView.setText(subType.getName());
        }
        // Puts the list into its refreshing state once the category and title are known.
        listView.setRefreshing();
        new BannerAd((LinearLayout) findViewById(R.id.layoutBanner), self);
    }

    protected void initViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshButtomListView) findViewById(R.id.listView);
        adapter = new AudioAdapter(self, audioResults);
        listView.setAdapter(adapter);

        playView = (ActionBarPlayView) findViewById(R.id.playView);

        View view;
        view = new View(self);
        // An empty 55dp-high footer leaves blank space after the last row.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dpToPx(55)));
        listView.getRefreshableView().addFooterView(view);
    }

    protected void bindListeners() {
        findViewById(R.id.title).setOnClickListener(this);

        // Refresh and load events from the list go to an AudioListPullListener over this activity.
        listView.setOnRefreshLoadListener(new AudioListPullListener(this));
    }

    @Override
    public void onPlaying() {
        playView.startAnimation();
    }

    @Override
    public void onPlayStopped() {
        playView.stopAnimation();
    }

    @Override
    public void onPlayPaused() {
        playView.stopAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title acts as back, closing with the slide-out animation.
            case R.id.title:
                closeActivity();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so self and playController exist before initViews and the
        // loads use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);

        initViews(savedInstanceState);
        bindListeners();
        initData();
    }


}
