// Stand-in for the TaurusX native media view: a plain view.
package com.taurusx.tax.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
