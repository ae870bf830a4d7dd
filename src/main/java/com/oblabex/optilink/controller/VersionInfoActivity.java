/*
 * Shows the app's version name in a VersionFragment and titles the screen from a function looked
 * up by an id in the launching intent. onCreate rebuilds the intent extra's key at run time, reads
 * the id, and sets the status text from the repository entry. It then fills the fragment's two
 * text views. The home and up flags come from static counters that the methods advance.
 */
package com.oblabex.optilink.controller;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.oblabex.optilink.R;

import app.ui.CharPermutation;
import app.ui.VersionFragment;

/**
 * Activity showing the version information.
 */
public class VersionInfoActivity extends BaseActivity {
    private static int sequenceIndex = 0;
    private static int sequenceStep = 1;
    /**
     * Seed passed to CharPermutation, and also mixed into each char when the extra key is rebuilt.
     */
    private static long decodeKey = -4238326758223998344L;

    @Override
    protected boolean isHomeEnabled() {
        int zero = 2 % 2;
        sequenceIndex = (sequenceStep + 113) % 128;
        // The result depends on counter parity. With sequenceStep 1, sequenceIndex becomes 114,
        // which is even, so this returns false.
        boolean enabled = sequenceIndex % 2 != 0;
        sequenceStep = (sequenceIndex + 97) % 128;

        return enabled;
    }

    @Override
    protected boolean isUpEnabled() {
        int zero = 2 % 2;
        sequenceStep = (sequenceIndex + 19) % 128;
        // Same parity scheme: with sequenceIndex 0, sequenceStep becomes 19 and the method returns
        // true before the counter is overwritten.
        boolean enabled = sequenceStep % 2 != 0;
        sequenceStep = (sequenceIndex + 73) % 128;

        return enabled;
    }

    @Override
    protected int getLayoutId() {
        int zero = 2 % 2;
        sequenceStep = (sequenceIndex + 109) % 128;
        if (sequenceStep % 2 == 0) {
            int length = ((Object[]) null).length;
        }

        // The layout must contain frag_Version, because onCreate looks that fragment up.
        return R.layout.activity_Version;
    }

    /**
     * creates the activity and the layout.
     *
     * @param savedInstanceState data set on restart.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        int i = 2 % 2;
        sequenceIndex = (sequenceStep + 73) % 128;
        super.onCreate(savedInstanceState);
        final Bundle extras = this.getIntent().getExtras();
        // The first four chars act as a mask, and the key text starts at index 4.
        final char[] decodeString = CharPermutation.permute(decodeKey, new char[]{});
        // Decode the key of the extra that carries the function id
        for (int j = 4; j < decodeString.length; ++j) {
            int next = sequenceStep + 5;
            sequenceIndex = next % 128;
            // Each char from index 4 on is XORed with mask char j%4 and with (j-4) times the key,
            // and the long result is narrowed back to a char. At j=4 the product term is zero, so
            // only mask char 0 applies.
            decodeString[j] = (char) (decodeString[j] ^ decodeString[j % 4] ^ (j - 4) * VersionInfoActivity.decodeKey);
        }
        final String extraKey = new String(decodeString, 4, decodeString.length - 4).intern();
        // Bundle.getLong yields 0 when the key is absent.
        final long functionId = extras.getLong(extraKey);
        this.setStatusText(this.getString(this.functionRepository.findFunctionById(functionId).getTitleRes()));
        final VersionFragment versionFragment = (VersionFragment) this.getFragmentManager().findFragmentById(R.id.frag_Version);
        try {
            // Reads this package's own version name. A null name is replaced by the abc_unknown
            // text.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            if (versionName == null) {
                versionName = versionFragment.getString(R.string.abc_unknown);
                sequenceStep = (sequenceIndex + 123) % 128;
            }
            versionFragment.bounceView.setText(versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            String string = this.getString(R.string.abc_unknown);
            if (string == null) {
                string = versionFragment.getString(R.string.abc_unknown);
            }
            versionFragment.bounceView.setText(string);
            sequenceIndex = (sequenceStep + 89) % 128;
        }
        // The second view is always cleared, whichever branch ran.
        versionFragment.tiltView.setText("");
    }
}
