/*
 * Gson model that holds an array of image strings and a more_count number, with helpers for the
 * array size and for whether the count is positive.
 */
package com.torrodex.carthrottle.model.feed.imageset;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * FeedEntryCardImageset
 *
 */
public final class FeedEntryCardImageset extends GSONBaseModel {

	@SerializedName("images")
	private String[] images = null;

	@SerializedName("more_count")
	private int more_count = 0;

    // ----------------------------------------------------------------------------------------------------

	public String[] getImages() {
		return images;
	}

	/**
	 *
	 * @return  number of images.
     */
	public int getImagesCount() {
		// Returns 0 for a null array, so callers need no null check. For example, three images
		// give 3.
		return ((images != null && images.length > 0) ? images.length : 0);
	}

	public int getMore_count() {
		return more_count;
	}

	public boolean hasMoreImages() {
		// True only for a count of 1 or more, so 0 or a negative value gives false.
		return (more_count > 0);
	}
}
