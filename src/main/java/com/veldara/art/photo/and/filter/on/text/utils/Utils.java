/*
 * Static helpers shared by the screens: reading a string from one private preference file,
 * checking and requesting storage permissions, showing toasts, and hiding two banner containers
 * while the soft keyboard is open. The keyboard helper keeps its state inside the layout listener
 * it creates, so each call adds another independent listener to the activity's content view.
 */
package com.veldara.art.photo.and.filter.on.text.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Utils {
    public static final String PREF_NAME = "NameArtPref";

    /**
     * Every key lives in the NameArtPref file; defValue is returned when the key has never been
     * stored.
     */
    public static String getPref(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * True when read and write storage are granted; otherwise asks the activity for both with
     * request code 11 and returns false.
     */
    public static boolean checkPermission(Context context) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The cast needs an Activity context; the user's answer arrives later in that activity's
        // onRequestPermissionsResult with request code 11.
        ActivityCompat.requestPermissions((Activity) context, permissions, 11);
        return false;
    }

    public static void setCustomToast(Context context, String message, boolean isLong) {
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides both banner containers while the soft keyboard covers part of the window, and gives
     * them back their visibility when it closes.
     */
    public static void addKeyboardDetectListener(Activity activity, final View llAdView, final View llAdViewFacebook) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // keyboardOpen holds the state seen on the previous layout, so visibilities are saved
            // only when the keyboard goes from closed to open and restored only when it goes from
            // open to closed; otherwise a repeated layout while open would save GONE over the
            // original values.
            boolean keyboardOpen;
            int adViewVisibility, adViewFacebookVisibility;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                // Counts as open when more than 15% of the root height lies below the visible
                // frame; with a root 2000 px tall, a bottom of 1200 gives 800 > 300, so open,
                // while 1900 gives 100, so closed.
                boolean open = height - visible.bottom > height * 0.15;
                if (open && !keyboardOpen) {
                    adViewVisibility = llAdView.getVisibility();
                    adViewFacebookVisibility = llAdViewFacebook.getVisibility();
                    llAdView.setVisibility(View.GONE);
                    llAdViewFacebook.setVisibility(View.GONE);
                } else if (!open && keyboardOpen) {
                    // Restores each container's earlier visibility, so a container that was
                    // already GONE stays GONE.
                    llAdView.setVisibility(adViewVisibility);
                    llAdViewFacebook.setVisibility(adViewFacebookVisibility);
                }
                keyboardOpen = open;
            }
        });
    }
}
