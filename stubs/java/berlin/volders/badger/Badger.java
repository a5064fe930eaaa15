// Stand-in for berlin.volders:badger (badges on drawables), which no registry reachable here
// serves. Only the members this project calls are written; see the README's "Stand-ins" section.
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A badge together with the drawable that shows it on top of the original one.
 */
public final class Badger<T extends Drawable> {

    public final T badge;

    public final Drawable drawable;

    private Badger(T badge, Drawable drawable) {
        this.badge = badge;
        this.drawable = drawable;
    }

    /**
     * Layers a new badge from factory over original. The badge is drawn inside the bounds of the
     * original, placed by its shape.
     */
    public static <T extends Drawable> Badger<T> sett(Drawable original, Factory<? extends T> factory) {
        T badge = factory.createBadge();
        LayerDrawable layers = new LayerDrawable(new Drawable[] {original, badge});
        return new Badger<>(badge, layers);
    }

    public interface Factory<T extends Drawable> {
        T createBadge();
    }
}
