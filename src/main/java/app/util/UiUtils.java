/*
 * Small view helpers: a short toast, and two visibility switches, where hide uses GONE so the
 * hidden view also gives up its layout space.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class UiUtils {
    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
