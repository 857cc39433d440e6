/*
 * Holds one comment as Gson maps it from server JSON, including its nested replies, author,
 * optional image and the mention markers in its text. It turns that data into display values:
 * score text, plain or HTML-linked content, a formatted date and image URLs. The voting methods
 * change only the local score. The static actions send report and delete requests after a network
 * check, and the delete dialog calls delete only when its positive button is pressed.
 */
package com.torrodex.carthrottle.model.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.model.CustomDate;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.network.DeleteCommentRequest;
import com.torrodex.carthrottle.network.ReportCommentRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.util.StringUtil;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class Comment extends GSONBaseModel
{
	public static final String SORT_LATEST = "latest";
	public static final String SORT_BEST = "best";

	@SerializedName("id")
	private int id = 0;
	@SerializedName("parent")
	private int parent = 0;
	@SerializedName("creation_date")
	private CustomDate creation_date = new CustomDate();
	@SerializedName("author")
	private User author = new User();
	@SerializedName("content")
	private CustomString content = new CustomString();
	@SerializedName("thread")
	private String thread = null;
	@SerializedName("image")
	private CustomImage image = null;
	@SerializedName("_score")
	private int _score = 0;
	@SerializedName("_nestlevel")
	private int _nestlevel = 0;
	/**
	 * Replies are nested Comment objects, each with its own _nestlevel, so a thread forms a tree
	 * below each top-level comment.
	 */
	@SerializedName("_children")
	private ArrayList<Comment> _children = new ArrayList<>();
	@SerializedName("is_deleted")
	private boolean is_deleted = false;
	@SerializedName("has_mentions")
	private boolean has_mentions = false;
	/**
	 * Stays null unless the JSON supplies mentions; getContentWithUserMentions uses it only when
	 * has_mentions is also true.
	 */
	@SerializedName("mentions")
	private ArrayList<UserMentions> mentions = null;

	/**
	 * Helpers
	 */

	public String get_scoreString()
	{
		// Scores above 9999 are shortened by StringUtil, so 9999 prints as "9999" while 10000 is
		// abbreviated; zero and negative scores always print in full.
		return (_score > 9999) ? StringUtil.AbbreviateLargeNumericValue(_score) : String.valueOf(_score);
	}

	/**
	 * Getters
	 */

	public int getParent()
	{
		return parent;
	}

	public User getAuthor()
	{
		return author;
	}

	public String getContent()
	{
		return (content == null) ? null : content.getValue();
	}

	/**
	 * Returns content without @[User_id] and ] strings (mentions feature)
	 *
	 * @param context context of the activity
	 * @return content without the substrings
	 */
	public String getContentSimplified(Context context)
	{
		String toReturn = null;
		// Null or empty content yields null rather than an empty string.
		if(content != null && content.getValue() != null && !content.getValue().isEmpty())
		{
			toReturn = content.getValue();

			// Mention markers are stripped by removing every "@[" and every "]" in the text, so
			// "hi @[bob] ok" becomes "hi bob ok".
			if(toReturn.contains("@["))
			{
				toReturn = toReturn.replace("@[", "").replace("]", "");
			}
			else if(toReturn.equals("[DELETED]"))
			{
				toReturn = context.getResources().getString(R.string.comment_comment_deleted);
			}
		}
		return toReturn;
	}

	/**
	 * Returns content with user mentions
	 *
	 * @return content with user mentions
	 */
	public Spanned getContentWithUserMentions()
	{
		Spanned toReturn;

		// All three checks must pass; otherwise the raw content is parsed as HTML unchanged.
		if(has_mentions && mentions != null && !mentions.isEmpty())
		{
			int len = mentions.size();
			String htmlBuffer = content.getValue();

			for(int i = 0; i < len; i++)
			{
				// String.replace swaps every occurrence of this marker for the user's anchor tag,
				// and markers are applied in list order to the same growing buffer.
				htmlBuffer = htmlBuffer.replace(mentions.get(i).getMention(), mentions.get(i).getUser().getHTMLProfileLink());
			}
			toReturn = Html.fromHtml(htmlBuffer);
		}
		else
		{
			toReturn = Html.fromHtml(content.getValue());
		}

		return(toReturn);
	}

	public int getId()
	{
		return(id);
	}

	public String getThread()
	{
		return(thread);
	}

	public ArrayList<Comment> get_children()
	{
		return(_children);
	}

	public int get_nestlevel()
	{
		return(_nestlevel);
	}

	public String getFormattedDate()
	{
		String toReturn;
		// Any exception from date formatting is reported to analytics with the comment id and
		// "Now" is shown instead, so a bad date does not stop the comment from rendering.
		try
		{
			toReturn = creation_date.getFormattedDate();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			AnalyticsHelper.sendCustomException("Comment date parsing | id : "+id);

			toReturn = "Now";
		}
		return(toReturn);
	}

	public String getAuthorSmallUserPicture()
	{
		return(author.getSmallPicture_url());
	}

	public String getCommentImageUrl()
	{
		String toReturn = null;

		// File and path must both be non-null and non-empty, otherwise null is returned.
		if(image != null && image.getFile() != null && image.getPath() != null && !image.getFile().isEmpty() && !image.getPath().isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			// GIF files get a different base prefix than other images; the result is prefix, then
			// path with no separator, then "/" and the file name.
			if(ImageHelper.isGifImage(image.getFile()))
			{
				builder.append("https://images.example/image");
			}
			else
			{
				builder.append("https://images.example/image/1/250/0");
			}
			builder.append(image.getPath());
			builder.append("/");
			builder.append(image.getFile());
			toReturn = builder.toString();
		}

		return(toReturn);
	}

	public String getCommentHighResImageUrl()
	{
		String toReturn;
		// Same guard as getCommentImageUrl, but one prefix is used for every file type, GIF
		// included.
		if(image != null && image.getFile() != null && image.getPath() != null && !image.getFile().isEmpty() && !image.getPath().isEmpty())
		{
			toReturn = "https://images.example/image/1/1024/0"+image.getPath()+"/"+image.getFile();
		}
		else
		{
			toReturn = null;
		}

		return(toReturn);
	}

	/**
	 * Setters (Voting)
	 */

	public int incrementScore()
	{
		// Voting changes only this in-memory score and returns the new value; nothing here sends
		// the vote to the server.
		return(++_score);
	}
	public int decrementScore()
	{
		return(--_score);
	}

	/**
	 * Actions
	 */

	public static void report(Context context, int comment_id)
	{
		// Without a network connection no request is made and a toast is shown instead; delete
		// follows the same pattern, each request giving one shared tag to both its listeners.
		if(NetworkInfoUtil.checkNetworkState(context))
		{
			ReportCommentRequest.go(comment_id, new VolleyStringListener(41), new VolleyStringListenerError(41));
		}
		else
		{
			Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
		}
	}

	public static void delete(Context context, int comment_id)
	{
		if(NetworkInfoUtil.checkNetworkState(context))
		{
			DeleteCommentRequest.go(comment_id, new VolleyStringListener(45), new VolleyStringListenerError(45));
		}
		else
		{
			Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
		}
	}

	public static void displayDeleteCommentAlertDialog(final Context context, final int idComment, final String author)
	{
		// The second argument is a theme value passed straight to AlertDialog.Builder.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, 5);

		alertDialogBuilder.setTitle(context.getResources().getString(R.string.ad_action_delete_comment_title));
		// Back press or a tap outside dismisses the dialog without deleting, just like the
		// negative button.
		alertDialogBuilder.setCancelable(true);
		// The author name fills the placeholder of the localized confirmation message.
		alertDialogBuilder.setMessage(context.getResources().getString(R.string.ad_action_delete_comment_content, author));
		alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.general_yes), new DialogInterface.OnClickListener()
		                                     {
			                                     @Override
			                                     public void onClick(DialogInterface dialog, int which)
			                                     {
				                                     // Deletion happens only on confirmation, and still
				                                     // passes through the network check in delete.
				                                     Comment.delete(context, idComment);
			                                     }
		                                     }
		);
		alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.general_no), new DialogInterface.OnClickListener()
		                                     {
			                                     @Override
			                                     public void onClick(DialogInterface dialog, int which)
			                                     {
				                                     //none
			                                     }
		                                     }
		);
		alertDialogBuilder.show();
	}

	public boolean has_mentions()
	{
		return(has_mentions);
	}

	public boolean is_deleted()
	{
		return(is_deleted);
	}
}
