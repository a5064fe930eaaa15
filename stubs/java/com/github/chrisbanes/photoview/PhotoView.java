// Stand-in for com.github.chrisbanes:PhotoView (a zoomable ImageView), which no registry reachable
// here serves. It is a plain ImageView without zoom: the project only inflates it and loads an
// image into it. See the README's "Stand-ins" section.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
