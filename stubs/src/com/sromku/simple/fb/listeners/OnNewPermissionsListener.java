// Stand-in for Simple Facebook (com.sromku.simple.fb.listeners.OnNewPermissionsListener).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

import java.util.List;

public interface OnNewPermissionsListener {
    void onSuccess(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions);
    void onCancel();
    void onFail(String reason);
    void onException(Throwable throwable);
}
