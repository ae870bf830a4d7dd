package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Frame helpers of SocketClient and the handlers, and the display helpers of the load and unit screens.
 */
public final class ByteFormatter {

	/** Block size of the port 9000 cipher (CryptoUtil.BlockCipher). */
	public static final int BLOCK_SIZE = 16;

	private ByteFormatter() {
	}

	/** Pads a frame with zeros to whole cipher blocks for the encrypted port. */
	public static byte[] encode(byte[] frame) {
		return frame == null ? null : Arrays.copyOf(frame, (frame.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE);
	}

	/** A frame whose first byte (its length after two header bytes) fits in the bytes at hand. */
	public static boolean isValid(byte[] frame) {
		return frame != null && frame.length >= 2 && frame[0] >= 0 && frame[0] + 2 <= frame.length;
	}

	/** length bytes of src from offset, or null when src is too short. */
	public static byte[] extract(byte[] src, int length, int offset) {
		if (src == null || offset < 0 || length < 0 || offset + length > src.length) return null;
		return Arrays.copyOfRange(src, offset, offset + length);
	}

	public static String toHex(byte[] bytes) {
		return ByteUtils.toHexString(bytes);
	}

	public static String format(byte[] bytes) {
		return ByteUtils.toHexString(bytes);
	}

	/** The 16-bit value of a read-value reply. */
	public static int toInt(byte[] payload) {
		return ByteUtils.readValue(payload);
	}

	/** Low byte first. */
	public static byte[] toByteArray(int value) {
		return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}

	public static Drawable getDrawable(Context context, int id) {
		return ContextCompat.getDrawable(context, id);
	}

	public static String pickUnitLabel(int unitSelection, String metric, String imperial) {
		return ByteUtils.pick(unitSelection, metric, imperial);
	}

	public static String format(int unitSelection, String metric, String imperial) {
		return ByteUtils.pick(unitSelection, metric, imperial);
	}

	public static String positionLabel(int unitSelection, String metric, String imperial) {
		return ByteUtils.pick(unitSelection, metric, imperial);
	}

	/** The odometer reading as the trailer info shows it. */
	public static String format(long value) {
		return ByteUtils.formatValue(value);
	}

	/** A reading that may be missing: null stays null (the screen then shows its no-value text). */
	public static String format(Integer value) {
		return value == null ? null : ByteUtils.formatValue(value.longValue());
	}

	/** A load with its unit label; null gives "--". */
	public static String format(Integer load, String unit) {
		return load == null ? "--" : (load + " " + unit).trim();
	}

	/** An axle's weight in kg, or in lb when the unit selection is imperial. */
	public static String format(AxleState axle, Context context) {
		Integer w = axle.getWeight();
		if (w == null) return "--";
		return context.getSharedPreferences("Position", Context.MODE_PRIVATE).getInt("metricSelection", 0) == 0
				? w + " kg" : Math.round(w * 2.2046226) + " lb";
	}

	public static String formatSize(int unitSelection, String metric, String imperial) {
		return ByteUtils.pick(unitSelection, metric, imperial);
	}

	public static long daysBetween(Date from, Date to) {
		return ByteUtils.daysBetween(from, to);
	}

	/** The axle configuration's code: its number of axles, 1 to 5 (the load presets are per axle count). */
	public static int codeFor(List<AxleState> axles) {
		return axles.size();
	}

	public static int parse(List<AxleState> axles) {
		return codeFor(axles);
	}

	public static int format(List<AxleState> axles) {
		return codeFor(axles);
	}

	/** Front axles carry status 1, rear axles 0 (see AxleLoadController). */
	public static int frontLevel(List<AxleState> axles) {
		return level(axles, 1);
	}

	public static int frontLoad(List<AxleState> axles) {
		return load(axles, 1);
	}

	public static int rearLevel(List<AxleState> axles) {
		return level(axles, 0);
	}

	public static int rearLoad(List<AxleState> axles) {
		return load(axles, 0);
	}

	/** Number of load-bearing axles of the group (not lifted, with a reading): 1 to 5 picks the limit. */
	private static int level(List<AxleState> axles, int status) {
		int n = 0;
		for (AxleState a : axles)
			if (a.getStatus() == status && !a.getOverloaded() && a.getWeight() != null) n++;
		return n;
	}

	private static int load(List<AxleState> axles, int status) {
		int sum = 0;
		for (AxleState a : axles)
			if (a.getStatus() == status && !a.getOverloaded() && a.getWeight() != null) sum += a.getWeight();
		return sum;
	}
}
