/*
 * Handles clicks in the share popup. It closes the popup first, then maps the clicked view id to a
 * ShareSDK platform name and passes it to ShareUtil.share with the activity. An id outside the
 * five listed only closes the popup.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.selsaria.listen.book.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareClickListener implements View.OnClickListener {

	private Activity activity;
	private PopupWindow popup;

	public ShareClickListener(Activity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;

	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		switch (v.getId()) {
		case R.id.wechat:
			ShareUtil.share(activity, Wechat.NAME);
			break;
		case R.id.wechatmoments:
			ShareUtil.share(activity, WechatMoments.NAME);
			break;
		case R.id.sina:
			ShareUtil.share(activity, SinaWeibo.NAME);
			break;
		case R.id.qqzone:
			ShareUtil.share(activity, QZone.NAME);
			break;
		case R.id.qq:
			ShareUtil.share(activity, QQ.NAME);
			break;
		}
	}

}
