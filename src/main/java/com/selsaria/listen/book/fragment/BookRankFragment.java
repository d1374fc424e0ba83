/*
 * Menu of six ranking lists. Each button reports an analytics event and opens RankResultActivity
 * with its LazyRankType and a Chinese title. The screen loads no data of its own, so initData is
 * empty.
 */
package com.selsaria.listen.book.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melneza.booklisten.lazy.LazyRankType;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.RankResultActivity;
import com.selsaria.listen.book.utils.EventUtil;

public class BookRankFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rank, null);
		return view;
	}

	@Override
	protected void initViews() {
		// All six buttons share this fragment as their listener; onClick tells them apart by view
		// id.
		getView().findViewById(R.id.rank_rec).setOnClickListener(
				BookRankFragment.this);
		getView().findViewById(R.id.rank_good).setOnClickListener(
				BookRankFragment.this);
		getView().findViewById(R.id.rank_hot).setOnClickListener(
				BookRankFragment.this);
		getView().findViewById(R.id.rank_download).setOnClickListener(
				BookRankFragment.this);
		getView().findViewById(R.id.rank_girl).setOnClickListener(
				BookRankFragment.this);
		getView().findViewById(R.id.rank_boy).setOnClickListener(
				BookRankFragment.this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Each case reports its event before launching. Event names follow the view ids except for
		// the girls' list, which reports rank_gril.
		switch (v.getId()) {
		case R.id.rank_rec:
			EventUtil.reportEvent(activity, "rank_rec");
			RankResultActivity.launch(activity, LazyRankType.RMB, "推荐排行榜");
			break;
		case R.id.rank_good:
			EventUtil.reportEvent(activity, "rank_good");
			RankResultActivity.launch(activity, LazyRankType.HPB, "好评排行榜");
			break;
		case R.id.rank_hot:
			EventUtil.reportEvent(activity, "rank_hot");
			RankResultActivity.launch(activity, LazyRankType.SSB, "热搜排行榜");
			break;
		case R.id.rank_download:
			EventUtil.reportEvent(activity, "rank_download");
			RankResultActivity.launch(activity, LazyRankType.XZB, "下载排行榜");
			break;
		case R.id.rank_girl:
			EventUtil.reportEvent(activity, "rank_gril");
			RankResultActivity.launch(activity, LazyRankType.VSB, "女生排行榜");
			break;
		case R.id.rank_boy:
			EventUtil.reportEvent(activity, "rank_boy");
			RankResultActivity.launch(activity, LazyRankType.NSB, "男生排行榜");
			break;
		}
	}

}
