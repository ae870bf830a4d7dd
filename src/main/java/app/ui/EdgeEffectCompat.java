/*
 * Forwards edge-effect pull calls to an implementation chosen once, when the class loads. On SDK
 * 21 or later, both the pull distance and the displacement reach EdgeEffect.onPull. Older versions
 * pass only the distance and ignore displacement. Callers use the static pull method and never see
 * the implementations.
 */
package app.ui;

import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
    private static EdgeEffectBase IMPL;

    static class EdgeEffectBase {
        public void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            edgeEffect.onPull(deltaDistance);
        }
    }

    static class EdgeEffectApi21 extends EdgeEffectBase {
        @Override
        public void onPull(EdgeEffect param, float deltaDistance, float displacement) {
            param.onPull(deltaDistance, displacement);
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new EdgeEffectApi21();
        } else {
            IMPL = new EdgeEffectBase();
        }
    }

    public static void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        IMPL.onPull(edgeEffect, deltaDistance, displacement);
    }
}
