/*
 * Checks through ContextCompat whether the held context is missing any of the given runtime
 * permissions.
 */
package cn.com.elmelor.kdy.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {

    private Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * 判断当前是否缺少权限
     *
     * @param permission 需要申请的权限
     * @return true为未授权状态，false为已授权状态
     */
    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 检查是否缺少权限
     *
     * @param permissions 需要检测的权限数据集合
     * @return true为缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            // Returns true at the first denied permission; with no permissions passed, or with all
            // of them granted, the result is false, so (granted, denied) gives true.
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }
}
