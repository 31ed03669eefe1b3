/*
 * Handles broadcasts for added, replaced and removed packages. It takes the package name from the
 * intent data and passes it to in-app listeners through a local broadcast with action
 * com.dgyx.changedata. For an add or a replace, it also deletes the matching downloaded apk from
 * the SDK download folder. changetype is 1 for an add or a replace and 2 for a removal.
 */
package com.data.datasdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.data.datasdk.util.Debug;
import com.data.datasdk.util.download.dbcontrol.FileHelper;

public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.d("packageName install = ");

        String packageName = intent.getDataString();
        // Broadcasts with null or empty data are ignored.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // 获取包名
        packageName = packageName.substring(packageName.indexOf(":") + 1);
        // The data string has the form package:name, so a value of package:com.foo gives com.foo
        // and the path FileHelper.dowloadFilePath plus com.foo.apk.
        String dowloadpathApk = FileHelper.dowloadFilePath + packageName + ".apk";

        Debug.d("packageName install = " + packageName);
        Debug.d("packageName install path = " + dowloadpathApk);

        // The action must be non-null because equals is called on it; the three action checks run
        // independently of each other.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            Debug.d("packageName install path = PACKAGE_ADDED ---" + dowloadpathApk);

            // 局部广播，不对外发送
            Intent in = new Intent("com.dgyx.changedata");
            in.putExtra("changedata", packageName);
            in.putExtra("changetype", "1");
            LocalBroadcastManager.getInstance(context).sendBroadcast(in);

            // The toast appears only when FileHelper.delete reports success.
            if (FileHelper.delete(dowloadpathApk)) {
                Toast.makeText(context, "删除安装包成功", Toast.LENGTH_SHORT).show();
            }
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // 局部广播，不对外发送
            Intent in = new Intent("com.dgyx.changedata");
            in.putExtra("changedata", packageName);
            in.putExtra("changetype", "1");
            LocalBroadcastManager.getInstance(context).sendBroadcast(in);

            if (FileHelper.delete(dowloadpathApk)) {
                Toast.makeText(context, "删除安装包成功", Toast.LENGTH_SHORT).show();
            }

        }
        // A removal sends changetype 2 and deletes no file.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // 局部广播，不对外发送
            Intent in = new Intent("com.dgyx.changedata");
            in.putExtra("changedata", packageName);
            in.putExtra("changetype", "2");
            LocalBroadcastManager.getInstance(context).sendBroadcast(in);
        }


    }
}
