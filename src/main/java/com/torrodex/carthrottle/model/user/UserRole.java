/*
 * Models a user's role as sent by the server and turns its numeric id into permission checks,
 * alert dialogs and badge icons. The instance checks compare only the id field against the ROLE_ID
 * constants. Banned and public ids block posting, commenting, voting and onboarding, and every
 * other id allows them. The static helpers work on a bare role id or on the current user's role
 * held by the application singleton. getRoleIcon and isRoleWithIcon cover the same six ids and are
 * meant to be used together.
 */
package com.torrodex.carthrottle.model.user;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.selronix.greenrobotutils.library.ui.AlertDialogUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Used to set user permissions - banned or public permissions prevent posting
 */

public final class UserRole extends GSONBaseModel {

    /**
     * Ids are only compared for equality, so their numeric order means nothing here; an id not
     * named in these checks gets no icon and passes every isAllowed check.
     */
    public static final int ROLE_ID_BANNED              = 0;
    public static final int ROLE_ID_PUBLIC              = 1;
    public static final int ROLE_ID_REGISTERED          = 3;
    public static final int ROLE_ID_BRAND               = 4;
    public static final int ROLE_ID_STAFF               = 5;
    public static final int ROLE_ID_MODERATOR           = 6;
    public static final int ROLE_ID_PARTNER             = 7;
    public static final int ROLE_ID_CONTRIBUTOR         = 8;
    public static final int ROLE_ID_HEAD_OF_COMMUNITY   = 9;
    public static final int ROLE_ID_PUBLISHER           = 11;

    @SerializedName("id")
    private int id = ROLE_ID_REGISTERED;
    @SerializedName("handle")
    private String handle                       = new String();
    @SerializedName("name")
    private String name                         = new String();
    @SerializedName("description")
    private String description                  = new String();
    @SerializedName("permissions")
    private ArrayList<String> permissions       = new ArrayList<String>();


    private static final String TAG = UserRole.class.getSimpleName();

    public UserRole() {}

    public boolean isStaffMember() {
        // Moderators count as staff members but not as admins, since isAdmin accepts only the
        // staff id.
        return isAdmin() || id == ROLE_ID_MODERATOR;
    }

    public boolean isAdmin() {
        return id == ROLE_ID_STAFF;
    }

    public boolean isBanned() {
        return id == ROLE_ID_BANNED;
    }

    public boolean isPublic() {
        return id == ROLE_ID_PUBLIC;
    }

    /**
     * All four isAllowed checks apply this same rule: for example id 3 (registered) passes, while
     * id 0 or 1 fails.
     */
    public boolean isAllowedToCreatePost() {
        return !isBanned() && !isPublic();
    }

    public boolean isAllowedToCreateComment() {
        return !isBanned() && !isPublic();
    }

    public boolean isAllowedToVote() {
        return !isBanned() && !isPublic();
    }

    public boolean isAllowedToCompleteOnBoardingProcess() {
        return !isBanned() && !isPublic();
    }

    /**
     * Reads the role through the application singleton, so a current user with a user and a role
     * must be set before this is called. It shows an OK-only dialog with the banned message or the
     * public message, and shows nothing for any other role.
     */
    public static void displayUserRoleAlertDialog(Context context) {

        // Banned
        if(MyApplication.getInstance().getCurrentUser().getUser().getRole().isBanned()) {
            AlertDialogUtil.displayInformalAlertDialog(context, context.getResources().getString(R.string.general_msg_error_role_user_title),
                    context.getResources().getString(R.string.general_msg_error_role_user_is_banned),
                    context.getResources().getString(R.string.general_ok));

            // Public
        } else if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isPublic()) {
            AlertDialogUtil.displayInformalAlertDialog(context, context.getResources().getString(R.string.general_msg_error_role_user_title),
                    context.getResources().getString(R.string.general_msg_error_role_user_is_public),
                    context.getResources().getString(R.string.general_ok));
        }
    }

    public static Drawable getRoleIcon(int role_id, Context context) {

        // Stays null for any id without a case, such as registered or contributor, so callers
        // should check isRoleWithIcon first or handle null.
        Drawable drawable = null;

        switch(role_id) {

            case ROLE_ID_BRAND:
                drawable = context.getResources().getDrawable(R.drawable.icon_user_role_brand);
                break;

            case ROLE_ID_STAFF:
                drawable = context.getResources().getDrawable(R.drawable.icon_user_role_staff);
                break;

            case ROLE_ID_MODERATOR:
                drawable = context.getResources().getDrawable(R.drawable.icon_user_role_moderator);
                break;

            case ROLE_ID_HEAD_OF_COMMUNITY:
                drawable = context.getResources().getDrawable(R.drawable.icon_user_role_head_of_community);
                break;

            // Partners and publishers reuse the brand icon rather than having their own drawable.
            case ROLE_ID_PARTNER:
                drawable = context.getResources().getDrawable(R.drawable.icon_user_role_brand);
                break;

            case ROLE_ID_PUBLISHER:
                drawable = context.getResources().getDrawable(R.drawable.icon_user_role_brand);
                break;
        }

        return drawable;
    }

    /**
     * Returns true for exactly the six ids that getRoleIcon maps to a drawable, so both switches
     * must be kept in step when a role is added.
     */
    public static boolean isRoleWithIcon(int role_id) {

        boolean show = false;

        switch(role_id) {

            case ROLE_ID_BRAND:
            case ROLE_ID_STAFF:
            case ROLE_ID_MODERATOR:
            case ROLE_ID_HEAD_OF_COMMUNITY:
            case ROLE_ID_PARTNER:
            case ROLE_ID_PUBLISHER:
                show = true;
                break;
        }

        return show;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
