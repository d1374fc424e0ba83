/*
 * Wraps the Universal Image Loader singleton. initImageLoader configures the shared instance that
 * every loadImage overload uses through ImageLoader.getInstance(). buildOptions gives each request
 * one placeholder for loading, empty URI and failure, plus memory and disk caching and an optional
 * displayer. The view overloads display into an ImageView, while the callback overload hands the
 * bitmap to a BitmapCallback through an adapter.
 */
package com.selsaria.listen.book.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selsaria.listen.book.R;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoadUtil {
	
	public enum ImageType {
		AUDIO, GAME
	}

	private static DisplayImageOptions buildOptions(int defaultImageId, boolean considerExifParams, com.nostra13.universalimageloader.core.display.BitmapDisplayer postProcessor) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(defaultImageId);
		builder.showImageForEmptyUri(defaultImageId);
		builder.showImageOnFail(defaultImageId);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
		// memory but drops alpha.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		if (postProcessor != null) {
			builder.displayer(postProcessor);
		}
		return builder.build();
	}


	public static void initImageLoader(Context context) {
		// The disk cache is capped at 50*1024*1024 = 52,428,800 bytes with MD5-hashed file names,
		// and LIFO order serves the most recent requests first.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).diskCacheSize(50*1024*1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	public static void loadImage(ImageView imageView, int iconId, String url) {
		// Measuring with spec 0 (unspecified) yields a width even before layout. The larger of
		// that and the laid-out width becomes the corner radius, so a measured 120 and an actual
		// 96 give 120.
		imageView.measure(0, 0);
		int w1 = imageView.getMeasuredWidth();
		int w2 = imageView.getWidth();
		w1 = w1 > w2 ? w1 : w2;
		DisplayImageOptions options = buildOptions(iconId, true, new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(w1));
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static void loadImage(ImageView audiocover, String url,
			ImageType imageType) {
		if (CommonUtil.isEmpty(url) || !url.startsWith("http://")) {
			return;
		}
		
		// A null imageType keeps this audio placeholder.
		int iconId = R.drawable.book_glance;
		if(imageType == ImageType.AUDIO){
			iconId = R.drawable.book_glance;
		} else if(imageType == ImageType.GAME){
			iconId = R.drawable.game_icon_default;
		}

		DisplayImageOptions options = buildOptions(iconId, true, null);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, audiocover, options);
	}

	public static void loadImage(String url, BitmapCallback callback) {
		// A blank URL returns without ever calling the callback.
		if (CommonUtil.isEmpty(url)) {
			return;
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new ImageLoadCallbackAdapter(callback));
	}

}
