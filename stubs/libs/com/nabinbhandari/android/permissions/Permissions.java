// Stand-in for nabinbhandari Android Permissions (com.nabinbhandari.android.permissions): checks the permissions and
// asks for the missing ones through a headless fragment, then calls onGranted or onDenied.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class Permissions {
    /**
     * The rationale and options are ignored, so no rationale dialog is shown on denial as the
     * library does.
     */
    public static void check(Context context, String[] permissions, String rationale, Object options,
                             PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // If no FragmentActivity is found under the Context, onDenied comes at once and nothing is
        // requested.
        if (!(c instanceof FragmentActivity)) {
            handler.onDenied(context, missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.handler = handler;
        fragment.permissions = missing.toArray(new String[0]);
        ((FragmentActivity) c).getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitNowAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        PermissionHandler handler;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) requestPermissions(permissions, 1);
            permissions = null;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++)
                if (results[i] != PackageManager.PERMISSION_GRANTED) denied.add(perms[i]);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (handler == null) return;
            if (denied.isEmpty() && perms.length > 0) handler.onGranted();
            else handler.onDenied(requireContext(), denied);
        }
    }
}
