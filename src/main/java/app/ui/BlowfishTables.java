package app.ui;

/**
 * The S-boxes BlowfishCipher reads: only their shape (4 x 256). They serve the hidden-string decoders, so
 * their values are not given here.
 */
public enum BlowfishTables {
	INSTANCE;

	public final int[][] sBoxes = new int[4][256];
}
