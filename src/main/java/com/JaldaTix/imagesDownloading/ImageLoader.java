package com.JaldaTix.imagesDownloading;

import android.content.Context;

/**
 * Image loader kept by BasicAdapter; the covers themselves are loaded with Picasso.
 */
public class ImageLoader {

	private Context mContext;

	/**
	 * The context is stored as given, with no null check.
	 */
	public ImageLoader(Context context) {
		mContext = context;
	}
}
