/*
 * Shows history rows from a cursor. Each row gets an inflated item layout with its id number and
 * timestamp text, plus a thumbnail loaded by uid from a separate image database, with a default
 * trailer drawable as fallback. Item ids come from the odruid column.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.TimeZone;
import com.oblabex.optilink.R;

public class HistoryAdapter extends CursorAdapter {

	private LayoutInflater inflater;
	private byte[] thumbnail;
	private Cursor cursor;
	/**
	 * Every adapter instance shares this formatter, so each constructor call resets the same
	 * formatter's time zone.
	 */
	private static DateFormat dateFormat = DateFormat.getDateTimeInstance();

	public HistoryAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		this.cursor = c;
		this.inflater = LayoutInflater.from(context);
		dateFormat.setTimeZone(TimeZone.getTimeZone("DST"));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.item_history, parent, false);
	}

	// The bindView method is used to bind all data to a given view
	// such as setting the text on a TextView.
	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// Find views to populate in inflated template and
		// extract properties we need using cursor.
		TextView idNumber = (TextView) view.findViewById(R.id.idNumber);
		idNumber.setText(cursor.getString(cursor.getColumnIndexOrThrow("idNumber")));
		String ts = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
		TextView timestamp = (TextView) view.findViewById(R.id.timestamp);
		timestamp.setText(ts);

		ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
		// A database helper is opened for each bound row and closed at the end of bindView.
		ImageDatabase db = new ImageDatabase(context);
		String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
		Cursor thumbCursor = db.queryTrailerImage(uid);
		// A null cursor leaves the image view untouched.
		if (thumbCursor != null) {
			byte[] imageBytes = null;
			// When several image rows match, the blob from the last row wins.
			if (thumbCursor.moveToFirst()) {
				do {
					imageBytes = thumbCursor.getBlob(thumbCursor.getColumnIndexOrThrow("image"));
				} while (thumbCursor.moveToNext());
			}
			if (imageBytes != null) {
				Bitmap resizedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				thumbnailView.setImageBitmap(resizedBitmap);
			} else {
				Drawable drawable = context.getResources().getDrawable(R.drawable.trailer);
				thumbnailView.setImageDrawable(drawable);
			}
			thumbCursor.close();
		}
		db.close();
	}

	@Override
	public long getItemId(int position) {
		// Moves the cursor held since construction to the given position and reads odruid;
		// positions at or past its count use the superclass id.
		if (cursor.getCount() > position) {
			cursor.moveToPosition(position);
			return cursor.getLong(cursor.getColumnIndexOrThrow("odruid"));
		} else {
			return super.getItemId(position);
		}
	}
}
