/*
 * Callbacks that mirror an Activity's lifecycle, result and permission events; only the lifecycle
 * methods receive the activity.
 */
package com.data.datasdk;

import android.app.Activity;
import android.content.Intent;

public interface IActivityListener {
    public void onCreate(Activity context);

    public void onDestroy(Activity context);

    public void onPause(Activity context);

    public void onResume(Activity context);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
