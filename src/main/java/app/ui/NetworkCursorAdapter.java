/*
 * Binds rows of a stored-network cursor to list items inflated from one layout, filling name,
 * SSID, a formatted timestamp, a stored image and a current-network marker. bindView relies on
 * isCurrentNetwork reading the same cursor, which the adapter has positioned on the row being
 * bound. getItemId returns the row's "uid" column instead of the default id.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblabex.optilink.controller.BaseActivity;
import com.oblabex.optilink.service.ConnectionHelper;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.TimeZone;
import com.oblabex.optilink.R;

/**
 * Adapter listing stored networks with name, SSID, timestamp, image and a
 * marker for the currently connected network.
 */
public class NetworkCursorAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	private static DateFormat dateFormat = DateFormat.getDateTimeInstance();

	public NetworkCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
		this.inflater = LayoutInflater.from(context);
		dateFormat.setTimeZone(TimeZone.getTimeZone("DST"));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.server_view, parent, false);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView text;
		ImageView image;
		byte[] b;
		String timestamp;
		String timestampString = "";

		text = (TextView) view.findViewById(R.id.links);
		text.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		text = (TextView) view.findViewById(R.id.ssid);
		text.setText(cursor.getString(cursor.getColumnIndexOrThrow("ssid")));
		// Timestamp.valueOf needs JDBC escape text such as "2020-01-31 14:05:00" and throws
		// IllegalArgumentException for other non-empty text; null or empty shows the unknown-text
		// string instead.
		timestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
		if (timestamp != null && !timestamp.isEmpty()) {
			Timestamp ts = Timestamp.valueOf(timestamp);
			timestampString = DateFormat.getInstance().format(ts.getTime());
		} else {
			timestampString = context.getString(R.string.unknown_text);
		}
		text = (TextView) view.findViewById(R.id.timestamp);
		text.setText(timestampString);

		image = (ImageView) view.findViewById(R.id.screenshot);
		// A null blob falls back to the default drawable; a non-null blob is decoded whole, from
		// offset 0 to its length.
		b = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));
		if (b != null) {
			image.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
		} else {
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.default_image));
		}

		// Show the indicator when this is the current network.
		TextView current = (TextView) view.findViewById(R.id.current_server);
		if (isCurrentNetwork(context)) {
			current.setVisibility(View.VISIBLE);
		} else {
			current.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reads ssid from the adapter's current cursor, at whatever row it is currently
	 * positioned on.
	 */
	private boolean isCurrentNetwork(Context context) {
		Cursor cursor = getCursor();
		boolean match = false;
		// The check depends on the platform level: two lower ranges call helper methods, while
		// later levels compare with the connected network's SSID.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			match = ConnectionHelper.isSsidInScan(cursor.getString(cursor.getColumnIndexOrThrow("ssid")), context);
		} else if  (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
			match = BaseActivity.isNetworkVisible(cursor.getString(cursor.getColumnIndexOrThrow("ssid")), context);
		} else {
			// getSSID wraps a name in double quotes, so "\"Home\"" becomes Home before it is
			// compared with the trimmed stored SSID.
			String ssid = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID().replace("\"", "").trim();
			match = ssid.equals(cursor.getString(cursor.getColumnIndexOrThrow("ssid")).trim());
		}
		return match;
	}

	@Override
	public long getItemId(int position) {
		Cursor cursor = getCursor();
		long itemId;
		// Positions past the cursor's row count fall back to the superclass id. moveToPosition
		// also moves the shared cursor, which changes the row that isCurrentNetwork reads.
		if (cursor.getCount() > position) {
			cursor.moveToPosition(position);
			itemId = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
		} else {
			itemId = super.getItemId(position);
		}
		return itemId;
	}
}
