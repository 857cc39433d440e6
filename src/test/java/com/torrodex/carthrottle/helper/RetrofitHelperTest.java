/*
 * Builds requests from the Retrofit service interfaces through Call.request(), without sending
 * them. It then checks each request's method, URL and headers against the configured API base URL.
 */
package com.torrodex.carthrottle.helper;

import static org.junit.Assert.assertEquals;

import com.torrodex.carthrottle.BuildConfig;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest
{
    /**
     * The trailing slash keeps the base URL's last path segment when relative paths are resolved
     * against it; without the slash, resolve would replace that segment.
     */
    private static final HttpUrl BASE = HttpUrl.parse(BuildConfig.API_URL + "/");

    @Test
    public void relativePathsResolveUnderTheApiBaseUrl()
    {
        Request comments = RetrofitHelper.getCommentApi().getComment("token", "adid", "thread-9", 0).request();
        assertEquals("GET", comments.method());
        assertEquals(BASE.resolve("comments/thread/thread-9?parent=0"), comments.url());
        // The encoded path shows that the base URL's path is /v1, with the thread id as a path
        // segment and the parent as a query parameter.
        assertEquals("/v1/comments/thread/thread-9", comments.url().encodedPath());
        assertEquals("token", comments.header("X-Senna-Auth"));
        assertEquals("mobile_android", comments.header("X-Senna-Client"));

        Request upload = RetrofitHelper.getUploadAPI().uploadCommentImageJPG("token", "adid",
                RetrofitHelper.getRequestBodyForMultipartFile("image/jpeg", new File("IMG_0.jpg"))).request();
        assertEquals("POST", upload.method());
        assertEquals(BASE.resolve("upload/comments/image"), upload.url());
        assertEquals("/v1/upload/comments/image", upload.url().encodedPath());
    }
}
