/*
 * Static helpers that apply the app theme to a context and tint an ImageView to look enabled or
 * disabled.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageView;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;

import java.util.Formatter;
import java.util.Locale;

public class ThemeDataChanged {

    private static final String TAG = "MusicUtils";

    private static StringBuilder sFormatBuilder = new StringBuilder();
    private static Formatter sFormatter = new Formatter(sFormatBuilder,
            Locale.getDefault());
    private static final Object[] sTimeArgs = new Object[5];


    public static void settingTheme(Context context, int themeno) {

        // Only themeno 1 does anything; any other value leaves the current theme in place.
        // Context.setTheme generally has to run before an activity inflates its views to take
        // effect.
        switch (themeno) {
            case 1:
                context.setTheme(R.style.AppTheme);
                break;

        }
    }

    public static void changeColorSet(Context context, ImageView imageView, boolean isenable) {

        if (isenable) {

            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // resolveAttribute with resolveRefs true follows references, so data holds the final
            // accent color value from the context's theme.
            theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
            imageView.setColorFilter(typedValue.data);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setImageAlpha(255);
            } else {
                imageView.setAlpha(255);
            }
        } else {

            try {
                // The disabled branch only tints gray and leaves alpha as it was.
                imageView.setColorFilter(Color.GRAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
