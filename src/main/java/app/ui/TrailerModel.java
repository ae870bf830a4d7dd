/*
 * Holds one trailer's state for the UI and fills part of it from the trailers table of
 * ImageDatabase. loadTrailerTimestamp copies ssid, password, name, axle loads, timestamp and image
 * from a row, saveTrailerTimestamp writes the timestamp back, and the other setters only change
 * memory. Many interface methods reach a field whose name differs from the method, so a getter and
 * the setter that feeds it often have different names. Changes to the registered flag, lastUpdate
 * and pageIndex are posted on the MessageBus.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.TrailerInfoModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrailerModel implements TrailerInfoModel {

    private final MessageBus bus;
    private long uid;
    private String trailerName;
    private String password;
    private Bitmap image;
    private String ssid;
    private long timestamp;
    /**
     * Plain ints, so rows without axle loads leave them at 0 and the Integer getters never return
     * null for them.
     */
    private int axleLoad1, axleLoad2, axleLoad3, axleLoad4, axleLoad5;
    private long lastUpdate;
    /**
     * Boxed and unset until setTrailerYear, so getTrailerWeight can return null.
     */
    private Integer pageIndex;
    private byte[] imageBytes;
    private byte[] extraBytes;
    /**
     * Null means unknown; it is never read from the database, only set through
     * setTrailerRegistered or cleared.
     */
    private Boolean isActive;
    private String displayLine1;
    private String displayLine2;
    private String displayLine3;
    private String displayLine4;
    private String displayLine5;
    private String displayLine6;
    private String displayLine7;
    private String displayLine8;
    private String displayLine9;

    /**
     * Display lines start as a single space, not null, so their getters return " " until set. A
     * null bus is accepted, but loadTrailerTimestamp, setTrailerRegistered, clearTrailerInfo,
     * setTrailerTimestamp and setTrailerYear post to it unchecked, so they need a non-null bus.
     */
    public TrailerModel(MessageBus bus) {
        this.bus = bus;
        this.displayLine1 = " ";
        this.displayLine2 = " ";
        this.displayLine3 = " ";
        this.displayLine4 = " ";
        this.displayLine5 = " ";
        this.displayLine6 = " ";
        this.displayLine7 = " ";
        this.displayLine8 = " ";
        this.displayLine9 = " ";
        if (bus != null) {
            bus.register(this);
        }
    }

    @Override
    public void loadTrailerTimestamp(long id, Context context) {
        // uid is set even when no row matches; then all other fields keep their previous values.
        uid = id;
        ImageDatabase db = new ImageDatabase(context);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor results = null;
        try {
            results = database.rawQuery("SELECT * FROM trailers WHERE uid = "
                    + String.valueOf(id), null);

            if (results.getCount() > 0) {
                results.moveToFirst();
                ssid = results.getString(results.getColumnIndexOrThrow("ssid"));
                password = results.getString(results.getColumnIndexOrThrow("password"));
                trailerName = results.getString(results.getColumnIndexOrThrow("name"));
                axleLoad1 = results.getInt(results.getColumnIndex("axleLoad1"));
                axleLoad2 = results.getInt(results.getColumnIndex("axleLoad2"));
                axleLoad3 = results.getInt(results.getColumnIndex("axleLoad3"));
                axleLoad4 = results.getInt(results.getColumnIndex("axleLoad4"));
                axleLoad5 = results.getInt(results.getColumnIndex("axleLoad5"));
                // A null or empty column gives -1. Any other text must fit Timestamp.valueOf, the
                // "yyyy-MM-dd HH:mm:ss" form formatTimestamp writes, or IllegalArgumentException
                // escapes after the finally block runs.
                String timestampStr = results.getString(results.getColumnIndexOrThrow("timestamp"));
                if (timestampStr == null || timestampStr.isEmpty()) {
                    timestamp = -1;
                } else {
                    final String columnName = results.getString(results.getColumnIndexOrThrow("timestamp"));
                    final Timestamp timestampObj = Timestamp.valueOf(columnName);
                    timestamp = timestampObj.getTime();
                }
                // The image comes from the row whose uid is OblabexApp.getTimestamp(), which can
                // differ from id.
                image = loadTrailerImage(context);
            }
        } finally {
            if (results != null) {
                results.close();
            }
            database.close();
        }
        // Posts the in-memory isActive, which this method does not change.
        bus.post(new ModelEvents.TrailerInfoEvent(isActive));
    }

    /**
     * Display lines pair up as: displayLine1 set by setTrailerDescription and read by
     * getTrailerName; 2 setTrailerId and getTrailerDescription; 3 setTrailerLabel and
     * getTrailerPlate; 4 setTrailerPlate and getTrailerId; 5 setTrailerName and getTrailerLabel; 6
     * and 7 through matching names.
     */
    @Override
    public String getTrailerName() {
        return this.displayLine1;
    }

    @Override
    public void setTrailerDescription(String name) {
        this.displayLine1 = name;
    }

    @Override
    public String getTrailerDescription() {
        return this.displayLine2;
    }

    @Override
    public void setTrailerId(String id) {
        this.displayLine2 = id;
    }

    @Override
    public String getTrailerPlate() {
        return this.displayLine3;
    }

    @Override
    public void setTrailerLabel(String id) {
        this.displayLine3 = id;
    }

    @Override
    public String getTrailerId() {
        return this.displayLine4;
    }

    @Override
    public void setTrailerPlate(String id) {
        this.displayLine4 = id;
    }

    @Override
    public String getTrailerLabel() {
        return this.displayLine5;
    }

    @Override
    public void setTrailerName(String name) {
        this.displayLine5 = name;
    }

    @Override
    public String getTrailerVin() {
        return this.displayLine6;
    }

    @Override
    public void setTrailerVin(String id) {
        this.displayLine6 = id;
    }

    @Override
    public String getDisplayLine7() {
        return this.displayLine7;
    }

    @Override
    public void setDisplayLine7(String id) {
        this.displayLine7 = id;
    }

    /**
     * Every call posts an event, even when the value is unchanged or null.
     */
    @Override
    public void setTrailerRegistered(Boolean isActive) {
        this.isActive = isActive;
        bus.post(new ModelEvents.TrailerInfoEvent(isActive));
    }

    @Override
    public Boolean isTrailerRegistered() {
        return this.isActive;
    }

    /**
     * Returns the uid stored by loadTrailerTimestamp or setUid.
     */
    @Override
    public long getTrailerMileage() {
        return uid;
    }

    public void setUid(long id) {
        this.uid = id;
    }

    /**
     * Returns the ssid column value; getTrailerModel below returns the password.
     */
    @Override
    public String getTrailerCode() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String getTrailerModel() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public long getTrailerTimestamp() {
        return this.timestamp;
    }

    /**
     * The argument is a time in milliseconds written to the timestamp column of the row whose uid
     * is OblabexApp.getTimestamp(). The in-memory timestamp is updated even if no row matched.
     */
    @Override
    public void saveTrailerTimestamp(long id, Context context) {
        final ImageDatabase db = new ImageDatabase(context);
        final SQLiteDatabase database = db.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("timestamp", formatTimestamp(id));
        database.update("trailers", values, "uid = " + OblabexApp.getTimestamp(), null);
        this.timestamp = id;
    }

    /**
     * Returns the name column value, also settable through setTrailerName2; setTrailerName writes
     * displayLine5 instead.
     */
    @Override
    public String getTrailerAddress() {
        return this.trailerName;
    }

    public void setTrailerName2(String name) {
        this.trailerName = name;
    }

    @Override
    public Bitmap getTrailerPhotoBitmap() {
        return this.image;
    }

    @Override
    public void setTrailerPhoto(Bitmap image) {
        this.image = image;
    }

    /**
     * Only the registered flag and trailerName are reset; every other field keeps its value.
     */
    @Override
    public void clearTrailerInfo() {
        isActive = null;
        trailerName = null;
        bus.post(new ModelEvents.TrailerInfoEvent(null));
    }

    /**
     * imageBytes here and extraBytes in setTrailerImageData are separate buffers with no link to
     * the image column or the Bitmap.
     */
    @Override
    public void setTrailerData(byte[] bytes) {
        this.imageBytes = bytes;
    }

    @Override
    public byte[] getTrailerData() {
        return this.imageBytes;
    }

    /**
     * getTrailerAxles, getTrailerYear, getTrailerCapacity, getTrailerWidth and getTrailerLength
     * return axle loads 1 to 5 in that order.
     */
    @Override
    public Integer getTrailerAxles() {
        return this.axleLoad1;
    }

    public void setAxleLoad1(Integer weight) {
        this.axleLoad1 = weight;
    }

    @Override
    public Integer getTrailerYear() {
        return this.axleLoad2;
    }

    public void setAxleLoad2(Integer weight) {
        this.axleLoad2 = weight;
    }

    @Override
    public Integer getTrailerCapacity() {
        return this.axleLoad3;
    }

    public void setAxleLoad3(Integer weight) {
        this.axleLoad3 = weight;
    }

    @Override
    public Integer getTrailerWidth() {
        return this.axleLoad4;
    }

    public void setAxleLoad4(Integer weight) {
        this.axleLoad4 = weight;
    }

    @Override
    public Integer getTrailerLength() {
        return this.axleLoad5;
    }

    public void setAxleLoad5(Integer weight) {
        this.axleLoad5 = weight;
    }

    @Override
    public void setTrailerImageData(byte[] bytes) {
        this.extraBytes = bytes;
    }

    @Override
    public byte[] getTrailerImageData() {
        return this.extraBytes;
    }

    @Override
    public long getTrailerSerial() {
        return this.lastUpdate;
    }

    /**
     * Stores lastUpdate, read back by getTrailerSerial, and posts mode 0; setTrailerYear stores
     * pageIndex and posts mode 1.
     */
    @Override
    public void setTrailerTimestamp(long serial) {
        this.lastUpdate = serial;
        bus.post(new TrailerModeEvent(0));
    }

    @Override
    public Integer getTrailerWeight() {
        return this.pageIndex;
    }

    @Override
    public void setTrailerYear(Integer weight) {
        this.pageIndex = weight;
        bus.post(new TrailerModeEvent(1));
    }

    /**
     * displayLine8 is set by setTrailerModel and displayLine9 by setTrailerOwner.
     */
    @Override
    public String getTrailerNotes() {
        return this.displayLine8;
    }

    @Override
    public void setTrailerModel(String id) {
        this.displayLine8 = id;
    }

    @Override
    public String getTrailerColor() {
        return this.displayLine9;
    }

    @Override
    public void setTrailerOwner(String id) {
        this.displayLine9 = id;
    }

    /**
     * Replaces the image file with a downscaled JPEG of itself and returns the same File, or null
     * if decoding fails or any exception is thrown.
     */
    @Override
    public File exportTrailerFile(File file) {
        try {
            // get image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the image's width and height; no pixels are decoded.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 6;
            InputStream stream = new FileInputStream(file);
            final Bitmap unused = BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            // scale image
            int scale = 1;
            // Doubles scale while halving again keeps both sides at least 75. For 600x400: 300x200
            // gives 2, 150x100 gives 4, 75x50 fails, so scale is 4 and the bitmap is 150x100.
            while (options.outWidth / scale / 2 >= 75
                    && options.outHeight / scale / 2 >= 75) {
                scale = scale << 1;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            stream = new FileInputStream(file);
            final Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            if (bitmap == null) {
                return null;
            }

            // compress image to jpeg
            file.createNewFile();
            // Opening the stream truncates the file, so the source is overwritten.
            final FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG,
                    100 // quality
                    ,
                    outputStream);
            outputStream.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the default time zone; the result is the text Timestamp.valueOf parses back in
     * loadTrailerTimestamp.
     */
    private String formatTimestamp(long date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).
                format(new Date(date));
    }

    /**
     * Loads the stored image of the trailer whose uid is provided by the app.
     *
     * @return the decoded image, or null if none is stored.
     */
    public static Bitmap loadTrailerImage(Context context) {
        // The uid comes from the app, not a parameter, so callers cannot choose the trailer.
        final long uid = OblabexApp.getTimestamp();

        final ImageDatabase db = new ImageDatabase(context);
        final SQLiteDatabase database = db.getReadableDatabase();

        Bitmap image = null;

        final Cursor cursor = database.query(ImageDatabase.TrailersTable.TABLE_NAME, null,
                ImageDatabase.TrailersTable.UID + "=?", new String[]{String.valueOf(uid)},
                null, null, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            final byte[] imageBytes = cursor.getBlob(cursor.getColumnIndexOrThrow(ImageDatabase.TrailersTable.IMAGE));

            if (imageBytes != null) {

                // decodeByteArray returns null for bytes it cannot decode, so null also means an
                // unreadable blob.
                image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
        }

        cursor.close();
        database.close();
        return image;
    }
}
