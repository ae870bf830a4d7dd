package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.provider.BaseColumns;

import java.io.File;

/**
 * Manages the trailer database and is in charge of keeping all the trailer
 * information
 */
public class ImageDatabase extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on existing installs. Each step there must be guarded by
     * oldVersion, and onCreate must already build the latest schema.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_NAME = "lvn_data.db";

    public ImageDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds all three tables at the current schema, so fresh databases never go through
        // onUpgrade.
        db.execSQL(
                ShortcutsTable.CREATE_TABLE_SQL);

        // The trailers definition already has the columns onUpgrade adds; a new column must go
        // into both places.
        db.execSQL(TrailersTable.CREATE_TABLE_SQL);

        db.execSQL(OdrDataTable.CREATE_TABLE_SQL);

        // INSERT DEMO VALUES
        insertDemoTrailer(db, "Demo-Trailer", "c4c-gast", "");
        // The demo trailer above uses the name DEMO_TRAILER_NAME holds, and this entry uses
        // DEFAULT_ID_NUMBER. queryTrailers and queryOdrData hide rows by those values, so the
        // literals must stay equal.
        insertOdrDataTrailer(db, "0123456789", "odrData.asc", "2015-08-18 07:35:04",
                Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "com.oblabex.optilink" + File.separator + "ODRData"
                + File.separator + "odrDataHexDump_report.asc");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version 1 database gets here; ALTER TABLE appends the three columns, which read
        // as NULL in existing rows.
        if (oldVersion < 2) {
            db.execSQL(
                    "ALTER TABLE trailers ADD COLUMN "
                    + TrailersTable.NEXT_WARNING + " VARCHAR(50);");
            db.execSQL(
                    "ALTER TABLE trailers ADD COLUMN "
                    + TrailersTable.LAST_STATUS + " VARCHAR(50);");
            db.execSQL(
                    "ALTER TABLE trailers ADD COLUMN "
                    + TrailersTable.IS_ACTIVE + " VARCHAR(50);");
        }
    }

    /**
     * Inserts a new trailer and its shortcut values.
     *
     * @param database the database where the trailer and the shortcuts are added.
     * @param values the values to be entered into the table as key-value pairs.
     * @return the uid for the inserted trailer.
     */
    public long insertTrailer(SQLiteDatabase database,
            ContentValues values) {

        // Generate new uid
        Cursor cursor;
        // The new uid is MAX(uid) + 1, so uids 3 and 7 give 8. An aggregate always returns one
        // row, and on an empty table its NULL reads as 0, giving 1.
        long trailer_uid;

        cursor = database.rawQuery("SELECT MAX(uid)"
                + " FROM trailers", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            trailer_uid = cursor.getInt(0) + 1;
        } else {
            trailer_uid = 1;
        }
        cursor.close();

        // Insert shortcut values for new trailer
        for (int i = 0; i < ShortcutsTable.SHORTCUT_POSITIONS.length; i++) {

            // Writes one row per entry of SHORTCUT_POSITIONS, all preselected. Trailer uid 5 gets
            // the shortcut uid and position pairs (0,0), (1,1), (2,2) and (3,3).
            database.execSQL("INSERT INTO " + ShortcutsTable.TABLE_NAME +
                    " (" + ShortcutsTable.UID_SHORTCUT + ", " + ShortcutsTable.POSITION + ", " + ShortcutsTable.PRESELECT +
                    ", " + ShortcutsTable.UID_TRAILER + ") VALUES" + " (" + ShortcutsTable.SHORTCUT_POSITIONS[i] + ", " + i
                    + ", 1, " + trailer_uid + ");");
        }

        // Insert trailer values
        database.insert(TrailersTable.TABLE_NAME, null, values);

        // The trailer row takes its uid from values. trailer_uid only feeds the shortcut rows and
        // this return value, so the two agree only if values carries the same uid.
        return trailer_uid;
    }

    /**
     * Inserts a new ODR data entry.
     *
     * @param database the database where the entry is added.
     * @param values the values to be entered into the table as key-value pairs.
     */
    public void insertOdrData(SQLiteDatabase database, ContentValues values) {
        // Insert ODR data values
        database.insert(OdrDataTable.TABLE_NAME, null, values);
    }

    /**
     * Inserts the demo trailer and its shortcut values.
     *
     * @param database the database where the trailer and the shortcuts are added.
     * @param trailerName the name of the trailer.
     * @param ssid the ssid of the trailer.
     * @param password the password of the trailer.
     * @return the uid for the inserted trailer.
     */
    private long insertDemoTrailer(SQLiteDatabase database,
            String trailerName, String ssid, String password) {

        // Generate new uid
        Cursor cursor;
        long trailer_uid;

        cursor = database.rawQuery("SELECT MAX(uid)"
                + " FROM " + TrailersTable.TABLE_NAME, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // On a fresh database this yields 1, since the trailers table is empty.
            trailer_uid = cursor.getInt(0) + 1;
        } else {
            trailer_uid = 1;
        }
        cursor.close();

        // The demo row leaves timestamp NULL, which loadTrailerTimestamp turns into -1. It sets
        // fixed axle loads from 10000 to 40000.
        database.execSQL(
                "INSERT INTO " + TrailersTable.TABLE_NAME
                + " (" + TrailersTable.UID + ", " + TrailersTable.SSID + ", " + TrailersTable.PASSWORD + ", " + TrailersTable.NAME + ", " + TrailersTable.AXLE_LOAD_1
                + ", " + TrailersTable.AXLE_LOAD_2 + ", " + TrailersTable.AXLE_LOAD_3 + ", " + TrailersTable.AXLE_LOAD_4 + ", " + TrailersTable.AXLE_LOAD_5
                + ") VALUES" + " (" + trailer_uid + ", \"" + ssid + "\", \"" + password + "\", \"" + trailerName + "\",10000,18000,24000,32000,40000 );");

        // Insert shortcut values for new trailer
        for (int i = 0; i < ShortcutsTable.SHORTCUT_POSITIONS.length; i++) {

            database.execSQL("INSERT INTO " + ShortcutsTable.TABLE_NAME
                    + " (" + ShortcutsTable.UID_SHORTCUT + ", " + ShortcutsTable.POSITION + ", " + ShortcutsTable.PRESELECT + ", " + ShortcutsTable.UID_TRAILER + ") VALUES"
                    + " (" + ShortcutsTable.SHORTCUT_POSITIONS[i] + ", " + i + ", 1, " + trailer_uid + ");");
        }

        return trailer_uid;
    }

    /**
     * Inserts the default ODR data entry.
     *
     * @param database the database where the entry is added.
     * @param idNumber the identification number.
     * @param fileName the name of the data file.
     * @param timeStamp the timestamp of the entry.
     * @param filePath the path of the data file.
     * @return the uid for the inserted entry.
     */
    private long insertOdrDataTrailer(SQLiteDatabase database,
            String idNumber, String fileName, String timeStamp, String filePath) {

        // Generate new uid
        Cursor cursor;
        long odr_data_uid;

        cursor = database.rawQuery("SELECT MAX(uid)"
                + " FROM " + OdrDataTable.TABLE_NAME, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The maximum comes from the uid column, which the insert below never sets. Here it is
            // NULL, read as 0, so the entry gets odruid 1.
            odr_data_uid = cursor.getInt(0) + 1;
        } else {
            odr_data_uid = 1;
        }
        cursor.close();

        database.execSQL(
                "INSERT INTO " + OdrDataTable.TABLE_NAME
                + " (" + OdrDataTable.ODRUID + ", " + OdrDataTable.ID_NUMBER + ", " + OdrDataTable.FILE_NAME + ", " + OdrDataTable.TIMESTAMP + ", " + OdrDataTable.FILE_PATH
                + ") VALUES" + " (" + odr_data_uid + ", \"" + idNumber + "\", \"" + fileName + "\", \"" + timeStamp + "\", \"" + filePath + "\");");

        return odr_data_uid;
    }

    /**
     * Queries the database and returns a cursor to all the stored trailers
     * except the demo trailer.
     *
     * @return a cursor containing all stored trailers (besides the demo one).
     */
    public Cursor queryTrailers() {

        final SQLiteDatabase database = getReadableDatabase();

        // Drops only rows whose name is exactly DEMO_TRAILER_NAME. Rows come newest timestamp
        // first, with NULL timestamps last. The caller must close the cursor.
        final Cursor cursor = database.query(TrailersTable.TABLE_NAME,
                new String[]{
                    TrailersTable.ID,
                    TrailersTable.UID,
                    TrailersTable.SSID,
                    TrailersTable.NAME,
                    TrailersTable.TIMESTAMP,
                    TrailersTable.IMAGE},
                TrailersTable.NAME + " !=? ",
                new String[]{
                    TrailersTable.DEMO_TRAILER_NAME
                }, null, null,
                TrailersTable.TIMESTAMP + " DESC");

        return cursor;
    }

    /**
     * Queries the database and returns a cursor to all the stored ODR data
     * except the default entry.
     *
     * @return a cursor containing all stored ODR data (besides the default one).
     */
    public Cursor queryOdrData() {

        final SQLiteDatabase database = getReadableDatabase();

        // A NULL idNumber makes "!= ?" unknown, so such rows are dropped too, not just the default
        // entry.
        final Cursor cursor = database.query(OdrDataTable.TABLE_NAME,
                new String[]{
                    OdrDataTable.ID,
                    OdrDataTable.ODRUID,
                    OdrDataTable.ID_NUMBER,
                    OdrDataTable.FILE_NAME,
                    OdrDataTable.TIMESTAMP,
                    OdrDataTable.FILE_PATH,
                    OdrDataTable.UID},
                OdrDataTable.ID_NUMBER + " !=? ",
                new String[]{
                    OdrDataTable.DEFAULT_ID_NUMBER
                }, null, null,
                OdrDataTable.TIMESTAMP + " DESC");

        return cursor;
    }

    /**
     * Queries the database for ODR data by its id.
     *
     * @param id the odr uid of the data.
     * @return the cursor containing the odr data.
     */
    public Cursor queryOdrDataById(long id) {

        final SQLiteDatabase database = getReadableDatabase();

        // id is a long, so concatenating it yields a plain numeric literal; no match gives an
        // empty cursor.
        Cursor cursor = database.query(OdrDataTable.TABLE_NAME,
                new String[]{
                    OdrDataTable.ID,
                    OdrDataTable.ODRUID,
                    OdrDataTable.ID_NUMBER,
                    OdrDataTable.FILE_NAME,
                    OdrDataTable.TIMESTAMP,
                    OdrDataTable.FILE_PATH,
                    OdrDataTable.UID},
                OdrDataTable.ODRUID + " = " + Long.toString(id), null, null, null, null);

        return cursor;
    }

    /**
     * Queries the database for a trailer by its uid.
     *
     * @param uid the id of the trailer.
     * @return the cursor containing the trailer.
     */
    public Cursor queryTrailerByUid(long uid) {
        final SQLiteDatabase database = getReadableDatabase();

        // Includes the three columns onUpgrade adds; an empty cursor means no trailer has this
        // uid.
        Cursor cursor = database.query(TrailersTable.TABLE_NAME,
                new String[]{
                    TrailersTable.ID,
                    TrailersTable.UID,
                    TrailersTable.SSID,
                    TrailersTable.NAME,
                    TrailersTable.PASSWORD,
                    TrailersTable.TIMESTAMP,
                    TrailersTable.SYMMETRIC_KEY,
                    TrailersTable.CDP_PASSWORD,
                    TrailersTable.IMAGE,
                    TrailersTable.NEXT_WARNING,
                    TrailersTable.LAST_STATUS,
                    TrailersTable.IS_ACTIVE},
                TrailersTable.UID + "=" + Long.toString(uid), null, null, null, null);

        return cursor;
    }

    /**
     * Queries the database for an image and its trailer.
     *
     * @param id the id of the trailer.
     * @return the cursor containing the image/trailer info.
     */
    public Cursor queryTrailerImage(String id) {

        final SQLiteDatabase database = getReadableDatabase();

        // The bound text is compared against the INTEGER uid column, so SQLite converts it, and
        // "5" matches uid 5.
        Cursor cursor = database.query(TrailersTable.TABLE_NAME,
                new String[]{
                    TrailersTable.ID,
                    TrailersTable.IMAGE,
                    TrailersTable.ID_NUMBER
                },
                TrailersTable.UID + " =? ", new String[]{
                    id},
                null, null, null, null);

        return cursor;

    }

    /**
     * Updates the trailer info
     *
     * @param values the values to be updated
     * @param id the trailer's id
     * @return int number of affected rows [if > 0 , then updated]
     */
    public int updateTrailer(ContentValues values, long id) {
        // getReadableDatabase normally returns the same writable handle; if only a read-only open
        // succeeds, the update throws. Returns 0 when no row has this uid.
        SQLiteDatabase db = this.getReadableDatabase();

        return db.update(TrailersTable.TABLE_NAME, values, TrailersTable.UID + "=" + String.valueOf(id), null);
    }

    /**
     * Updates the trailer row with the given uid.
     *
     * @param values the values to be updated
     * @param uid the trailer's uid
     * @return int number of affected rows
     */
    public int updateTrailerByUid(ContentValues values, long uid) {
        return getWritableDatabase().update(TrailersTable.TABLE_NAME, values, TrailersTable.UID + "=?",
                new String[]{String.valueOf(uid)});
    }

    /**
     * Deletes ODR data with the given odr uid from the database.
     *
     * @param id the odr uid of the data to delete
     */
    public void deleteOdrData(long id) {
        final SQLiteDatabase database = getWritableDatabase();

        // Matches on odruid, not the uid column.
        database.delete(OdrDataTable.TABLE_NAME, OdrDataTable.ODRUID + "=?",
                new String[]{Long.toString(id)});
    }

    /**
     * Deletes a trailer and its shortcuts with uid from the database.
     *
     * @param id the id of the trailer to delete
     */
    public void deleteTrailer(long id) {
        final SQLiteDatabase database = getWritableDatabase();

        // Removes every trailer row with this uid, then its shortcuts.
        database.delete(TrailersTable.TABLE_NAME, TrailersTable.UID + "=?",
                new String[]{Long.toString(id)});

        database.delete(ShortcutsTable.TABLE_NAME,
                ShortcutsTable.UID_TRAILER + "=?", new String[]{
                    Long.toString(id)});
    }

    /**
     * Shortcuts Table Definition. Each trailer has [SHORTCUT_POSITIONS.length]
     * shortcuts.
     */
    public static class ShortcutsTable {

        public static final String TABLE_NAME = "shortcuts";
        public static final String ID = BaseColumns._ID;
        /**
         * The shortcut's uid.
         */
        public static final String UID_SHORTCUT = "uid_shortcut";
        /**
         * position of the shortcut, must not be negative.
         */
        public static final String POSITION = "position";
        /**
         * the uid of the trailer this shortcut belongs to
         */
        public static final String UID_TRAILER = "uid_trailer";
        /**
         * preselect flag, either 0 or 1
         */
        public static final String PRESELECT = "preselect";

        /**
         * position must be non-negative. uid_trailer has no foreign key, so deleteTrailer removes
         * shortcuts itself.
         */
        private static final String CREATE_TABLE_SQL = "CREATE TABLE "
                + ShortcutsTable.TABLE_NAME + "(" + ShortcutsTable.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ShortcutsTable.UID_SHORTCUT + " INTEGER NOT NULL, "
                + ShortcutsTable.UID_TRAILER + " INTEGER NOT NULL, "
                + ShortcutsTable.POSITION + " INTEGER NOT NULL CHECK ("
                + ShortcutsTable.POSITION + " >= 0), "
                + ShortcutsTable.PRESELECT + " INTEGER NOT NULL CHECK ("
                + ShortcutsTable.PRESELECT + " == 1 || "
                + ShortcutsTable.PRESELECT + " == 0));";

        /**
         * The shortcut uids inserted for each new trailer, in position order.
         */
        private static final int[] SHORTCUT_POSITIONS = new int[]{
            0, 1, 2, 3};

    }

    /**
     * Trailers Table Definition.
     */
    public static class TrailersTable {

        public static final String TABLE_NAME = "trailers";
        public static final String ID = BaseColumns._ID;
        /**
         * UID is internal ID
         */
        public static final String UID = "uid";
        /**
         * the ssid for the trailer
         */
        public static final String SSID = "ssid";
        /**
         * the password for the trailer
         */
        public static final String PASSWORD = "password";
        /**
         * the name of the trailer
         */
        public static final String NAME = "name";
        /**
         * the timestamp of the trailer.
         */
        public static final String TIMESTAMP = "timestamp";

        /**
         * The next warning date.
         */
        public static final String NEXT_WARNING = "nextWarning";
        /**
         * The last status.
         */
        public static final String LAST_STATUS = "LastStatus";

        /**
         * The active flag of the trailer.
         */
        public static final String IS_ACTIVE = "isActive";
        /**
         * the trailer's identification number.
         */
        public static final String ID_NUMBER = "idNumber";
        /**
         * the cdp password of the trailer.
         */
        public static final String CDP_PASSWORD = "cdpPassword";
        /**
         * the symmetric key of the trailer.
         */
        public static final String SYMMETRIC_KEY = "symmetricKey";
        /**
         * the trailer's image. Call BitmapFactory.decodeByteArray() to convert
         * the stored blob to a useable Bitmap.
         */
        public static final String IMAGE = "image";
        /**
         * the name of the demo trailer (stored into the trailer's NAME field)
         */
        public static final String DEMO_TRAILER_NAME = "Demo-Trailer";
        /**
         * the axle load 1 of the trailer
         */
        public static final String AXLE_LOAD_1 = "axleLoad1";
        /**
         * the axle load 2 of the trailer
         */
        public static final String AXLE_LOAD_2 = "axleLoad2";
        /**
         * the axle load 3 of the trailer
         */
        public static final String AXLE_LOAD_3 = "axleLoad3";
        /**
         * the axle load 4 of the trailer
         */
        public static final String AXLE_LOAD_4 = "axleLoad4";
        /**
         * the axle load 5 of the trailer
         */
        public static final String AXLE_LOAD_5 = "axleLoad5";

        /**
         * uid is NOT NULL but not UNIQUE, so uniqueness rests on the MAX(uid) + 1 inserts. _id is
         * a separate autoincrement key.
         */
        private static final String CREATE_TABLE_SQL
                = "CREATE TABLE " + TrailersTable.TABLE_NAME
                + "("
                + TrailersTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TrailersTable.UID + " INTEGER NOT NULL, "
                + TrailersTable.SSID + " VARCHAR(50) NOT NULL, "
                + TrailersTable.PASSWORD + " VARCHAR(50),"
                + TrailersTable.NAME + " VARCHAR(50) NOT NULL, "
                + TrailersTable.TIMESTAMP + " DATE,"
                + TrailersTable.IMAGE + " BLOB,"
                + TrailersTable.ID_NUMBER + " VARCHAR(50),"
                + TrailersTable.CDP_PASSWORD + " VARCHAR(50),"
                + TrailersTable.SYMMETRIC_KEY + " VARCHAR(500),"
                + TrailersTable.AXLE_LOAD_1 + " INT,"
                + TrailersTable.AXLE_LOAD_2 + " INT,"
                + TrailersTable.AXLE_LOAD_3 + " INT,"
                + TrailersTable.AXLE_LOAD_4 + " INT,"
                + TrailersTable.AXLE_LOAD_5 + " INT,"
                + TrailersTable.NEXT_WARNING + " DATE,"
                + TrailersTable.LAST_STATUS + " VARCHAR(50),"
                + TrailersTable.IS_ACTIVE + " VARCHAR(50)"
                + ");";

    }

    /**
     * Odr Data Table Definition.
     */
    public static class OdrDataTable {

        public static final String TABLE_NAME = "ODRData";
        public static final String ID = BaseColumns._ID;

        public static final String ODRUID = "odruid";
        public static final String UID = "uid";
        public static final String ID_NUMBER = "idNumber";
        /**
         * Must equal the id number inserted by onCreate, or queryOdrData stops hiding that entry.
         */
        public static final String DEFAULT_ID_NUMBER = "0123456789";

        public static final String FILE_NAME = "fileName";

        public static final String TIMESTAMP = "timestamp";

        public static final String FILE_PATH = "filePath";

        /**
         * odruid is the key used by lookups and deletes; uid is nullable and not set by the
         * default insert.
         */
        private static final String CREATE_TABLE_SQL
                = "CREATE TABLE " + TABLE_NAME
                + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ODRUID + " INTEGER NOT NULL, "
                + ID_NUMBER + " VARCHAR(50),"
                + FILE_NAME + " VARCHAR(50),"
                + FILE_PATH + " VARCHAR(50),"
                + TIMESTAMP + " DATE,"
                + UID + " INTEGER"
                + ");";

    }
}
