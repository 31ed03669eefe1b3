/*
 * Looks up resource ids by name at runtime, through Resources.getIdentifier or, for styleable
 * arrays, by reflecting on the package's generated R class. init must run first; until then
 * getResId returns 0, and getStyleableIntArray finds no class and returns null.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.content.res.Resources;

public class DGResUtil {

    private static String mPackageName;

    private static Resources mResources;
    private static Context mContext;

    public static void init(Context context) {
        mPackageName = context.getApplicationContext().getPackageName();
        mResources = context.getApplicationContext().getResources();
        // The given context is stored as passed, while the package name and resources come from
        // the application context; getResId uses the stored context.
        mContext = context;

    }

    /**
     * 根据 name 和 type 获取 res 下面值的 id
     */
    public static int getResId(String name, String defType) {
        if (mContext != null) {
            // getIdentifier returns 0 when no resource matches, the same value as the
            // uninitialized case.
            return mContext.getResources().getIdentifier(name, defType, mContext.getPackageName());
        }
        return 0;
    }

    public static int[] getStyleableIntArray(String name) {
        return getResourceIDsByName(name, "styleable", mPackageName);
    }


    private static int[] getResourceIDsByName(String name, String resType, String packageName) {
        int[] ids = null;
        try {
            Class<?> rClazz = Class.forName(packageName + ".R");
            Class<?>[] classes = rClazz.getClasses();
            Class<?> desireClass = null;
            for (Class<?> class1 : classes) {
                // Nested R classes have names like pkg.R$styleable, so the part after $ is
                // compared with resType.
                String[] nameParts = class1.getName().split("\\$");
                if (nameParts.length >= 2 && nameParts[1].equals(resType)) {
                    desireClass = class1;
                    break;
                }
            }
            // The static field is read by reflection; any failure, such as an unknown name, is
            // caught, and ids stays null.
            if (desireClass != null)
                ids = (int[]) desireClass.getField(name).get(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
