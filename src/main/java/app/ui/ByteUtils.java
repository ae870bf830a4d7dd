package app.ui;

import android.content.res.Resources;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Byte and value helpers of the response handlers and screens. Device values are little-endian; a
 * read-value reply is [OP_5, id, 0, lo, hi, valid], so its 16-bit value sits at [3..4].
 */
public final class ByteUtils {

	private static Object currentTrailer;

	private ByteUtils() {
	}

	/** Bytes as upper-case hex pairs separated by spaces, e.g. "05 1A 00". */
	public static String toHexString(byte[] bytes) {
		if (bytes == null) return "";
		StringBuilder sb = new StringBuilder(bytes.length * 3);
		for (byte b : bytes) {
			if (sb.length() > 0) sb.append(' ');
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	public static String toHex(byte[] bytes) {
		return toHexString(bytes);
	}

	/** Unsigned little-endian 16-bit value at [3..4] of a read-value reply. */
	public static int readValue(byte[] payload) {
		return (payload[3] & 0xFF) | (payload[4] & 0xFF) << 8;
	}

	public static Integer bytesToInteger(byte[] payload) {
		return readValue(payload);
	}

	public static int parseLoad(byte[] payload) {
		return readValue(payload);
	}

	public static int bytesToValue(byte[] payload) {
		return readValue(payload);
	}

	public static int decodeValue(byte[] payload) {
		return readValue(payload);
	}

	/** Little-endian 32-bit value, b0 lowest. */
	public static int toInt(byte b0, byte b1, byte b2, byte b3) {
		return (b0 & 0xFF) | (b1 & 0xFF) << 8 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 24;
	}

	/** Unsigned little-endian 32-bit value, b0 lowest. */
	public static long bytesToLong(byte b0, byte b1, byte b2, byte b3) {
		return toInt(b0, b1, b2, b3) & 0xFFFFFFFFL;
	}

	public static long combineBytes(byte b0, byte b1, byte b2, byte b3) {
		return bytesToLong(b0, b1, b2, b3);
	}

	/** The serial number is sent as packed decimal digits (two per byte). */
	public static String toSerialNumber(byte[] bcd) {
		return toHexString(bcd).replace(" ", "");
	}

	public static String toProductNumber(byte[] bcd) {
		return toHexString(bcd).replace(" ", "");
	}

	/** A DTC frame is sent as read: two bytes, high byte first. Longer frames are cut to the two DTC bytes. */
	public static byte[] normalize(byte[] frame) {
		return frame == null || frame.length <= 2 ? frame : new byte[]{frame[0], frame[1]};
	}

	/** Unit selection 0 is metric (first text), any other imperial (second). */
	public static String pick(int unitSelection, String metric, String imperial) {
		return unitSelection == 0 ? metric : imperial;
	}

	public static String formatByUnit(int unitSelection, String metric, String imperial) {
		return pick(unitSelection, metric, imperial);
	}

	public static String formatValue(long value) {
		return NumberFormat.getInstance().format(value);
	}

	/** A level height in mm as metres with two decimals; null gives "--". */
	public static String formatValue(Integer level, Resources resources, boolean locked) {
		return level == null ? "--" : new DecimalFormat("0.00").format(level / 1000.0) + " m";
	}

	public static void setCurrentTrailer(Object trailer) {
		currentTrailer = trailer;
	}

	/** Whole days from the first date to the second (negative when the second is earlier). */
	public static int daysBetween(Date from, Date to) {
		return (int) TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
	}
}
