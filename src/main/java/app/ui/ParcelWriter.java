/*
 * Writes the given object into a Parcel as MediaMetadata; any other type throws
 * ClassCastException.
 */
package app.ui;

import android.media.MediaMetadata;
import android.os.Parcel;

public class ParcelWriter {

	ParcelWriter() {
	}

	public static void writeMetadata(Object metadata, Parcel parcel, int flags) {

		MediaMetadata meta = (MediaMetadata) metadata;
		meta.writeToParcel(parcel, flags);
	}

}
