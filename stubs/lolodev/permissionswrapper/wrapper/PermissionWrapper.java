// Stand-in for permissionswrapper (lolodev.permissionswrapper), which no registry serves: only the members the app calls.
package lolodev.permissionswrapper.wrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;

/**
 * Asks the system for runtime permissions and reports the answer. The host activity need not
 * override onRequestPermissionsResult: the request goes through a headless fragment added to it.
 */
public final class PermissionWrapper {

    private static final String FRAGMENT_TAG = "lolodev.permissionswrapper.request";
    private static final int REQUEST_CODE = 4711;

    private final Context context;
    private final String[] permissions;
    private final String rationale;
    private final boolean goSettings;
    private final OnRequestPermissionsCallBack callBack;

    private PermissionWrapper(Builder builder) {
        context = builder.context;
        permissions = builder.permissions;
        rationale = builder.rationale;
        goSettings = builder.goSettings;
        callBack = builder.callBack;
    }

    /**
     * Grants at once when every permission is already held. Otherwise shows the rationale first
     * when the system says one is due, then asks the system.
     */
    public void request() {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callBack != null) {
                callBack.onGrant();
            }
            return;
        }
        final Activity activity = findActivity(context);
        if (!(activity instanceof FragmentActivity)) {
            // No host to receive the system's answer: the permissions stay as they are.
            reportDenied(missing);
            return;
        }
        boolean rationaleDue = false;
        for (String permission : missing) {
            rationaleDue |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (rationaleDue && rationale != null && !rationale.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask((FragmentActivity) activity, missing))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> reportDenied(missing))
                    .show();
        } else {
            ask((FragmentActivity) activity, missing);
        }
    }

    private void ask(FragmentActivity activity, List<String> missing) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            reportDenied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.wrapper = this;
        fragment.asked = missing.toArray(new String[0]);
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
    }

    /** The system's answer; a permission denied for good offers the app's settings when asked to. */
    void onResult(Activity activity, String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        if (denied.isEmpty()) {
            if (callBack != null) {
                callBack.onGrant();
            }
            return;
        }
        if (goSettings && activity != null && !activity.isFinishing()) {
            boolean deniedForGood = false;
            for (String permission : denied) {
                deniedForGood |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            if (deniedForGood) {
                offerSettings(activity);
            }
        }
        reportDenied(denied);
    }

    private void offerSettings(final Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage("Permission denied. It can be granted in the app settings.")
                .setPositiveButton("Settings", (d, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (rationale != null && !rationale.isEmpty()) {
            dialog.setTitle(rationale);
        }
        dialog.show();
    }

    private void reportDenied(List<String> denied) {
        if (callBack == null) {
            return;
        }
        for (String permission : denied) {
            callBack.onDenied(permission);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that makes the request, so that the system's answer comes back to it. */
    public static final class RequestFragment extends Fragment {

        PermissionWrapper wrapper;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (wrapper == null) {
                // Recreated by the system after the requester is gone: nobody to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (wrapper != null) {
                PermissionWrapper answered = wrapper;
                wrapper = null;
                // An interrupted request comes back empty: it counts as denied.
                answered.onResult(activity, asked, permissions.length == 0 ? new int[0] : grantResults);
            }
        }
    }

    public static final class Builder {

        private final Context context;
        private String[] permissions = new String[0];
        private String rationale;
        private boolean goSettings;
        private OnRequestPermissionsCallBack callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Text shown before asking again for a permission the user has denied once. */
        public Builder addPermissionRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /** After a denial for good, offer to open the app's settings page. */
        public Builder addPermissionsGoSettings(boolean goSettings) {
            this.goSettings = goSettings;
            return this;
        }

        public Builder addRequestPermissionsCallBack(OnRequestPermissionsCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public PermissionWrapper build() {
            return new PermissionWrapper(this);
        }
    }
}
