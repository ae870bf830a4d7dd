/*
 * Shows the trailer photo and saves it as PNG bytes into the image database. onCreate exports the
 * photo to a temporary file, decodes it into a bitmap, shows it and deletes the file. A background
 * task compresses the bitmap into imageBytes. When the ActionFragment reports onAxleLoadSaved,
 * those bytes update the database row matched by the current timestamp, the model reloads its
 * trailer image and the activity closes. The column, table and where-clause strings are built at
 * runtime by decodeName.
 */
package com.oblabex.optilink.controller;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.ui.ActionFragment;
import app.ui.BlockMixer;
import app.ui.ImageDatabase;
import app.ui.TrailerModel;

public class ShowMeYourTrailerActivity extends BaseActivity implements ActionFragment.ActionListener {

    /**
     * XORed into every decoded character; the char cast keeps only its low 16 bits.
     */
    private static final int DECODE_MASK = -1221035087;

    /**
     * Temporary export of the photo, deleted again within onCreate whether or not decoding
     * succeeds.
     */
    File trailerFile;
    Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_me_your_trailer;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean isLandscapeLocked() {
        return false;
    }

    @Override
    protected boolean isIdle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trailerFile = trailerInfoModel.exportTrailerFile(TrailerInfoActivity.photoFile);
        // Any load failure is swallowed and leaves bitmap null, which sends control to the else
        // branch.
        try { bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(trailerFile)); } catch (Exception ignored) {}
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    // Stays null until compression finishes, which is what onAxleLoadSaved checks.
                    imageBytes = outputStream.toByteArray();
                }
            });

            ((ImageView)findViewById(R.id.show_me_your_trailer_image)).setImageBitmap(bitmap);
            // The file is no longer needed once the bitmap is decoded into memory.
            trailerFile.delete();
        } else trailerFile.delete();
    }

    private byte[] imageBytes;

    @Override
    public void onAxleLoadSaved() {
        // Null when the photo could not be loaded or the background compression has not finished
        // yet.
        if (imageBytes == null) {
            Toast.makeText(this, getString(R.string.help_show_me_image_problem), Toast.LENGTH_LONG).show();
            return;
        }

        SQLiteOpenHelper imageDatabase = new ImageDatabase(this);
        SQLiteDatabase writableDb = imageDatabase.getWritableDatabase();
        // Used as the only selection argument, so only rows matching this timestamp are updated.
        long now = OblabexApp.getTimestamp();
        ContentValues contentValues = new ContentValues();
        // The content key is the column name, built at runtime by decodeName.
        contentValues.put(decodeName((char) (getPackageName().codePointAt(2) + 46458),
                new char[]{},
                new char[]{}, new char[]{},
                getApplicationInfo().targetSdkVersion + 2058858739).intern(), imageBytes);
        // The number of updated rows is not checked, so if no row matches, nothing is stored.
        writableDb.update(decodeName((char) (getApplicationInfo().targetSdkVersion - 29),
                new char[]{},
                new char[]{}, new char[]{},
                "".substring(0, 9).codePointAt(7) - 32).intern(), contentValues,
                decodeName((char) ("40000".substring(0, 5).length() + 29538),
                new char[]{},
                new char[]{}, new char[]{},
                "10000".substring(0, 5).codePointAt(1) - 48).intern(),
                       new String[]{Long.toString(now)});
        writableDb.close();
        // Runs after the write and close, so the model reads the newly stored image.
        trailerInfoModel.setTrailerPhoto(TrailerModel.loadTrailerImage(this));
        finish();
    }

    // Decodes an obfuscated string: the key state is mixed for every character and XORed into the data.
    private static String decodeName(char seed, char[] data, char[] keyState, char[] mixState, int offset) {
        // The clones keep the caller's arrays unchanged. keyState needs at least four entries and
        // mixState at least three.
        char[] key = (char[]) keyState.clone();
        char[] mix = (char[]) mixState.clone();
        key[0] ^= seed;
        mix[2] += (char) offset;
        int length = data.length;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i ++){
            BlockMixer.mixBlock(key, mix, i);
            // Each character uses the key entry three places ahead, taken modulo 4, after that
            // step's mix. For i=0 it reads key[3].
            decoded[i] = (char) (data[i] ^ key[(i + 3) % 4] ^ DECODE_MASK);
        }
        return new String(decoded);
    }
}
