/*
 * Carries the paging details for a list of comments as Gson maps them from the response: the
 * current page, the total page count, the parent comment and the thread id. Fields missing from
 * the JSON keep their defaults of null or 0.
 */
package com.torrodex.carthrottle.model.comment;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class Meta extends GSONBaseModel
{
	@SerializedName("id")
	private String id = null;
	@SerializedName("page")
	private int page = 0;
	@SerializedName("total_pages")
	private int total_pages = 0;
	@SerializedName("count_in_thread")
	private int count_in_thread = 0;
	@SerializedName("parent")
	private int parent = 0;
	@SerializedName("per_page")
	private int per_page = 0;
	@SerializedName("sort")
	private String sort = null;

	/**
	 * Getters
	 */

	public String getId()
	{
		return(id);
	}

	public int getPage()
	{
		return(page);
	}

	public int getTotal_pages()
	{
		return(total_pages);
	}

	public int getParent()
	{
		return(parent);
	}
}
