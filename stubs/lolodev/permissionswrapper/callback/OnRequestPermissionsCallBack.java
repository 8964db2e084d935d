// Stand-in for permissionswrapper (lolodev.permissionswrapper), which no registry serves: only the members the app calls.
package lolodev.permissionswrapper.callback;

/** The answer to one {@code PermissionWrapper.request()}. */
public interface OnRequestPermissionsCallBack {

    /** Every permission asked for is granted. */
    void onGrant();

    /** Called once for each permission that stays denied. */
    void onDenied(String permission);
}
