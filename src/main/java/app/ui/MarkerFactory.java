/*
 * Hands out one marker per name from a concurrent map, creating it on first request.
 */
package app.ui;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.ui.u3035;
import app.ui.u30ce;

public final class MarkerFactory implements u30ce {
    private final ConcurrentMap<String, u3035> markers;

    public MarkerFactory() {
        this.markers = new ConcurrentHashMap<>();
    }

    @Override
    public final u3035 ॱ(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Marker name cannot be null");
        } else {
            u3035 marker = this.markers.get(name);
            // If two threads race here, both may build an instance, but putIfAbsent returns the
            // one already stored, so every caller gets the same marker and the losing instance is
            // dropped.
            if (marker == null) {
                BasicMarker newInstance = new BasicMarker(name);
                marker = this.markers.putIfAbsent(name,
                        newInstance);
                if (marker == null) {
                    return newInstance;
                }
            }
            return marker;
        }
    }
}
