// Stand-in for TedPermission 2.x's TedPermission.with(Context) (not served here): hands on to the served 3.3.0 PermissionBuilder.
package com.gun0912.tedpermission;

import android.content.Context;

public class TedPermission {
    /** The 3.3.0 core takes its context from the library's own provider, so the one given here is not needed. */
    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder extends PermissionBuilder<Builder> {
        public void check() {
            checkPermissions();
        }
    }
}
