/*
 * Two static overloads show a Toast.LENGTH_SHORT toast, one with literal text and one with a
 * string resource id.
 */
package org.garrotec.tool.others;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for messages and string resources.
 */
public class SelnoliaToast {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
