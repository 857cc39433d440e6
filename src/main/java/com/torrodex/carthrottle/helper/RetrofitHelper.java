/*
 * Lazily builds a single Retrofit client and keeps one proxy per service interface, so every
 * get…API method returns the same object on each call. It also turns a failed request into a
 * message: getGeneralAppError handles four status codes whose meaning does not depend on the
 * request and returns null for any other, while getFallbackAppError reads the server's message
 * from the error body. BusEvent carries the outcome of one request, tagged with the request it
 * answers.
 */
package com.torrodex.carthrottle.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.torrodex.carthrottle.BuildConfig;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.network.response.ServerResponseError;
import com.torrodex.carthrottle.network.retrofit.CommentService;
import com.torrodex.carthrottle.network.retrofit.EmbedService;
import com.torrodex.carthrottle.network.retrofit.FeedsService;
import com.torrodex.carthrottle.network.retrofit.LoginService;
import com.torrodex.carthrottle.network.retrofit.ManufacturersService;
import com.torrodex.carthrottle.network.retrofit.ModToolsService;
import com.torrodex.carthrottle.network.retrofit.PostsService;
import com.torrodex.carthrottle.network.retrofit.SearchService;
import com.torrodex.carthrottle.network.retrofit.TopicsService;
import com.torrodex.carthrottle.network.retrofit.UnreadService;
import com.torrodex.carthrottle.network.retrofit.UploadService;
import com.torrodex.carthrottle.network.retrofit.UsersService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance on the API base URL; each service interface is created once and reused.
 * Service paths are relative, so the base URL ends with a slash.
 */
public final class RetrofitHelper {

    public static final String BASE_URL = BuildConfig.API_URL + "/";

    /**
     * Built on the first service() call and then shared by every service; together with the map
     * below it is only touched inside the synchronized service().
     */
    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Synchronized on the class, so two threads asking at once can neither build two Retrofit
     * instances nor write to the HashMap together.
     */
    private static synchronized <T> T service(Class<T> type) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        }
        // The map is keyed by the interface itself, so a stored value always implements its key
        // and the cast below cannot fail.
        Object service = services.get(type);
        if (service == null) {
            service = retrofit.create(type);
            services.put(type, service);
        }
        return type.cast(service);
    }

    public static CommentService getCommentApi() { return service(CommentService.class); }
    public static EmbedService getEmbedAPI() { return service(EmbedService.class); }
    public static FeedsService getFeedsAPI() { return service(FeedsService.class); }
    public static LoginService getLoginAPI() { return service(LoginService.class); }
    public static ManufacturersService getManufacturersAPI() { return service(ManufacturersService.class); }
    public static ModToolsService getModToolsAPI() { return service(ModToolsService.class); }
    public static PostsService getPostsAPI() { return service(PostsService.class); }
    public static SearchService getSearchAPI() { return service(SearchService.class); }
    public static TopicsService getTopicsAPI() { return service(TopicsService.class); }
    public static UnreadService getUnreadAPI() { return service(UnreadService.class); }
    public static UploadService getUploadAPI() { return service(UploadService.class); }
    public static UsersService getUsersAPI() { return service(UsersService.class); }

    /**
     * The file is not read here; OkHttp streams its bytes when the request body is written out.
     */
    public static RequestBody getRequestBodyForMultipartFile(String mimeType, File file) {
        return RequestBody.create(MediaType.parse(mimeType), file);
    }

    /**
     * The message for a status that means the same whatever the request (as NetworkErrorHandler
     * shows them), or null.
     */
    public static String getGeneralAppError(Context context, int statusCode) {
        // A status of 0 is not an HTTP code and is read here as an unreachable network. For
        // example, 503 gives the maintenance text, and 404 gives null.
        switch (statusCode) {
            case 503: return context.getString(R.string.snackbar_maintenance_error);
            case 405: return context.getString(R.string.snackbar_read_only_mode_error);
            case 413: return context.getString(R.string.snackbar_request_too_large_error);
            case 0: return context.getString(R.string.general_network_unreachable);
            default: return null;
        }
    }

    /**
     * The server's own message from an error body, or the generic text with the status code when
     * the body has none or cannot be read.
     */
    public static String getFallbackAppError(Context context, int statusCode, String errorBody) {
        // Gson returns null for a null or empty body, so the check below then fails. Malformed
        // JSON throws JsonSyntaxException, a RuntimeException, which falls through to the generic
        // text.
        try {
            ServerResponseError error = new Gson().fromJson(errorBody, ServerResponseError.class);
            if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
                return error.getMessage();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The status code fills the string's format argument, so a body-less 500 yields the
        // generic text showing 500.
        return context.getString(R.string.snackbar_general_code_error, statusCode);
    }

    /**
     * Posted on the bus by a Retrofit callback: the response on success, the exception's message on
     * failure; the tag says which request it answers.
     */
    public static class BusEvent {
        /**
         * Exactly one of these two is set, depending on the constructor used, and the getter for
         * the other returns null.
         */
        private final Response<?> retrofitResponse;
        private final String exceptionMessage;
        /**
         * The tag is passed through unchanged, so a listener can tell apart answers to different
         * requests that arrive on the same bus.
         */
        private final int eventTag;

        public BusEvent(Response<?> response, int eventTag) {
            this.retrofitResponse = response;
            this.exceptionMessage = null;
            this.eventTag = eventTag;
        }

        public BusEvent(String exceptionMessage, int eventTag) {
            this.retrofitResponse = null;
            this.exceptionMessage = exceptionMessage;
            this.eventTag = eventTag;
        }

        public Response<?> getRetrofitResponse() {
            return retrofitResponse;
        }

        public String getExceptionMessage() {
            return exceptionMessage;
        }

        public int getEventTag() {
            return eventTag;
        }
    }
}
