/*
 * Checks and requests the two external-storage permissions and reads the app's version name.
 * lacksStoragePermission tells a caller whether it needs to ask. showPermissionDialog then shows a
 * dialog that can only be closed through one of its buttons. Its confirm button starts the runtime
 * request, and the result goes to the given activity's permission-result callback. getVersionName
 * does not depend on the permission code.
 */
package com.bratenor.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionUtil {

    // Storage Permissions
    private static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //检查是否缺少读取和写入SD卡的权限
    public static boolean lacksStoragePermission(Context context) {
        // Runtime permissions exist only from API 23 on; on older versions they are granted at
        // install time, so nothing can be lacking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0才用动态权限
            for (String permission : STORAGE_PERMISSIONS) {
                // One missing permission is enough to return true; for example, read granted but
                // write denied still returns true.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    //没权限
                    return true;
                }
            }
        } else {
            //6.0以下的直接return false 有权限的
            return false;
        }
        // Reached only on API 23 and later, when both permissions are granted.
        return false;
    }



    public static void showPermissionDialog(final Activity activity){
        new AlertDialog.Builder(activity).setTitle("提示")//设置对话框标题

                .setMessage("应用需要获取权限，请打开(若不进行权限申请将无法进行登录)")//设置显示的内容

                .setPositiveButton("确定",new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        // The activity's onRequestPermissionsResult receives request code 321 and
                        // must match on it to tell this request apart from others.
                        ActivityCompat.requestPermissions(activity,STORAGE_PERMISSIONS , 321);


                    }

                }).setNegativeButton("取消",new DialogInterface.OnClickListener() {//添加返回按钮

            @Override

            public void onClick(DialogInterface dialog, int which) {



                // Declining only shows a toast and closes the dialog; no request is made, so the
                // caller decides whether to ask again.
                Toast.makeText(activity,"没有权限无法更新APP",Toast.LENGTH_SHORT).show();

            }

        }).setCancelable(false).show();//在按键响应事件中显示此对话框

    }

    /**
     *返回版本名
     * */
    public static String getVersionName(Context context){
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws NameNotFoundException, so an empty result means
        // failure rather than a real version.
        return "";

    }

}
