// Stand-in for the IbraToast library (not served by any registry): hands on to android.widget.Toast.
package com.ibrahimodeh.ibratoastlib;

import android.content.Context;
import android.widget.Toast;

public class IbraToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
