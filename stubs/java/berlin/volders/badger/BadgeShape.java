// Stand-in for berlin.volders:badger (badges on drawables), which no registry reachable here
// serves. Only the members this project calls are written; see the README's "Stand-ins" section.
package berlin.volders.badger;

import android.graphics.Rect;
import android.view.Gravity;

/**
 * Size and place of a badge: its height is scale times the shorter side of the badged drawable,
 * its width aspectRatio times its height, and gravity places it.
 */
public final class BadgeShape {

    private final float scale;
    private final float aspectRatio;
    private final int gravity;

    private BadgeShape(float scale, float aspectRatio, int gravity) {
        this.scale = scale;
        this.aspectRatio = aspectRatio;
        this.gravity = gravity;
    }

    public static BadgeShape circle(float scale, int gravity) {
        return new BadgeShape(scale, 1f, gravity);
    }

    void computeBounds(Rect container, int layoutDirection, Rect outRect) {
        int height = Math.round(Math.min(container.width(), container.height()) * scale);
        int width = Math.round(height * aspectRatio);
        Gravity.apply(gravity, width, height, container, outRect, layoutDirection);
    }
}
