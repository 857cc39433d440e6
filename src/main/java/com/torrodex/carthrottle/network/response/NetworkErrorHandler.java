/*
 * Turns a failed server call into a message for the user, shown as a snackbar or toast. Both
 * display methods take an HTTP status code and an integer request type: displayError reads the
 * body as one error object, and displayErrors reads it as a JSON array and uses its first element.
 * Outage-style status codes are handled before the request type is looked at, and a few request
 * types also send an analytics event before showing the message. The two responseParsingError
 * overloads handle a response whose body could not be parsed: they show one fixed toast and report
 * the raw JSON and retry count.
 */
package com.torrodex.carthrottle.network.response;

import android.content.Context;
import android.view.View;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.Toaster;

/**
 * This class handles errors coming from the server, per type of request
 */
public final class NetworkErrorHandler {

    /**
     * Log tag used by displayErrors for the status code and the raw body.
     */
    private static final String TAG = "NetworkErrorHandler";

    /**
     * Shows one snackbar on mView for a failed request whose body holds a single error object;
     * typeOfRequest decides which status codes get a fixed localized string instead of the
     * server's own message.
     */
    public static void displayError(final Context mContext, View mView, int errorCode, int typeOfRequest,
                                    String responseString) {

        // Starts as an empty instance. When parsing throws, execution continues only for 503, 405
        // and 0, and each of these returns before this object is read.
        ServerResponseError serverResponseError = new ServerResponseError();

        try {
            serverResponseError = GSONHelper.fromJSON(responseString, ServerResponseError.class);
            // A parsed body with no usable message gets the generic code text instead, so every
            // later branch that shows getMessage() still displays something; for a 500 it shows
            // the general string formatted with 500.
            if (serverResponseError.getMessage() == null || serverResponseError.getMessage().isEmpty()) {
                serverResponseError.setMessage(mContext.getResources().getString(R.string.snackbar_general_code_error,
                        errorCode));
            }
        } catch (Exception e) {
            // An unparseable body shows the generic code message, except for 503, 405 and 0, whose
            // messages below need no body (a maintenance page, or no answer at all).
            e.printStackTrace();
            if (errorCode != 503 && errorCode != 405 && errorCode != 0) {
                SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                        .snackbar_general_code_error, errorCode));
                return;
            }
        }

        // These three codes take priority over typeOfRequest: a 503 on a sign-in (type 2) shows
        // the maintenance message and sends no login-failure analytics event.
        if (errorCode == 503) {
            SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                    .snackbar_maintenance_error));
            return;
        } else if (errorCode == 405) {
            SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                    .snackbar_read_only_mode_error));
            return;
        } else if (errorCode == 0) {
            SnackBarUtils.showSimpleSnackbar(mView, mContext.getString(R.string.general_network_unreachable));
            return;
        }

        // Each case maps status codes specific to that request type to fixed strings and otherwise
        // falls back to the server's message; for type 1, a 404 shows the topic-not-found string
        // while a 422 shows whatever the server sent.
        switch (typeOfRequest) {
            case 1:
                switch (errorCode) {
                    case 404:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .snackbar_topic_not_found_error));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            // The failure event is sent for every status code that reaches this point. Unparseable
            // bodies never reach it, because they returned earlier with the generic message.
            case 2:
                // sign in
                AnalyticsHelper.sendEvent("Events OnBoarding v2", "Login (Fail) | error : " + errorCode);
                switch (errorCode) {
                    case 404:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string.snackbar_signin_404_error));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            case 3:
                // Facebook sign in
                AnalyticsHelper.sendEvent("Events OnBoarding v2", "Login Facebook (Fail) | error : " + errorCode);
                switch (errorCode) {
                    case 404:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string.snackbar_signin_404_error_facebook));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            // Types 4 and 5 share the same registration handling, including one analytics event
            // per failure.
            case 4:
            case 5:
                // sign up
                AnalyticsHelper.sendEvent("Events OnBoarding v2", "Registration (Fail) | error : " + errorCode);
                switch (errorCode) {
                    case 409:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string.snackbar_signup_409_error));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            // Unlike the other cases, the fallback here shows the generic code text, so the
            // server's message is never displayed for this type.
            case 11:
                switch (errorCode) {
                    case 403:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .error_api_add_a_car_account_not_activated));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .snackbar_general_code_error, errorCode));
                        break;
                }
                break;
            // The analytics event carries the message rather than the code; when the server sent
            // no message, this is the generic code text set during parsing.
            case 15:
                // post creation
                AnalyticsHelper.sendEvent("Events Posts", "Post Created (Fail) | msg :" + serverResponseError.getMessage());
                switch (errorCode) {
                    case 403:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .error_api_add_a_car_account_not_activated));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            // These types have no special status codes: the server message, or its generic
            // replacement, is shown for any code.
            case 7:
            case 10:
            case 12:
            case 13:
            case 14:
            case 18:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 45:
            case 46:
                SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                break;
            // For these types only 404 is replaced, by the post-not-found string.
            case 20:
            case 22:
            case 24:
            case 47:
            case 48:
            case 57:
            case 58:
            case 60:
            case 63:
            case 64:
            case 65:
                switch (errorCode) {
                    case 404:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .snackbar_post_not_found_error));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            // For a password update, a 400 is shown as an incorrect current password.
            case 59:
                // password update
                switch (errorCode) {
                    case 400:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .snackbar_update_password_incorrect_current_password_error));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            // Both types share one mapping: 400 means already subscribed and 404 means user not
            // found.
            case 94:
            case 95:
                // user subscriptions
                switch (errorCode) {
                    case 400:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .snackbar_user_already_subscribed_error));
                        break;
                    case 404:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .snackbar_user_not_found_error));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            // Same shape as cases 2 and 3, with its own event label and its own 404 string.
            case 108:
                // Google sign in
                AnalyticsHelper.sendEvent("Events OnBoarding v2", "Login Google (Fail) | error : " + errorCode);
                switch (errorCode) {
                    case 404:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string.snackbar_signin_404_error_google));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;
            // Topic subscription mirrors the user subscription case above, with topic-specific
            // strings for 400 and 404.
            case 111:
            case 112:
                // topic subscriptions
                switch (errorCode) {
                    case 400:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .snackbar_topic_already_subscribed_error));
                        break;
                    case 404:
                        SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                                .snackbar_topic_not_found_error));
                        break;
                    default:
                        SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                        break;
                }
                break;

            // Any type not listed here, including the types handled by displayErrors, shows the
            // server message.
            default:
                SnackBarUtils.showSimpleSnackbar(mView, serverResponseError.getMessage());
                break;
        }
    }

    /**
     * Variant for bodies that hold a JSON array of error objects; only the first element is ever
     * read.
     */
    public static void displayErrors(final Context mContext, View mView, int errorCode, int typeOfRequest,
                                     String responseString) {
        // The code and raw body are logged before anything else, so they are recorded even when no
        // snackbar follows.
        Logger.e(TAG, "Error Code : " + errorCode, false);
        Logger.e(TAG, "Error Message : " + responseString, false);

        // check whether it is a specific error code
        if (errorCode == 503) {
            SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                    .snackbar_maintenance_error));
            return;
        } else if (errorCode == 405) {
            SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                    .snackbar_read_only_mode_error));
            return;
        } else if (errorCode == 0) {
            SnackBarUtils.showSimpleSnackbar(mView, mContext.getString(R.string.general_network_unreachable));
            return;
        } else if (errorCode == 413) {
            SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                    .snackbar_request_too_large_error));
            return;
        }

        // general treatment
        List<ServerResponseError> serverResponseErrors;
        // The anonymous TypeToken subclass captures the full generic type, so Gson builds each
        // list element as a ServerResponseError instead of a generic map.
        Type type = new TypeToken<ArrayList<ServerResponseError>>() {
        }.getType();
        Gson gson = new Gson();
        try {
            // An empty array makes get(0) throw, and a null body gives a null list; both cases
            // land in the catch and show the generic code text.
            serverResponseErrors = gson.fromJson(responseString, type);
            if (serverResponseErrors.get(0).getMessage() == null || serverResponseErrors.get(0).getMessage()
                    .isEmpty()) {
                serverResponseErrors.get(0).setMessage(mContext.getResources().getString(R.string
                        .snackbar_general_code_error, errorCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SnackBarUtils.showSimpleSnackbar(mView, mContext.getResources().getString(R.string
                    .snackbar_general_code_error, errorCode));
            return;
        }

        // Only types 9, 16 and 17 display the parsed message. Any other type shows nothing after a
        // successful parse, so its caller gets no message for codes outside the four handled
        // above.
        switch (typeOfRequest) {
            case 9:
                SnackBarUtils.showSimpleSnackbar(mView, serverResponseErrors.get(0).getMessage());
                break;
            case 16:
                SnackBarUtils.showSimpleSnackbar(mView, serverResponseErrors.get(0).getMessage());
                break;
            case 17:
                SnackBarUtils.showSimpleSnackbar(mView, serverResponseErrors.get(0).getMessage());
                break;
            default:
                // do nothing by default
                break;
        }
    }

    /**
     * Handles a body that arrived but could not be parsed: prints the stack trace, shows a fixed
     * bad-format toast, and sends the exception text with the raw JSON and retry count to
     * analytics.
     */
    public static void responseParsingError(Context mContext, String json, int nbRetry, Exception e) {
        e.printStackTrace();
        // display a Toast to inform user
        Toaster.toast(mContext.getResources().getString(R.string
                .general_msg_error_bad_format_response), mContext);
        // report to analytics
        AnalyticsHelper.sendJsonParsingError(e.getMessage(), json, nbRetry);
    }

    /**
     * Shows the same toast and sends the same analytics report for callers that hold only an error
     * message; nothing is printed.
     */
    public static void responseParsingError(Context mContext, String json, int nbRetry, String errorMessage) {
        // display a Toast to inform user
        Toaster.toast(mContext.getResources().getString(R.string
                .general_msg_error_bad_format_response), mContext);
        // report to analytics
        AnalyticsHelper.sendJsonParsingError(errorMessage, json, nbRetry);
    }

}
