/*
 * Uploads the pictures a user picked, one at a time, then sends a create-post request built from
 * the upload results and the text fields in the start intent. startMe packs everything into
 * extras. onHandleIntent keeps the intent and calls uploadPictures, which copies the extras into
 * fields, starts the foreground notification, and either begins the chain at index 0 or goes
 * straight to createPost. Each uploadOneImage call prepares a file by picture type, waits for a
 * connection, runs a blocking Retrofit call, and then calls itself for the next index or calls
 * createPost. The shared responses list gathers successful uploads, and createPost reads it to
 * choose the post shape.
 */
package com.torrodex.carthrottle.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.post.Post;
import com.torrodex.carthrottle.model.post.PostSimple;
import com.torrodex.carthrottle.model.post.PostTextContentOnly;
import com.torrodex.carthrottle.network.CreatePostRequest;
import com.torrodex.carthrottle.network.retrofit.UploadService;
import com.torrodex.carthrottle.notification.PostCreatedNotification;
import com.torrodex.carthrottle.notification.UploadPicturesForegroundNotification;
import com.torrodex.carthrottle.util.ExternalStoragePicture;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.BaseIntentServiceForOtto;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class CreatePostService extends BaseIntentServiceForOtto
{
    private static final String TAG = "CreatePostService";

    /**
     * Extra keys written by startMe and read back in uploadPictures. Both sides must use the same
     * constant.
     */
    private static final String EXTRA_PARCELABLE_PICTURE_LIST = "EXTRA_PARCELABLE_PICTURE_LIST";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_POST_TITLE = "EXTRA_POST_TITLE";
    private static final String EXTRA_POST_DESCRIPTION = "EXTRA_POST_DESCRIPTION";
    private static final String EXTRA_POST_LINK = "EXTRA_POST_LINK";
    private static final String EXTRA_POST_TOPICS = "EXTRA_POST_TOPICS";

    /**
     * Foreground notification ID. The init, refresh and no-network methods all pass it, so each
     * replaces the same notification.
     */
    public static final int ID = 177;
    /**
     * Wait in milliseconds between network checks in both polling loops, so an offline device is
     * checked every 5 seconds.
     */
    private static final int TIMER_NO_NETWORK_SLEEP = 5000;


    /**
     * Set in onHandleIntent before uploadPictures runs, because uploadPictures reads all extras
     * from this field.
     */
    private Intent intent;
    private ArrayList<ExternalStoragePicture> selectedPictures;
    /**
     * Successful upload results in upload order. Failed pictures add nothing, so this list can be
     * shorter than the picture list.
     */
    private ArrayList<CustomImage> responses = new ArrayList<>();

    private String url = null;
    private String postTitle = null;
    private String postDescription = null;
    private String postLink = null;
    private ArrayList<Integer> selectedTopics = null;
    /**
     * True once any type 3 picture is prepared. createPost then shows the post-created
     * notification after sending.
     */
    private boolean isSharedFromExternalSource = false;

    /**
     * selectedPictures must not be null, because uploadPictures calls size() on it. An empty list
     * means a post with no images.
     */
    public static void startMe(Context context,
                               ArrayList<ExternalStoragePicture> selectedPictures,
                               String url,
                               String postTitle,
                               String postDescription,
                               String postLink,
                               ArrayList<Integer> selectedTopics)
    {
        Intent intent = new Intent(context, CreatePostService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putParcelableArrayListExtra(EXTRA_PARCELABLE_PICTURE_LIST
                , selectedPictures);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_POST_TITLE, postTitle);
        intent.putExtra(EXTRA_POST_DESCRIPTION, postDescription);
        intent.putExtra(EXTRA_POST_LINK, postLink);
        intent.putExtra(EXTRA_POST_TOPICS, selectedTopics);

        context.startService(intent);
    }

    public CreatePostService()
    {
        super(TAG);
    }

    /**
     * Bound clients get a binder whose getService returns this instance.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return new NewMomentServiceBinder();
    }

    /**
     * The whole chain of uploads and the final post runs inside this one call, so the method
     * returns only after the post request is handed off.
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        Logger.d(TAG, "Launching the CreatePostService", false);
        this.intent = intent;
        uploadPictures();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Registered on every start and unregistered in onDestroy. The intent is kept in a field
        // by onHandleIntent because uploadPictures reads its extras from there.
        OttoBus.getInstance().register(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("NewApi")
    private void uploadPictures()
    {
        // Reset before reading extras so a later intent on the same instance does not reuse the
        // previous run's images or external-source flag.
        responses.clear();
        isSharedFromExternalSource = false;
        url = intent.getExtras().getString(EXTRA_URL);
        postTitle = intent.getExtras().getString(EXTRA_POST_TITLE);
        postDescription = intent.getExtras().getString(EXTRA_POST_DESCRIPTION);
        postLink = intent.getExtras().getString(EXTRA_POST_LINK);
        selectedPictures = intent.getExtras().getParcelableArrayList(EXTRA_PARCELABLE_PICTURE_LIST);
        selectedTopics = intent.getExtras().getIntegerArrayList(EXTRA_POST_TOPICS);
        // The list comes from the start intent; a missing extra would make size() throw here.
        int size = selectedPictures.size();

        // The plural form is picked by size, so one picture and three pictures use different
        // strings.
        initForegroundNotification(size);
        if (size > 0)
        {
            // With 3 pictures, the chain runs indices 0, 1 and 2, and createPost is called from
            // the step at index 2.
            uploadOneImage(0, size);
        }
        else
        {
            createPost();
        }
    }

    /**
     * imgCount is the zero-based index of the picture to send and maxSize is the total. Each step
     * calls the next one directly rather than returning, so the stack grows by one level per
     * picture.
     */
    private void uploadOneImage(final int imgCount, final int maxSize){

        refreshForegroundNotification(imgCount, maxSize);
        File file = null;
        // Stays image/jpeg unless a GIF picture changes it to image/gif below.
        String type = "image/jpeg";

        // Type 2: a non-GIF picture is resized and written to storage under its index, while a GIF
        // is sent from its own path unchanged.
        if(selectedPictures.get(imgCount).getPictureType() == 2)
        {
            try
            {
                if (!selectedPictures.get(imgCount).isGifMediaType())
                {
                    file = ImageHelper.writeBitmapOnStorage(this,
                            ImageHelper.resizeBitmapFile(selectedPictures.get(imgCount).getPicturePath()),
                            imgCount);
                    // The resized picture is sent as image/jpeg.
                    type = "image/jpeg";
                }
                else
                {
                    file = new File(selectedPictures.get(imgCount).getPicturePath());
                    type = "image/gif";
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // This picture is skipped and the chain moves on to the next one or the post.
                uploadNextOrCreatePost(imgCount, maxSize);
                return;
            }
        }
        // Type 1: the resized bitmap is inserted into the MediaStore and its resolved file path is
        // used for the upload.
        if(selectedPictures.get(imgCount).getPictureType() == 1)
        {
            try
            {
                String realPath = ImageHelper.getRealPathFromURI(this,
                        ImageHelper.insertImageInMediaStore(this,
                                ImageHelper.resizeBitmapFile(selectedPictures.get(imgCount).getPicturePath()),
                                null, null));
                file = new File(realPath);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // On a preparation error this picture is skipped, as in the type 2 branch.
                uploadNextOrCreatePost(imgCount, maxSize);
                return;
            }
        }
        // Type 3 is a picture shared from outside the app. It is sent from its path, as GIF when
        // flagged, otherwise as JPEG.
        if(selectedPictures.get(imgCount).getPictureType() == 3)
        {
            isSharedFromExternalSource = true;
            try
            {
                file = new File(selectedPictures.get(imgCount).getPicturePath());
                if(selectedPictures.get(imgCount).isGifMediaType())
                {
                    type = "image/gif";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }
        }

        // Wait for a connection, then upload once
        while (true)
        {
            // Polls every TIMER_NO_NETWORK_SLEEP ms (5 s) until a connection exists. Once
            // connected, exactly one call is executed and the loop breaks.
            if(NetworkInfoUtil.checkNetworkState(this))
            {
                // The three upload endpoints differ only by MIME type. Each gets the user token,
                // the advertising ID and a multipart body built from the same type string.
                UploadService uploader = RetrofitHelper.getUploadAPI();
                Call<List<CustomImage>> call = null;

                // A final copy of the chosen file.
                final File finalFile = file;
                if(type.equals("image/jpeg"))
                {
                    call = uploader.uploadPostImage(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), RetrofitHelper.getRequestBodyForMultipartFile(type, finalFile));
                }
                else
                {
                    if(type.equals("image/png"))
                    {
                        call = uploader.uploadPostImagePNG(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), RetrofitHelper.getRequestBodyForMultipartFile(type, finalFile));
                    }
                    else
                    {
                        if(type.equals("image/gif"))
                        {
                            call = uploader.uploadPostImageGIF(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(), RetrofitHelper.getRequestBodyForMultipartFile(type, finalFile));
                        }
                    }
                }

                // execute blocks on this worker thread until the upload ends. The callback below
                // then handles the next picture, or the post.
                Callback<List<CustomImage>> callback = new Callback<List<CustomImage>>()
                {
                    @Override
                    public void onResponse(Call<List<CustomImage>> call, Response<List<CustomImage>> response)
                    {
                        Logger.e(TAG, "Upload SUCCESS", false);
                        Logger.e(TAG, "Image upload response : " + response.raw().toString(), false);
                        // Only the first element of the body is kept, and only when it is present
                        // and not flagged as an error. In every other case the chain still moves
                        // on.
                        if (response.body() != null && response.body().get(0)!=null && !response.body().get(0).isError())
                        {
                            responses.add(response.body().get(0));
                        }

                        // The last index ends the chain with the post, so with maxSize 3 the step
                        // at index 2 calls createPost.
                        if (imgCount == (maxSize - 1))
                        {
                            createPost();
                        }
                        else
                        {
                            uploadOneImage(imgCount + 1, maxSize);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CustomImage>> call, Throwable t)
                    {
                        // On failure this image is dropped, and the chain still advances.
                        Logger.e(TAG, "Upload ERROR : " + t.getMessage(), false);
                        uploadNextOrCreatePost(imgCount, maxSize);
                    }
                };
                Response<List<CustomImage>> response;
                try
                {
                    // Blocking call: the worker thread waits here until the server answers or the
                    // call fails.
                    response = call.execute();
                }
                catch (IOException | RuntimeException e)
                {
                    // IO and runtime errors are passed to onFailure, which skips this picture. The
                    // break runs after the rest of the chain returns through this frame.
                    callback.onFailure(call, e);
                    break;
                }
                // Calls the callback inline with the response, so the next step runs inside this
                // loop iteration. The break below then leaves the loop.
                callback.onResponse(call, response);
            }
            else
            {
                // While offline, the notification shows the no-network text. After the next upload
                // step starts, it shows progress again.
                refreshForegroundNotificationNoNetwork();
                Logger.d(TAG,"No connection found", false);
                Logger.d(TAG,"Sleeping for +  " + TIMER_NO_NETWORK_SLEEP, false);
                SystemClock.sleep(TIMER_NO_NETWORK_SLEEP);
                continue;
            }
            break;
        }
    }

    /**
     * Shared next step for skipped pictures: the post after the last index, otherwise the
     * following picture.
     */
    private void uploadNextOrCreatePost(int imgCount, int maxSize)
    {
        if (imgCount == (maxSize - 1))
        {
            createPost();
        }
        else
        {
            uploadOneImage(imgCount + 1, maxSize);
        }
    }

    /**
     * Runs once, after all pictures are handled or when there were none. postDescription must not
     * be null, because isEmpty is called on it.
     */
    private void createPost()
    {

        // Wait for a connection, then send the post once
        while (true)
        {
            if(NetworkInfoUtil.checkNetworkState(this))
            {
                String jsonPostRequest = null;
                // No uploaded images and an empty description give a PostSimple with the title,
                // topics, author and link.
                if(responses.isEmpty() && postDescription.isEmpty())
                {
                    PostSimple postSimple = new PostSimple(postTitle);
                    postSimple.addTopics(selectedTopics);
                    postSimple.setAuthor(MyApplication.getInstance().getCurrentUser().getUser().getId());
                    postSimple.setEmbed(postLink);

                    jsonPostRequest = GSONHelper.toJSON(postSimple, PostSimple.class);
                }
                else if(responses.isEmpty() && !postDescription.isEmpty())
                {
                    PostTextContentOnly textPost = new PostTextContentOnly(postTitle);
                    textPost.setContentText(postDescription);
                    textPost.addTopics(selectedTopics);
                    textPost.setAuthor(MyApplication.getInstance().getCurrentUser().getUser().getId());
                    textPost.setEmbed(postLink);


                    jsonPostRequest = GSONHelper.toJSON(textPost, PostTextContentOnly.class);
                }
                else if(!responses.isEmpty())
                {
                    Post post = new Post(postTitle);
                    post.addTopics(selectedTopics);
                    post.setAuthor(MyApplication.getInstance().getCurrentUser().getUser().getId());
                    // remove(0) shrinks responses, so the isEmpty check below sees only the
                    // remaining images.
                    post.setContentImage(responses.remove(0));
                    if(!responses.isEmpty())
                    {
                        post.addImageSet(responses);
                    }
                    if (!postDescription.isEmpty())
                    {
                        post.addContentText(postDescription);
                    }
                    post.setEmbed(postLink);

                    jsonPostRequest = GSONHelper.toJSON(post, Post.class);
                    Logger.e(TAG, jsonPostRequest, false);
                }

                // Hands the JSON to the request helper. The success or error result goes to these
                // listeners, not back into this method.
                CreatePostRequest.go(jsonPostRequest,
                        new VolleyStringListener(15),
                        new VolleyStringListenerError(15));

                // The post-created notification is shown only for shared pictures, right after the
                // request is handed off.
                if(isSharedFromExternalSource)
                {
                    PostCreatedNotification.displayNotification(this);
                }
            }
            else
            {
                refreshForegroundNotificationNoNetwork();
                Logger.d(TAG,"No connection found", false);
                Logger.d(TAG,"Sleeping for +  " + TIMER_NO_NETWORK_SLEEP, false);
                SystemClock.sleep(TIMER_NO_NETWORK_SLEEP);
                continue;
            }
            break;
        }
    }

    /**
     * Binder returned by onBind. getService gives callers in this package the running service.
     */
    public class NewMomentServiceBinder extends Binder
    {
        CreatePostService getService()
        {
            return CreatePostService.this;
        }
    }

    /**
     * startForeground with ID keeps the service in the foreground while uploading. total fills the
     * plural string and also picks its form.
     */
    public void initForegroundNotification(int total)
    {
        Notification notification = UploadPicturesForegroundNotification.
                getNotification(
                        this
                        , getResources().getString(R.string.notification_foreground_uploading_pictures_title)
                        , getResources().getQuantityString(R.plurals.notification_foreground_uploading_pictures, total, total)
                );

        startForeground(ID, notification);
    }

    /**
     * Called with the zero-based index, so the first of 3 pictures is shown with count 0 and total
     * 3.
     */
    public void refreshForegroundNotification(int count, int total)
    {
        Notification notification = UploadPicturesForegroundNotification.
                getNotification(
                        this
                        , getResources().getString(R.string.notification_foreground_uploading_pictures_title)
                        , getResources().getString(R.string.notification_foreground_uploading_pictures_content, count, total)
                );
        startForeground(ID, notification);
    }

    /**
     * Replaces the progress text while a polling loop waits for a connection.
     */
    public void refreshForegroundNotificationNoNetwork()
    {
        Notification notification = UploadPicturesForegroundNotification.
                getNotification(
                        this
                        , getResources().getString(R.string.notification_foreground_uploading_pictures_title)
                        , getResources().getString(R.string.notification_foreground_uploading_pictures_content_no_network)
                );
        startForeground(ID, notification);
    }

    /**
     * Unregisters from the bus to match the register call in onStartCommand.
     */
    @Override
    public void onDestroy()
    {
        OttoBus.getInstance().unregister(this);
        Logger.d(TAG, "Stopping the CreatePostService", false);

        super.onDestroy();
    }
}
