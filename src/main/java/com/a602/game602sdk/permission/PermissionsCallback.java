/*
 * Callback that receives the single boolean outcome of a permission request.
 */
package com.a602.game602sdk.permission;

public interface PermissionsCallback {
    /**
     *  权限请求返回结果的回调接口
     * @param result
     */
    void onResult(boolean result);
}
