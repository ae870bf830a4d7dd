/*
 * Casts the argument to PlaybackState and returns its extras Bundle; other types throw
 * ClassCastException.
 */
package app.ui;

import android.media.session.PlaybackState;
import android.os.Bundle;

public class PlaybackExtras {
    PlaybackExtras() {
    }

    public static Bundle getExtras2(Object state) {
        return ((PlaybackState) state).getExtras();
    }
}
