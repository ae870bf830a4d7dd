/*
 * Writes ODR bytes as an Intel HEX text file preceded by a plain-text header, and returns a Uri
 * parsed from the file path. The header takes the plate and ID from the trailer model and the app
 * label and version from the PackageManager, falling back to "(unknown)". Data records cover
 * getOdrAverage bytes of getOdrBytes in chunks of up to 32 bytes, between an extended linear
 * address record and the end-of-file record. Any IOException is printed and the method returns
 * Uri.EMPTY instead.
 */
package app.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.contract.TrailerInfoModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class OdrExporter {

	/**
	 * Resolved once, when the class loads, from external storage; exportHexFile creates this
	 * directory but writes to whatever path its caller passes.
	 */
	public static final String odrDirectory = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "com.oblabex.optilink.provider"
			+ File.separator
			+ "ODRData";

	public static Uri exportHexFile(Activity activity,
			TrailerInfoModel trailerInfoModel, ODRDataModel odrDataModel,
			String hexFilePath) {
		File dir = new File(odrDirectory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Uri uri = Uri.EMPTY;

		try {
			PackageManager packageManager = activity
					.getApplicationContext().getPackageManager();

			ApplicationInfo appInfo = null;
			PackageInfo pInfo = null;
			// If either lookup throws, pInfo stays null and appInfo is reset to null, so both name
			// and version fall back to "(unknown)".
			try {
				appInfo = packageManager.getApplicationInfo(
						activity.getPackageName(), 0);
				pInfo = packageManager.getPackageInfo(
						activity.getPackageName(), 0);
			} catch (final PackageManager.NameNotFoundException e) {
				appInfo = null;
			}
			String appName = appInfo != null ? (String) packageManager
					.getApplicationLabel(appInfo) : "(unknown)";
			String version = pInfo != null ? pInfo.versionName : "(unknown)";

			File file = new File(hexFilePath);

			if (!file.exists()) {
				file.createNewFile();
			}

			// FileWriter without append truncates an existing file, so each export replaces the
			// previous contents.
			FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			try {

			Calendar cal = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

			bufferedWriter
					.write("FileType                  : TEBS Memory Data \n"
							+ "FileVersion               : 3.0 \n"
							+ "Date                      : "
							+ dateFormat.format(cal.getTime())
							+ " \n"
							+ "Time                      : "
							+ timeFormat.format(cal.getTime())
							+ " \n"
							+ "DiagnosticIdentification  : "
							+ trailerInfoModel.getTrailerPlate());
			bufferedWriter.write("\n" + "SoftwareVersionECU        : "
					+ trailerInfoModel.getTrailerId()
					+ "\n"
					+ "DiagnosticSoftware        : ACME "
					+ appName + " " + version + "\n\n");

			// Intel HEX type 04 record setting the upper 16 address bits to 0x0020 for the data
			// records that follow.
			String tempString = "\n:020000040020DA";
			bufferedWriter.write(tempString);

			int address = 0;
			int checkSum =0;

			// One Intel HEX data record per 32 bytes (the last one may be shorter), each closed by
			// its checksum
			for (int end = 32; address < odrDataModel.getOdrAverage(); end += 32) {
				// Clamps the last record to the data length: for getOdrAverage 70, records cover
				// 0–32, 32–64 and 64–70, the last with byte count 06; with 0 only the header, type
				// 04 and end records are written.
				end = (int) Math.min(end, odrDataModel.getOdrAverage());
				byte[] addressBytes = ByteFormatter.toByteArray(address);
				// The running sum starts with the byte count (0x20 for a full record) and both
				// address bytes. Index 1 is the high byte and index 0 the low byte; record type 00
				// adds nothing.
				int sum = (end - address) + (addressBytes[1] & 0xFF)
						+ (addressBytes[0] & 0xFF);
				for(int j = 0; j < 2; j++){
					Object args[] = new Object[1];
					args[0] = addressBytes[j];
				}
				bufferedWriter.write("\n:"
						+ String.format("%02X", end - address)
						+ String.format("%02X%02X", addressBytes[1],
								addressBytes[0]) + String.format("%02X", 0x00));
				for (int j = address; j < end; j++) {
					bufferedWriter.write(String.format("%02X", (byte) odrDataModel.getOdrBytes().get(j)));
					sum += (odrDataModel.getOdrBytes().get(j) & 0xFF);
				}
				// Two's complement of the low byte of sum: for a full record at address 0x0020
				// whose data sums to 0x1E0, sum is 0x20+0x00+0x20+0x1E0 = 0x220,
				// (byte)(0x220^0xFF) is -33, plus 1 gives -32, written as E0, and 0x220+0xE0 ends
				// in 00.
				checkSum= (byte) (sum ^ 0xFF) + 0x01;
				bufferedWriter.write(String.format("%02X",
						ByteFormatter.toByteArray(checkSum)[0]));
				address = end;
			}

			// Intel HEX end-of-file record, written only after every data record.
			bufferedWriter.write("\n:00000001FF");
			} finally {
				bufferedWriter.close();
			}

			// Reached only when writing succeeded, so callers see Uri.EMPTY on failure.
			uri = Uri.parse(hexFilePath);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return uri;
	}
}
