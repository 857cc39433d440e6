/*
 * Renders a post's content and its comment thread into LinearLayouts supplied by subclasses, and
 * handles the post's toolbar, comment image upload and app indexing. populatePostFirstContent and
 * populatePostAdditionalContent read the shared feedEntry, choose a view model for each content
 * kind, and each view model adds itself to the parent. Comment loading is asynchronous: a page
 * request, or a single-comment request when idCommentParent is set, posts its result on the Otto
 * bus tagged with an integer, and handlers elsewhere consume it. Those handlers fill
 * commentViewModels in flattened depth-first order, which hideComment and showComment depend on.
 * initAppIndexing must run before onStart, otherwise the indexing calls fail inside a catch and
 * only a stack trace is printed.
 */
package com.torrodex.carthrottle.view.activity.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.HTMLTextHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.model.comment.Comment;
import com.torrodex.carthrottle.model.comment.Comments;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;
import com.torrodex.carthrottle.network.GetCommentsRequest;
import com.torrodex.carthrottle.network.retrofit.UploadService;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.util.ExternalStoragePicture;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.customtabs.BaseCustomTabsActivity;
import com.torrodex.carthrottle.view.activity.bottomsheet.FeedEntryBottomSheetActivity;
import com.torrodex.carthrottle.viewModel.post.PostContentCommentsLoaderViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentCommentsPageChangerViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentCommentsPlaceholderViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentGifViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentHeaderViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentImageSetViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentImageViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentLinkViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentPhotographerCreditsViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentPullquoteViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentTextViewModel;
import com.torrodex.carthrottle.viewModel.post.PostContentTitleViewModel;
import com.torrodex.carthrottle.viewModel.post.comment.CommentViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedCarThrottlePostViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedFacebookPostViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedHtmlViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedInstagramPostViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedPollcasterPollViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedQuizzViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedRiddlePollViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedSimpleLinkViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedTwitterPostViewModel;
import com.torrodex.carthrottle.viewModel.post.embed.PostContentEmbedVideoViewModel;
import com.torrodex.carthrottle.viewModel.post.text.PostContentHtmlBlockquoteViewModel;
import com.torrodex.carthrottle.viewModel.post.text.PostContentHtmlListViewModel;
import com.torrodex.carthrottle.viewModel.post.text.PostContentHtmlTitleH1ViewModel;
import com.torrodex.carthrottle.viewModel.post.text.PostContentHtmlTitleH2ViewModel;
import com.torrodex.carthrottle.viewModel.post.text.PostContentHtmlTitleH3ViewModel;
import com.torrodex.carthrottle.viewModel.post.text.PostContentHtmlTitleH4ViewModel;
import com.torrodex.carthrottle.viewModel.post.text.PostContentHtmlTitleH5ViewModel;
import com.torrodex.carthrottle.viewModel.post.text.PostContentHtmlTitleH6ViewModel;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public class PostActivityGeneric extends BaseCustomTabsActivity implements ActivityInterface {
    /**
     * Keys shared with subclasses for the permalink and scroll-to-comments intent extras and the
     * saved scroll offset; changing a value breaks intents and bundles built with the old key.
     */
    protected final static String EXTRA_POST_PERMALINK = "EXTRA_POST_PERMALINK";
    protected final static String EXTRA_SCROLL_TO_COMMENTS = "EXTRA_SCROLL_TO_COMMENTS";
    protected static final String BUNDLE_INSTANCE_STATE_SCROLL_POSITION_Y = "BUNDLE_INSTANCE_STATE_SCROLL_POSITION_Y";

    /**
     * Starts as an empty entry rather than null; the menu code treats an id of 0 as a post not yet
     * loaded and then shows no post actions.
     */
    protected FeedEntry feedEntry = new FeedEntry();
    /**
     * Sort order sent with every paged comments request, starting at "best".
     */
    protected String currentCommentSortMethod = "best";
    /**
     * Page that refreshCommentPage reloads; loadCommentsFirstTime passes page 1 directly and does
     * not update this field.
     */
    protected int currentCommentPage = 1;

    protected int upvoted_status = -1;

    protected boolean isOneCommentAlreadyExpanded = false;

    protected String fullPermalink = null;
    protected String permalink = null;

    protected boolean scrollToComments = false;

    /**
     * When non-zero, loading and refreshing fetch only this comment through loadSpecificComment
     * instead of a page of the thread.
     */
    protected int idCommentParent = 0;

    protected int savedScrollYPosition = 0;

    /**
     * Screen x and y of the comments tab, filled once by initCommentsTabPosition; null means not
     * measured yet.
     */
    protected int[] tabBestCommentsPositions = null;

    /**
     * Comment rows in flattened order, with each reply placed after its parent and that parent's
     * earlier replies; hideComment and showComment walk forward from a parent using this order.
     */
    protected ArrayList<CommentViewModel> commentViewModels = new ArrayList<CommentViewModel>();

    protected CustomImage newCommentAddedImage = null;

    /**
     * Last picture picked for a comment reply, replaced on each call to addNewCommentImage.
     */
    protected  ExternalStoragePicture selectedPicture = null;

    protected boolean isKeyboardDisplayed = false;

    /**
     * ActivityInterface hooks with no behaviour at this level; subclasses override whichever they
     * need.
     */
    @Override
    public void initToolBar() {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Only a loaded post gets a menu; otherwise true is returned with nothing inflated.
        // invalidateOptionsMenu reruns this method after a bookmark toggle and at each comment
        // load, so the bookmarked or plain layout follows the current pool state.
        if(feedEntry!=null && feedEntry.getId()!=0) {
            if (BookmarkedFeedEntryPool.isBookmarked(feedEntry, this)) {
                getMenuInflater().inflate(R.menu.menu_post_bookmarked, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_post, menu);
            }
        }

        return true;
    }

    @Override
    public void getExtras(Intent intent) {

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Items that take no early return fall through to the superclass, whose answer replaces
        // this initial true.
        boolean result = true;

        if(feedEntry!=null && feedEntry.getId()!=0) {
            final int itemId = item.getItemId();

            // Home closes the activity and still reaches the superclass call below.
            if (item.getItemId() == android.R.id.home) {
                closeActivity();

            } else if (itemId == R.id.action_bookmark) {
                // When FeedEntry.bookmark returns false, the entry is removed from the bookmark
                // pool and a UIInteractionEvent with code 6 is posted on the bus for other
                // screens.
                if (!FeedEntry.bookmark(this, feedEntry)) {
                    BookmarkedFeedEntryPool.removeFeedEntryToPool(feedEntry, this);
                    OttoBus.getInstance().post(new UIInteractionEvent(6));
                }

                // Rebuilds the menu so onCreateOptionsMenu picks the layout matching the updated
                // pool.
                invalidateOptionsMenu();

            } else if (itemId == R.id.action_share) {
                FeedEntry.sharePost(this, feedEntry.getContent_type(), feedEntry.getFullPermalink(), feedEntry.getShareablePermalink());

            } else if (itemId == R.id.action_overflow) {
                // Hands the whole post to the bottom sheet as JSON and returns true without
                // calling the superclass.
                FeedEntryBottomSheetActivity.startMe(this, GSONHelper.toJSON(feedEntry, FeedEntry.class), true);
                return result;

            }
        }else{
            // Before the post has an id, only the home button is handled here; every other item
            // goes straight to the superclass.
            if (item.getItemId() == android.R.id.home) {
                closeActivity();
            }
        }

        result = super.onOptionsItemSelected(item);
        return result;
    }


    //Comments-----------------------------------------------------------------------------
    protected void setCommentsRecursivelyOnOneLevel(ArrayList<Comment> commentsList, ArrayList<Comment> newCommentList) {
        final int size = commentsList.size();
        for (int i = 0; i < size; i++) {
            newCommentList.add(commentsList.get(i));
            if(commentsList.get(i).get_children() !=null && commentsList.get(i).get_children().size()>0){
                setCommentsRecursivelyOnOneLevel(commentsList.get(i).get_children(), newCommentList);
            }
        }
    }




    //Views----------------------------------------------------------------------------------
    protected void addPostHeader(LinearLayout parent) {
        PostContentHeaderViewModel postContentHeaderViewModel = new PostContentHeaderViewModel(this, feedEntry);
        postContentHeaderViewModel.addMe(parent);
    }

    protected void addPostCommentsPlaceHolder(LinearLayout parent) {
        // Clears the comments area first, so the placeholder replaces any loader or earlier
        // comments rather than stacking below them.
        parent.removeAllViews();
        PostContentCommentsPlaceholderViewModel viewModel = new PostContentCommentsPlaceholderViewModel(getLayoutInflater());
        viewModel.addMe(parent);
    }

    /**
     * Same as the plain placeholder, but with the offline text; used when no network is reported.
     */
    protected void addPostCommentsPlaceHolderForOfflineMode(LinearLayout parent) {
        parent.removeAllViews();
        PostContentCommentsPlaceholderViewModel viewModel = new PostContentCommentsPlaceholderViewModel(getLayoutInflater());
        viewModel.setPlaceHolderText(getResources().getString(R.string.post_activity_placeholder_comments_offline_mode));
        viewModel.addMe(parent);
    }

    protected void addPostCommentsPageChanger(LinearLayout parent, int currentPage, int totalPages) {
        PostContentCommentsPageChangerViewModel pageChanger = new PostContentCommentsPageChangerViewModel(this, currentPage);
        pageChanger.addMe(parent);
    }

    protected void addPostCommentsLoader(LinearLayout parent) {
        PostContentCommentsLoaderViewModel viewModel = new PostContentCommentsLoaderViewModel(getLayoutInflater());
        viewModel.addMe(parent);
    }

    /**
     * Credits are added only when a photographer exists with a non-empty username; otherwise
     * nothing is added.
     */
    protected void addPostPhotographerCredits(LinearLayout parent) {
        if(feedEntry.getPhotographer()!=null && feedEntry.getPhotographer().getUsername()!=null && !feedEntry.getPhotographer().getUsername().isEmpty()) {
            PostContentPhotographerCreditsViewModel photographerCreditsViewModel = new PostContentPhotographerCreditsViewModel(this, feedEntry.getPhotographer());
            photographerCreditsViewModel.addMe(parent);
        }
    }


    /**
     * For long-form articles the title view model is still added, with
     * hideTitleForLongFormArticles called on it first.
     */
    protected void addPostTitle(LinearLayout parent, boolean isLongForm) {
        PostContentTitleViewModel titleViewModel = new PostContentTitleViewModel(this, feedEntry);
        if (isLongForm) {
            titleViewModel.hideTitleForLongFormArticles();
        }
        titleViewModel.addMe(parent);
    }


    /**
     * Every comment row is created through this protected method, so a subclass can override it to
     * supply a different CommentViewModel.
     */
    protected CommentViewModel populateCommentViewModel(Comment comment, boolean isChildOfParent, int idEmbedImage) {
        return new CommentViewModel(this, comment, isChildOfParent, idEmbedImage);
    }


    /**
     * Chooses the view for the post's lead content; branches are tested in order and the first
     * match wins. Image, vehicle and GIF posts build their content from the entry's main image by
     * passing null, embed posts pass feedEntry.getEmbed(), and Facebook videos share the generic
     * video view. Any other post gets a simple link only when the embed and its URL are present,
     * and no view otherwise.
     */
    protected void populatePostFirstContent(LinearLayout parent) {
        if (feedEntry.isContentImagePost() || feedEntry.isContentVehiclePost()) {
            addPostContentImage(parent, null);
        } else if (feedEntry.isContentImageGifPost()) {
            addPostContentGif(parent, null);
        } else if (feedEntry.isContentEmbedVideo()) {
            addPostContentEmbedVideo(parent, feedEntry.getEmbed());
        } else if (feedEntry.isContentEmbedInstagramPost()) {
            addPostContentEmbedInstagramPost(parent, feedEntry.getEmbed());
        }else if (feedEntry.isContentEmbedFacebookPost()) {
            addPostContentEmbedFacebookPost(parent, feedEntry.getEmbed());
        }else if (feedEntry.isContentEmbedTwitterPost()) {
            addPostContentEmbedTwitterPost(parent, feedEntry.getEmbed());
        }else if (feedEntry.isContentEmbedFacebookVideoPost()) {
            addPostContentEmbedVideo(parent, feedEntry.getEmbed());
        }else if(feedEntry.isContentLinkPost()){
            addPostContentLink(parent);
        } else {
            if(feedEntry.getEmbed() !=null && feedEntry.getEmbed().getUrl() !=null) {
                addPostContentSimpleLink(parent, feedEntry.getEmbed().getUrl());
            }
        }
    }


    protected void populatePostAdditionalContent(LinearLayout parent, boolean isFirstContentAnImage) {
        // getContent() must not be null; a null list throws here before any additional content is
        // added.
        int size = feedEntry.getContent().size();
        for (int i = 0; i < size; i++) {
            // Null items in the content list are skipped instead of failing the whole post.
            if(feedEntry.getContent().get(i)==null){
                continue;
            }

            if (feedEntry.getContent().get(i).isPullQuoteContent()) {
                addPostContentPullQuote(parent, feedEntry.getContent().get(i));

            } else if (feedEntry.getContent().get(i).isTextContent()) {
                addPostContentText(parent, feedEntry.getContent().get(i));

            } else if (feedEntry.getContent().get(i).isImageContent()) {
                // The first image is already shown as the post's first content
                if (isFirstContentAnImage && i == 0) {

                } else {
                    addPostContentImage(parent, feedEntry.getContent().get(i));
                }

            } else if (feedEntry.getContent().get(i).isWallpaperContent()) {
                // Wallpapers use the same image view as regular images and are never skipped for
                // being first.
                addPostContentImage(parent, feedEntry.getContent().get(i));

            } else if (feedEntry.getContent().get(i).isGifContent()) {
                addPostContentGif(parent, feedEntry.getContent().get(i));

            } else if (feedEntry.getContent().get(i).isHTMLContent()) {
                // Plain HTML content is read from getValue, while webview embeds below pass
                // getHtml to the same view.
                addPostContentHtml(parent, (feedEntry.getContent().get(i).getValue()));

            } else if (feedEntry.getContent().get(i).isImagesetContent()) {
                addPostContentImageSet(parent, feedEntry.getContent().get(i));
            } else if (feedEntry.getContent().get(i).isEmbedContent()) {

                if (feedEntry.getContent().get(i).isYouTubeVideoContent()) {
                    addPostContentEmbedVideo(parent, feedEntry.getContent().get(i));
                }
                if (feedEntry.getContent().get(i).isTweetContent()) {
                    addPostContentEmbedTwitterPost(parent, feedEntry.getContent().get(i));

                } else if (feedEntry.getContent().get(i).isInstagramContent()) {
                    addPostContentEmbedInstagramPost(parent, feedEntry.getContent().get(i));

                } else if (feedEntry.getContent().get(i).isFacebookPostContent()) {
                    addPostContentEmbedFacebookPost(parent, feedEntry.getContent().get(i));

                } else if (feedEntry.getContent().get(i).isFacebookVideoContent()) {
                    addPostContentEmbedVideo(parent, feedEntry.getContent().get(i));
                } else if (feedEntry.getContent().get(i).isTorroDexVideoContent()) {
                    addPostContentEmbedVideo(parent, feedEntry.getContent().get(i));
                }else if (feedEntry.getContent().get(i).isVimeoVideoContent()) {
                    addPostContentEmbedVideo(parent, feedEntry.getContent().get(i));
                }else if (feedEntry.getContent().get(i).isVidmeVideoContent()) {
                    addPostContentEmbedVideo(parent, feedEntry.getContent().get(i));
                } else  if (feedEntry.getContent().get(i).isQzzrQuizContent()) {
                    addPostContentHtmlQuizz(parent, feedEntry.getContent().get(i));
                } else if (feedEntry.getContent().get(i).isRiddlePollContent()) {
                    addPostContentHtmlRiddlePoll(parent, feedEntry.getContent().get(i));
                } else if (feedEntry.getContent().get(i).isPollCasterPollcasterPollContent()) {
                    addPostContentHtmlPollcasterPoll(parent, feedEntry.getContent().get(i));

                } else if (feedEntry.getContent().get(i).isWebviewContent()) {
                    addPostContentHtml(parent, (feedEntry.getContent().get(i).getHtml()));

                } else if (feedEntry.getContent().get(i).isCarThrottleEmbedPostContent()) {
                    addPostContentCarThrottlePost(parent, feedEntry.getContent().get(i));

                } else if (feedEntry.getContent().get(i).isSimpleLinkContent()) {
                    addPostContentSimpleLink(parent, feedEntry.getContent().get(i).getUrl());

                }else {
                    if(feedEntry.getContent().get(i).getUrl() !=null){
                        addPostContentSimpleLink(parent, feedEntry.getContent().get(i).getUrl());
                    }
                }
            }
        }
    }
    
    /**
     * A null content item means the post's own main image, copied into a new "image" content item.
     * If the entry or its image is null, the NullPointerException is caught, reported to analytics
     * with the post id, and no view is added.
     */
    protected void addPostContentImage(LinearLayout parent, FeedEntryContent feedEntryContent) {
        try {
            if (feedEntryContent == null) {
                feedEntryContent = new FeedEntryContent("image");
                feedEntryContent.setFile(feedEntry.getImage().getFile());
                feedEntryContent.setPath(feedEntry.getImage().getPath());
            }

            PostContentImageViewModel imageViewModel = new PostContentImageViewModel(this, feedEntryContent);
            imageViewModel.addMe(parent);

        } catch (NullPointerException e) {
            e.printStackTrace();
            AnalyticsHelper.sendCustomException("Image is NULL | post id : " + feedEntry.getId());
        }
    }

    protected void addPostContentGif(LinearLayout parent, FeedEntryContent feedEntryContent) {
        // Builds the lead GIF from the main image the same way as addPostContentImage, but without
        // the catch, so a null image here throws to the caller.
        if (feedEntryContent == null) {
            feedEntryContent = new FeedEntryContent("image");
            feedEntryContent.setFile(feedEntry.getImage().getFile());
            feedEntryContent.setPath(feedEntry.getImage().getPath());
        }

        PostContentGifViewModel imageViewModel = new PostContentGifViewModel(this, feedEntryContent);
        imageViewModel.addMe(parent);
    }

    /**
     * A null embed adds nothing; video posts without an embed are silently skipped.
     */
    protected void addPostContentEmbedVideo(LinearLayout parent, FeedEntryContent feedEntryContent) {
        if (feedEntryContent != null) {
            PostContentEmbedVideoViewModel videoViewModel = new PostContentEmbedVideoViewModel(this, feedEntryContent);
            videoViewModel.addMe(parent);
        }
    }

    /**
     * Uses the embed's own HTML when present, otherwise the oEmbed HTML; when getHtml is null,
     * getOembed() must be non-null. Nothing is added when the content is null or neither source
     * has HTML.
     */
    protected void addPostContentEmbedInstagramPost(LinearLayout parent, FeedEntryContent feedEntryContent) {
        String html = null;

        //The html comes either directly or from the oembed
        if (feedEntryContent != null) {
            if (feedEntryContent.getHtml() != null) {
                html = feedEntryContent.getHtml();
            } else if (feedEntryContent.getOembed().getHtml() != null) {
                html = feedEntryContent.getOembed().getHtml();
            }
        }

        if (html != null) {
            PostContentEmbedInstagramPostViewModel instagramPostViewModel = new PostContentEmbedInstagramPostViewModel(this, html, feedEntryContent.getUrl(),feedEntryContent.getHeading());
            instagramPostViewModel.addMe(parent);
        }
    }

    /**
     * Resolves HTML exactly as the Instagram embed does: direct HTML first, then the oEmbed HTML,
     * and nothing is added when both are missing.
     */
    protected void addPostContentEmbedFacebookPost(LinearLayout parent, FeedEntryContent feedEntryContent) {
        String html = null;

        //The html comes either directly or from the oembed
        if (feedEntryContent != null) {
            if (feedEntryContent.getHtml() != null) {
                html = feedEntryContent.getHtml();
            } else if (feedEntryContent.getOembed().getHtml() != null) {
                html = feedEntryContent.getOembed().getHtml();
            }
        }

        if (html != null) {
            PostContentEmbedFacebookPostViewModel facebookPostViewModel = new PostContentEmbedFacebookPostViewModel(this, html, feedEntryContent.getUrl(),feedEntryContent.getHeading());
            facebookPostViewModel.addMe(parent);
        }
    }

    /**
     * Adds the set only when it has at least one image; the content item itself must be non-null.
     */
    protected void addPostContentImageSet(LinearLayout parent, FeedEntryContent feedEntryContent) {
        if (feedEntryContent.getImages() != null && feedEntryContent.getImages().length > 0) {
            PostContentImageSetViewModel imageSetViewModel = new PostContentImageSetViewModel(this, feedEntryContent);
            imageSetViewModel.addMe(parent);
        }
    }

    /**
     * Link posts need both an embed and its oEmbed data, otherwise nothing is shown. Quiz,
     * Pollcaster and Riddle links get their interactive views; any other link becomes a card built
     * from the post's card image, the embed title, the oEmbed provider name and the outbound link.
     */
    protected void addPostContentLink(LinearLayout parent) {
        if (feedEntry.getEmbed() != null) {
            if (feedEntry.getEmbed().getOembed() != null) {
                if (feedEntry.getEmbed().isQzzrQuizContent()) {
                    addPostContentHtmlQuizz(parent, feedEntry.getEmbed());
                } else if (feedEntry.getEmbed().isPollCasterPollcasterPollContent()) {
                    addPostContentHtmlPollcasterPoll(parent, feedEntry.getEmbed());
                }else if (feedEntry.getEmbed().isRiddlePollContent()) {
                    addPostContentHtmlRiddlePoll(parent, feedEntry.getEmbed());
                } else {
                    PostContentLinkViewModel linkView = new PostContentLinkViewModel(this, feedEntry.getCard_image(), feedEntry.getEmbed().getTitle(), feedEntry.getEmbed().getOembed().getProvider_name(), feedEntry.getOutboundLink());
                    linkView.addMe(parent);
                }
            }
        }
    }

    protected void addPostContentPullQuote(LinearLayout parent, FeedEntryContent feedEntryContent) {
        PostContentPullquoteViewModel viewModel = new PostContentPullquoteViewModel(this, feedEntryContent);

        // The pull quote is added only when the view model resolved a non-null quote from the
        // content.
        if (viewModel.getPullQuote() != null) {
            viewModel.addMe(parent);
        }
    }

    /**
     * Splits the formatted HTML into pieces and gives each non-blank piece its own view. Each
     * piece is tested as a list, then a blockquote, then headings H1 to H6, falling back to plain
     * text; the first match wins, and the matching tags are processed by HTMLTextHelper before the
     * text reaches the view model.
     */
    protected void addPostContentText(LinearLayout parent, FeedEntryContent feedEntryContent) {
        ArrayList<String> strings = HTMLTextHelper.splitHtmlText(feedEntryContent.getValue_formatted());
        for (String s : strings) {
            // Pieces holding only whitespace produce no view.
            if (s.trim().isEmpty()) {
            } else {
                if (PostContentHtmlListViewModel.isHtmlList(s)) {
                    PostContentHtmlListViewModel viewModel = new PostContentHtmlListViewModel(this, HTMLTextHelper.replaceListTags(s));
                    viewModel.addMe(parent);

                } else if (PostContentHtmlBlockquoteViewModel.isHtmlBlockquote(s)) {
                    PostContentHtmlBlockquoteViewModel viewModel = new PostContentHtmlBlockquoteViewModel(this, HTMLTextHelper.removeBlockquoteTags(s));
                    viewModel.addMe(parent);

                } else if (PostContentHtmlTitleH1ViewModel.isHtmlTitleH1(s)) {
                    PostContentHtmlTitleH1ViewModel viewModel = new PostContentHtmlTitleH1ViewModel(this, HTMLTextHelper.cleanH1TitleTags(s));
                    viewModel.addMe(parent);

                } else if (PostContentHtmlTitleH2ViewModel.isHtmlTitleH2(s)) {
                    PostContentHtmlTitleH2ViewModel viewModel = new PostContentHtmlTitleH2ViewModel(this, HTMLTextHelper.cleanH2TitleTags(s));
                    viewModel.addMe(parent);

                } else if (PostContentHtmlTitleH3ViewModel.isHtmlTitleH3(s)) {
                    PostContentHtmlTitleH3ViewModel viewModel = new PostContentHtmlTitleH3ViewModel(this, HTMLTextHelper.cleanH3TitleTags(s));
                    viewModel.addMe(parent);

                } else if (PostContentHtmlTitleH4ViewModel.isHtmlTitleH4(s)) {
                    PostContentHtmlTitleH4ViewModel viewModel = new PostContentHtmlTitleH4ViewModel(this, HTMLTextHelper.cleanH4TitleTags(s));
                    viewModel.addMe(parent);

                } else if (PostContentHtmlTitleH5ViewModel.isHtmlTitleH5(s)) {
                    PostContentHtmlTitleH5ViewModel viewModel = new PostContentHtmlTitleH5ViewModel(this, HTMLTextHelper.cleanH5TitleTags(s));
                    viewModel.addMe(parent);

                } else if (PostContentHtmlTitleH6ViewModel.isHtmlTitleH6(s)) {
                    PostContentHtmlTitleH6ViewModel viewModel = new PostContentHtmlTitleH6ViewModel(this, HTMLTextHelper.cleanH6TitleTags(s));
                    viewModel.addMe(parent);

                } else {
                    PostContentTextViewModel viewModel = new PostContentTextViewModel(this, s);
                    viewModel.addMe(parent);
                }
            }
        }
    }

    /**
     * Twitter embeds use only the direct HTML, with no oEmbed fallback; the content must be
     * non-null, and nothing is added without HTML.
     */
    protected void addPostContentEmbedTwitterPost(LinearLayout parent, FeedEntryContent feedEntryContent) {
        String html = null;

        if (feedEntryContent.getHtml() != null) {
            html = feedEntryContent.getHtml();
        }

        if (html != null) {
            PostContentEmbedTwitterPostViewModel twitterPostViewModel = new PostContentEmbedTwitterPostViewModel(this, html, feedEntryContent.getUrl(),feedEntryContent.getHeading());
            twitterPostViewModel.addMe(parent);
        }
    }

    protected void addPostContentHtml(LinearLayout parent, String html) {
        PostContentEmbedHtmlViewModel htmlPostViewModel = new PostContentEmbedHtmlViewModel(this, html);
        htmlPostViewModel.addMe(parent);
    }

    /**
     * Passes the embed's HTML and URL through unchecked, so either may be null when it reaches the
     * view model.
     */
    protected void addPostContentCarThrottlePost(LinearLayout parent, FeedEntryContent feedEntryContent) {
        PostContentEmbedCarThrottlePostViewModel carThrottlePostViewModel= new PostContentEmbedCarThrottlePostViewModel(this,feedEntryContent.getHtml(), feedEntryContent.getUrl());
        carThrottlePostViewModel.addMe(parent);
    }

    /**
     * Quiz, Pollcaster and Riddle views all receive the post's full permalink alongside the embed
     * content.
     */
    protected void addPostContentHtmlQuizz(LinearLayout parent, FeedEntryContent feedEntryContent) {
        PostContentEmbedQuizzViewModel qzzr = new PostContentEmbedQuizzViewModel(this, feedEntryContent,feedEntry.getFullPermalink());
        qzzr.addMe(parent);
    }

    protected void addPostContentHtmlPollcasterPoll(LinearLayout parent, FeedEntryContent feedEntryContent) {
        PostContentEmbedPollcasterPollViewModel pollcasterPollcasterPollViewModel = new PostContentEmbedPollcasterPollViewModel(this, feedEntryContent,feedEntry.getFullPermalink());
        pollcasterPollcasterPollViewModel.addMe(parent);
    }

    protected void addPostContentHtmlRiddlePoll(LinearLayout parent, FeedEntryContent feedEntryContent) {
        PostContentEmbedRiddlePollViewModel riddlePollViewModel = new PostContentEmbedRiddlePollViewModel(this, feedEntryContent,feedEntry.getFullPermalink());
        riddlePollViewModel.addMe(parent);
    }

    protected void addPostContentSimpleLink(LinearLayout parent, String link) {
        // A null link adds nothing.
        if(link !=null) {
            PostContentEmbedSimpleLinkViewModel view = new PostContentEmbedSimpleLinkViewModel(this, link);
            view.addMe(parent);
        }
    }


    //Loading -------------------------------------------------------------------------
    protected void loadCommentsFirstTime(LinearLayout commentsLayout) {
        // A non-zero idCommentParent loads only that comment; otherwise page 1 is requested with
        // bus tag 22, which the first-page handler uses to recognise the reply.
        if(idCommentParent!=0){
            loadSpecificComment(commentsLayout);
        }else{
            loadComments(1, 22 , commentsLayout);
        }
    }

    /**
     * Requests one page of the thread with the current sort order. The Volley listeners carry
     * eventTag, so the bus handler can tell which load answered; on success this method does not
     * touch commentsLayout, since the reply is handled asynchronously. Without a network the
     * offline placeholder is shown, and without a thread id the plain placeholder is shown.
     */
    protected void loadComments(final int commentLoadingPage, final int eventTag, final LinearLayout commentsLayout) {
        //refresh menu
        refreshToolbarMenu();

        if(NetworkInfoUtil.checkNetworkState(this)) {
            if(feedEntry.getComment_thread()!=null && feedEntry.getComment_thread().getValue()!=null) {
                GetCommentsRequest.go(commentLoadingPage, feedEntry.getComment_thread().getValue(), currentCommentSortMethod, new VolleyStringListener(eventTag), new VolleyStringListenerError(eventTag));

            }else{
                addPostCommentsPlaceHolder(commentsLayout);
            }

        }else{
            addPostCommentsPlaceHolderForOfflineMode(commentsLayout);
        }
    }

    protected void loadSpecificComment(final LinearLayout commentsLayout) {
        //refresh menu
        refreshToolbarMenu();

        // Same network and thread checks as loadComments, but the request asks for the single
        // comment idCommentParent within the thread.
        if(NetworkInfoUtil.checkNetworkState(this)) {
            if(feedEntry.getComment_thread()!=null && feedEntry.getComment_thread().getValue()!=null) {
                // Sends the current user's token and the advertising id, so getCurrentUser() must
                // be non-null here.
                RetrofitHelper.getCommentApi().getComment(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), feedEntry.getComment_thread().getValue(), idCommentParent).enqueue(new Callback<Comments>() {
                    @Override
                    public void onResponse(Call<Comments> call, Response<Comments> response) {
                        // Success and failure are both posted with tag 113; success carries the
                        // Retrofit response and failure only the throwable's message.
                        OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 113));
                    }

                    @Override
                    public void onFailure(Call<Comments> call, Throwable t) {
                        OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 113));
                    }
                });

            }else{
                addPostCommentsPlaceHolder(commentsLayout);
            }

        }else{
            addPostCommentsPlaceHolderForOfflineMode(commentsLayout);
        }
    }

    protected void refreshToolbarMenu(){
        invalidateOptionsMenu();
    }

    /**
     * Reloads whatever is currently shown, either the single comment or currentCommentPage,
     * tagging a page reply with the caller's eventTag.
     */
    protected void refreshCommentPage(int eventTag, LinearLayout commentsLayout){
        if(idCommentParent!=0){
            loadSpecificComment(commentsLayout);
        }else{
            loadComments(currentCommentPage, eventTag, commentsLayout);
        }
    }


    /**
     * Does nothing unless the row at positionParentComment has id idComment, and that position
     * must be a valid index. The parent is hidden with false and descendants with true. The walk
     * moves forward, collecting ids, while each row's parent is in the collected set, and stops at
     * the first row outside it. Example: rows A(5), B(parent 5, id 7), C(parent 7, id 9), D(parent
     * 3); hiding at 0 hides B and C and stops at D.
     */
    protected void hideComment(int idComment, int positionParentComment){
        if(commentViewModels.get(positionParentComment).getComment().getId() == idComment){
            commentViewModels.get(positionParentComment).hideComment(false);

            int size = commentViewModels.size();

            ArrayList<Integer> idComments = new ArrayList<Integer>();
            idComments.add(idComment);

            for (int i = positionParentComment + 1; i < size; i++) {
                if(idComments.contains(commentViewModels.get(i).getComment().getParent())){
                    commentViewModels.get(i).hideComment(true);

                    idComments.add(commentViewModels.get(i).getComment().getId());
                }else{
                    break;
                }
            }
        }
    }

    /**
     * Mirrors hideComment: the parent is shown with false, then each following row whose parent is
     * in the collected id set is shown with true, stopping at the first row outside the subtree.
     */
    protected void showComment(int idComment, int positionParentComment){
        if(commentViewModels.get(positionParentComment).getComment().getId() == idComment){
            commentViewModels.get(positionParentComment).showComment(false);

            int size = commentViewModels.size();

            ArrayList<Integer> idComments = new ArrayList<Integer>();
            idComments.add(idComment);

            for (int i = positionParentComment + 1; i < size; i++) {
                if(idComments.contains(commentViewModels.get(i).getComment().getParent())){
                    commentViewModels.get(i).showComment(true);

                    idComments.add(commentViewModels.get(i).getComment().getId());
                }else{
                    break;
                }
            }
        }
    }

    /**
     * Measures only on the first call; getLocationOnScreen overwrites both slots with x and y, and
     * later calls keep these first values even if the layout moves.
     */
    protected void initCommentsTabPosition(View v){
        if (tabBestCommentsPositions == null) {
            tabBestCommentsPositions = new int[2];
            tabBestCommentsPositions[1] = 0;
            v.getLocationOnScreen(tabBestCommentsPositions);
        }
    }

    /**
     * Prepares the picked picture and uploads it as a comment image. An int1 of 1 loads the
     * picture from the camera path in string1; any other value loads it from the gallery. The
     * upload reply or failure message is posted on the bus with tag 16. When no file could be
     * prepared, an analytics event and a toast replace the upload.
     */
    protected void addNewCommentImage(UIInteractionEvent event){
        ExternalStoragePicture picture = new ExternalStoragePicture();
        if(event.getInt1() == 1){
            picture.setUpImageFromCamera(event.getString1());

        }else{
            picture.setUpImageFromGallery(event.getString1());
        }
        selectedPicture = picture;

        File file = null;
        // Defaults to JPEG; only a GIF in the type 2 branch switches this to image/gif.
        String replyMediaType = "image/jpeg";

        // For type 2, non-GIF pictures are resized and written to storage, while GIFs are sent as
        // the original file so they are not re-encoded.
        if (selectedPicture.getPictureType() == 2) {
            try {
                if(!selectedPicture.isGifMediaType()) {
                    file = ImageHelper.writeBitmapOnStorage(this, ImageHelper.resizeBitmapFile(selectedPicture.getPicturePath()), 0);
                }else{
                    replyMediaType = "image/gif";
                    file = new File(selectedPicture.getPicturePath());
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else if(selectedPicture.getPictureType() == 1){
            try {
                Bitmap bitmap = ImageHelper.resizeBitmapFile(selectedPicture.getPicturePath());
                Uri outUri = ImageHelper.insertImageInMediaStore(this, bitmap, null, null);

                file = new File(ImageHelper.getRealPathFromURI(this, outUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        Call<List<CustomImage>> uploadFileCall = null;

        // A FileNotFoundException, or a picture type other than 1 or 2, leaves file null and leads
        // to the error branch.
        if(file!=null) {
            UploadService uploadService = RetrofitHelper.getUploadAPI();
            if(replyMediaType.equals("image/jpeg")){
                uploadFileCall = uploadService.uploadCommentImageJPG(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), RetrofitHelper.getRequestBodyForMultipartFile(replyMediaType, file));
            }else if(replyMediaType.equals("image/png")){
                uploadFileCall = uploadService.uploadCommentImagePNG(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), RetrofitHelper.getRequestBodyForMultipartFile(replyMediaType, file));
            }else if(replyMediaType.equals("image/gif")){
                uploadFileCall = uploadService.uploadCommentImageGIF(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), RetrofitHelper.getRequestBodyForMultipartFile(replyMediaType, file));
            }

            uploadFileCall.enqueue(new Callback<List<CustomImage>>() {
                @Override
                public void onResponse(Call<List<CustomImage>> call, Response<List<CustomImage>> response) {
                    OttoBus.getInstance().post(new CustomImage().new CustomImageBusEvent(response, 16));
                }

                @Override
                public void onFailure(Call<List<CustomImage>> call, Throwable t) {
                    OttoBus.getInstance().post(new CustomImage().new CustomImageBusEvent(t.getMessage(), 16));
                }
            });

        }else{
            AnalyticsHelper.sendEvent("Errors", "Image loading before upload | Source : "+selectedPicture.getPictureType());
            Toaster.toast(getResources().getString(R.string.snackbar_loading_image_fail), this);
        }
    }


    /**
     * Uses the post id as the notification id, so only the notification for this post is
     * dismissed.
     */
    protected void dismissNotification(){
        if(feedEntry!=null) {
            GreenRobotNotificationCompat.dismissNotification(this, feedEntry.getId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home on ACTION_DOWN go through closeActivity and return false without reaching
        // the superclass handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
                closeActivity();
                return false;
            }
        }

        return super.onKeyDown(keyCode,event);
    }


    /**
     * When opened from outside the app, MainActivity is started in a new task before this activity
     * finishes.
     */
    private void closeActivity(){
        if(startedFromExternalSource){
            MainActivity.startMeNewTask(this);
        }

        finish();
    }

    /**
     * Opens the topic feed only when the activity was opened from outside the app; otherwise it
     * just finishes and returns to whatever was below it.
     */
    protected void openTopicFeed(String topic){
        if(startedFromExternalSource){
            FeedActivity.startMe(this,topic);
        }

        finish();
    }

    /**
     * Like closeActivity, but the relaunched MainActivity gets the search term preselected; inside
     * the app it only finishes.
     */
    protected void closeActivityAfterInternalDiscoverLinkClicked(String searchTerm){
        if(startedFromExternalSource){
            MainActivity.startMeNewTaskWithPreselectedSearchTerm(this,searchTerm);
        }

        finish();
    }



    //APP INDEXING------------------------------------------------------------------

    protected GoogleApiClient appIndexingClient;
    protected String appIndexingSchemaType;
    protected String appIndexingDescription;
    protected String appIndexingTitle;
    protected Uri appIndexingUrl;


    /**
     * Connects the indexing client and starts indexing the view action. Any exception, including
     * the null client when initAppIndexing has not run, is caught and printed so the activity
     * still starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            appIndexingClient.connect();
            AppIndex.AppIndexApi.start(appIndexingClient, getAction());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends indexing before disconnecting the client, and calls the superclass last so both run
     * while the activity is still started.
     */
    @Override
    public void onStop() {
        try {
            AppIndex.AppIndexApi.end(appIndexingClient, getAction());
            appIndexingClient.disconnect();
        }catch(Exception e){
            e.printStackTrace();
        }

        super.onStop();
    }

    /**
     * Builds a completed VIEW action from the current title, description and URL fields; onStart
     * and onStop both call it, each building a new action from those fields.
     */
    public Action getAction() {
        Thing object = new Thing.Builder()
                .setName(appIndexingTitle)
                .setDescription(appIndexingDescription)
                .setUrl(appIndexingUrl)
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Must be called before onStart. The client is built on this activity, while the package name
     * in the URL comes from the context argument.
     */
    public void initAppIndexing(Context context, String permalink, String postTitle, String postDescription){
        appIndexingClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        appIndexingUrl = Uri.parse("android-app://" +context.getPackageName()+"/"+permalink);
        appIndexingTitle = postTitle;
        appIndexingDescription = postDescription;
        appIndexingSchemaType = "https://www.carthrottle.com/post/";
    }

}
