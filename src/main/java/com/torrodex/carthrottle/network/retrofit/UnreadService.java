/*
 * Declares Retrofit calls for unread activity: topics with unread items, users with unread items,
 * and marking an item as read. All three send the auth header and the advertising-ID header.
 * markItemAsRead posts a MarkedAsReadUnread body and parses the reply into the same type.
 */
package com.torrodex.carthrottle.network.retrofit;

import com.torrodex.carthrottle.model.unread.TopicsUnread;
import com.torrodex.carthrottle.model.unread.UsersUnread;
import com.torrodex.carthrottle.model.unread.light.MarkedAsReadUnread;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UnreadService {

    /**
     * Reuses the topic fields list and domain value from the topic endpoints, so unread topic
     * entries carry the same attributes as the topic lists.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("feed/activity?fields=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only,domain&domain=652753")
    Call<TopicsUnread> getUnreadTopics(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID);

    /**
     * Only the role field is requested for each user with unread activity.
     */
    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @GET("feed/activity/users?fields=role")
    Call<UsersUnread> getUnreadUsers(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID);

    @Headers({
            "X-Senna-Client: mobile_android",
            "Content-Type: application/json"
    })
    @POST("feed/activity")
    Call<MarkedAsReadUnread> markItemAsRead(@Header("X-Senna-Auth") String sennaAuth, @Header("X-Analytics-AndroidAdID") String androidAdID, @Body MarkedAsReadUnread markAsReadUnread);
}
