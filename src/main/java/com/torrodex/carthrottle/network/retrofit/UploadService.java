/*
 * Declares multipart Retrofit uploads of a single image for posts, comments, user cover images and
 * profile pictures. Each method sends one part named file and returns the list of CustomImage
 * objects parsed from the response. The file type is fixed by which method is called, since the
 * filename and its extension are written into the part annotation.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.CustomImage;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {

    /**
     * Retrofit writes the part name inside quotes in the Content-Disposition header, so the
     * embedded quote characters close the name and append filename IMG_0.jpg. No Content-Type
     * header is set here because Retrofit supplies the multipart type together with its boundary.
     */
    @Headers({
            "X-Senna-Client: mobile_android"

    })
    @Multipart
    @POST("upload/posts/image")
    Call<List<CustomImage>> uploadPostImage(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Part("file\"; filename=\"IMG_0.jpg") RequestBody file);

    /**
     * Uses the same post endpoint as the JPEG call with only the filename extension changed, so
     * the caller must pick the method that matches the image bytes in the RequestBody.
     */
    @Headers({
            "X-Senna-Client: mobile_android"
    })
    @Multipart
    @POST("upload/posts/image")
    Call<List<CustomImage>> uploadPostImageGIF(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Part("file\"; filename=\"IMG_0.gif") RequestBody file);

    /**
     * The PNG variant of the post upload; the RequestBody's own media type becomes the part's
     * Content-Type, separate from the filename extension.
     */
    @Headers({
            "X-Senna-Client: mobile_android"
    })
    @Multipart
    @POST("upload/posts/image")
    Call<List<CustomImage>> uploadPostImagePNG(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Part("file\"; filename=\"IMG_0.png") RequestBody file);

    /**
     * The comment uploads mirror the three post uploads but use the comments path.
     */
    @Headers({
            "X-Senna-Client: mobile_android"
    })
    @Multipart
    @POST("upload/comments/image")
    Call<List<CustomImage>> uploadCommentImageJPG(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Part("file\"; filename=\"IMG_0.jpg") RequestBody file);

    @Headers({
            "X-Senna-Client: mobile_android"
    })
    @Multipart
    @POST("upload/comments/image")
    Call<List<CustomImage>> uploadCommentImagePNG(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Part("file\"; filename=\"IMG_0.png") RequestBody file);

    @Headers({
            "X-Senna-Client: mobile_android"
    })
    @Multipart
    @POST("upload/comments/image")
    Call<List<CustomImage>> uploadCommentImageGIF(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Part("file\"; filename=\"IMG_0.gif") RequestBody file);

    /**
     * Cover image and profile picture uploads accept only the JPEG filename; neither has a PNG or
     * GIF variant.
     */
    @Headers({
            "X-Senna-Client: mobile_android"
    })
    @Multipart
    @POST("upload/users/cover_image")
    Call<List<CustomImage>> uploadUserCoverImage(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Part("file\"; filename=\"IMG_0.jpg") RequestBody file);

    @Headers({
            "X-Senna-Client: mobile_android"
    })
    @Multipart
    @POST("upload/users/profile_picture")
    Call<List<CustomImage>> uploadUserProfilePicture(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Part("file\"; filename=\"IMG_0.jpg") RequestBody file);
}
