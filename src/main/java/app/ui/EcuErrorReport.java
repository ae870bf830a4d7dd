/*
 * Produces a plain-text ECU error record from a list of diagnosis entries and trailer details, and
 * looks up localized component and fault-mode names in an INI language file. writeErrorReport
 * writes a header and then, for each entry, a block of "Error j ..." lines, calling
 * readLocalizedString for the names. readLocalizedString asks openLanguageResource for a raw
 * language resource, and that call also sets the shared static fileName, so the on-disk copy path
 * can only be built after it. copyStreamToFile copies the raw resource to external storage once,
 * and later lookups parse that copy with ini4j.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.TrailerInfoModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.ini4j.Ini;

/**
 * Static-only helper, so all callers share languageCode and fileName.
 */
public final class EcuErrorReport {
    /**
     * Public, non-final key names; any class can read or reassign them.
     */
    public static String pathKey = "path";
    public static String typeKey = "type";
    public static String priorityKey = "priority";
    public static String counterKey = "counter";
    /**
     * Two-character prefix of the unit system string; it is written only when the language
     * preference is 0.
     */
    private static String languageCode;
    /**
     * Name of the cached language file. openLanguageResource sets it as a side effect, and
     * readLocalizedString reads it right after that call.
     */
    private static String fileName;

    /**
     * Returns the value stored under key in INI section sectionKey of the selected language file.
     * It returns the localized generic error text instead when the key is absent or any step
     * throws. The language resource is chosen from a stored preference and copied once to external
     * storage. The copy is parsed again on every call, so repeated lookups re-read the whole file.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String readLocalizedString(final Context context, final String key, final String sectionKey){
        // Fallback result; it stays in place unless a non-null value is found.
        String result = context.getResources().getString(R.string.error);
        InputStream languageInputStream;
        try {
            // Ensures the storage directory exists, so the later copy into it can open its output
            // file.
            File providerDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "com.example.trailerdiag.provider" + File.separator + "" + File.separator);
            if(!providerDir.exists()){
                providerDir.mkdirs();
            }
            // This int preference decides how the language argument is chosen; a missing
            // preference counts as 0.
            switch (context.getSharedPreferences("Position", Context.MODE_PRIVATE).getInt("LanguagePrefs", 0)) {
                case 0:
                    // Takes the first two characters of the unit system string. A shorter string
                    // throws StringIndexOutOfBoundsException, which the outer catch turns into the
                    // fallback result.
                    languageCode = UnitConverter.getUnitSystem().substring(0,2);
                    languageInputStream = openLanguageResource(context, languageCode);
                    break;
                // Every value other than 0, including unknown ones, opens the resource for a fixed
                // language argument instead of deriving one.
                case 1:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 2:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 3:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 4:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 5:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 6:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 7:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 8:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 9:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 10:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 11:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 12:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 13:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 14:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 15:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 16:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                case 17:
                    languageInputStream = openLanguageResource(context, "");
                    break;
                default:
                    languageInputStream = openLanguageResource(context, "");
                    break;
            }
            // Built after the switch, because fileName is only set inside openLanguageResource.
            String languagePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "com.example.trailerdiag.provider" + File.separator + fileName;
            File languageFile = new File(languagePath);
            // The copy happens only when no file exists yet. An existing copy is reused, so a
            // newer raw resource is not picked up until that file is removed.
            if (!languageFile.exists()) {
                copyStreamToFile(languageInputStream, languagePath);
            }
            context.getSharedPreferences("Position", Context.MODE_PRIVATE).getInt("LanguagePrefs", 0);
            // This string preference selects how the file's bytes are decoded: with a charset
            // named in the reader, with UTF-8, or with the platform default through FileReader.
            String commonLanguagY = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("LanguagePrefs", "");
            if(commonLanguagY.equals("")){
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(languageFile), ""));
                Ini ini = new Ini(br);
                // ini.get returns null for a missing section, and the chained get then throws a
                // NullPointerException, which is caught below. A missing key just leaves the
                // fallback in place.
                String value = ini.get(sectionKey).get(key);
                if (value != null)
                    result = value;
            }else if(commonLanguagY.equals("")
                    || commonLanguagY.equals("")){
                // Explicit UTF-8 decoding; StandardCharsets is what ties this method to API 19.
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(languageFile), StandardCharsets.UTF_8));
                Ini ini = new Ini(br);
                String value = ini.get(sectionKey).get(key);
                if (value != null)
                    result = value;
            }else{
                // FileReader decodes with the platform default charset.
                Ini ini = new Ini(new FileReader(languageFile));
                String value = ini.get(sectionKey).get(key);
                if (value != null)
                    result = value;
            }

        } catch (Exception ex) {
            // Every exception is only printed, so a caller sees any failure only as the fallback
            // text.
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the stream to outputPath in 1 KB chunks, replacing any existing file. It returns the
     * path parsed as a Uri, or null when opening or writing fails. A 2500-byte stream is written
     * as 1024, 1024 and 452 bytes, and the loop stops once read returns 0 or -1.
     */
    private static Uri copyStreamToFile(InputStream inputStream, String outputPath) {
        OutputStream outputStream = null;
        Uri localUri = null;
        try {
            outputStream = new FileOutputStream(outputPath, false);
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
            inputStream.close();
            outputStream.close();
            localUri = Uri.parse(outputPath);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
        return localUri;
    }

    /**
     * Writes the error record to a fixed path under external storage and returns that File, or
     * null when an IOException occurs. The header comes from mcuInfo and the device build, and
     * each entry then adds a numbered block whose names come from readLocalizedString. Each
     * entry's occurrence strings must hold at least three '@'-separated tokens with a numeric
     * first token. Otherwise a runtime exception escapes, since only IOException is caught.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static File writeErrorReport(final Activity activity, final List<DiagnosisEntry> list, TrailerInfoModel mcuInfo) {
        File gpxfile = null;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "com.example.trailerdiag.provider" + File.separator + "" + File.separator + "";
        try {
            gpxfile = new File(path);
            // createNewFile runs only when the file is missing. FileWriter below truncates an
            // existing file, so each call replaces the previous record.
            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(gpxfile.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fileWriter);
            // One Calendar instant feeds both the date line and the time line, so they describe
            // the same moment.
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dateformatTime = new SimpleDateFormat("");
            bw.write("[TEBS-E ECU ERROR RECORD] \n" +
                    "Date of error record= " + dateformat.format(c.getTime()) + " \n" +
                    "Time of error record=" + dateformatTime.format(c.getTime()) + " \n" +
                    "System=TEBS-E \n");
            // Header values are read from mcuInfo; string concatenation writes a null field as the
            // text null.
            bw.write("Part number=" + mcuInfo.getTrailerNotes() + "\n");
            bw.write("Production date=" + mcuInfo.getTrailerColor() + "\n");
            bw.write("Serial number (ecu)=" + mcuInfo.getTrailerVin() + "\n");
            bw.write("Manufacturer=" + mcuInfo.getTrailerName() + "\n");
            bw.write("Chassis number=" + mcuInfo.getTrailerLabel() + "\n");
            bw.write("Vehicle type=" + mcuInfo.getTrailerDescription() + "\n");
            bw.write("Odometer reading=" + ByteUtils.formatValue(mcuInfo.getTrailerSerial()) + "");
            // Identifies the device that produced the record by its build model and product.
            bw.write("Tester=" + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")\n");
            // An empty list still yields one placeholder entry numbered 0, whose component text
            // comes from a string resource.
            if (list.size() == 0) {
                bw.write("\nError 0 Component= " + activity.getString(2133065837));
            }
            // Entries are numbered from 0 in list order, and j appears in every line of the block.
            for (int j = 0; j < list.size(); j++) {
                DiagnosisEntry entry = list.get(j);
                // If either localized lookup comes back empty, both the component line and the
                // mode line use the generic error text. The raw code always follows in
                // parentheses. The names are looked up again when written, so each entry parses
                // the language file up to four times.
                if ((readLocalizedString(activity, String.valueOf(entry.getComponent()),
                        "Komponente")).equals("") || (readLocalizedString(activity,
                        String.valueOf(entry.getMode()), "Fehlerart")).equals("")) {
                    bw.write("\nError "+ String.valueOf(j) + " Component = " + activity.getString(R.string.error) +
                            String.valueOf("(" + entry.getComponent() + ")"));
                    bw.write("\nError "+ String.valueOf(j) + " Mode = " + activity.getString(R.string.error) +
                            String.valueOf("("+ entry.getMode() +")"));
                } else {
                    bw.write("\nError "+ String.valueOf(j) + " Component = " + readLocalizedString(activity,
                            String.valueOf(entry.getComponent()), "Komponente") +
                            String.valueOf("(" + entry.getComponent() + ")"));
                    bw.write("\nError "+ String.valueOf(j) + " Mode = " + readLocalizedString(activity,
                            String.valueOf(entry.getMode()), "Fehlerart") +
                            String.valueOf("("+ entry.getMode() +")"));
                }
                // Priority, counter and mode are each written twice, once plainly and once under
                // the ExtendedDTC labels; Timer and Number are always "--".
                bw.write("\nError "+ String.valueOf(j) +" Priority = "+
                        String.valueOf(entry.getPriority()));
                bw.write("\nError "+ String.valueOf(j) +" Status= "+
                        String.valueOf(entry.getMode()));
                bw.write("\nError "+ String.valueOf(j) +" Counter = "+
                        String.valueOf(entry.getCounter()));
                bw.write("\nError "+ String.valueOf(j) +" Timer = "+
                        String.valueOf("--"));
                bw.write("\nError "+ String.valueOf(j) +" Number = "+
                        String.valueOf("--"));
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC Status = "+
                        String.valueOf(entry.getMode()));
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC SubComponent = "+
                        String.valueOf(entry.getSubComponent()));
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC Priority = "+
                        String.valueOf(entry.getPriority()));
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC Occurrence = "+
                        String.valueOf(entry.getCounter()));
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC Age = "+
                        String.valueOf(entry.getAge()));
                // The occurrence string is split on '@': token 0 is an integer, token 1 the date
                // and token 2 the time. Integer.valueOf throws NumberFormatException if the first
                // token is not numeric.
                String[] tokens1stOccurence = entry.getFirstOccurrence().split("@");
                // The quotient and remainder by 60 are joined with no separator before " min"; a
                // first token of 125 gives 2 and 5, written as "25 min".
                int Mins1stOccurence = (Integer.valueOf(tokens1stOccurence[0]) / 60);
                int Hours1stOccurence = (Integer.valueOf(tokens1stOccurence[0]) % 60);
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC 1stOccurence Source = "+
                        String.valueOf(entry.getSource()));
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC 1stOccurence Operating Hour = "+
                        String.valueOf(Mins1stOccurence + "" + Hours1stOccurence + " min"));
                // The date write also carries the Time line, so the Time label follows the Date
                // line within the same call.
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC 1stOccurence Date = "+
                        String.valueOf(tokens1stOccurence[1] +
                                "\nError "+ String.valueOf(j) +" ExtendedDTC 1stOccurence Time = "+
                                String.valueOf(tokens1stOccurence[2])));
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC 1stOccurence Kilometer = "+
                        String.valueOf(entry.getFirstKilometer()) + " km");
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC LastOccurence Source = "+
                        String.valueOf(entry.getSource()));
                // The last occurrence is parsed the same way and has the same three-token
                // requirement.
                String[] tokensLoastOccurence = entry.getLastOccurrence().split("@");
                int MinslastOccurence = (Integer.valueOf(tokensLoastOccurence[0]) / 60);
                int HourslastOccurence = (Integer.valueOf(tokensLoastOccurence[0]) % 60);
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC LastOccurence Operating Hour = "+
                        String.valueOf(MinslastOccurence + "" + HourslastOccurence + " min"));
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC LastOccurence Date = "+
                        String.valueOf(tokensLoastOccurence[1]));
                // The Time and Kilometer lines go out in one call. The block ends without a
                // trailing newline, so the next entry's leading newline separates the blocks.
                bw.write("\nError "+ String.valueOf(j) +" ExtendedDTC LastOccurence Time = "+
                        String.valueOf(tokensLoastOccurence[2]) +
                        "\nError "+ String.valueOf(j) +" ExtendedDTC LastOccurence Kilometer = "+
                        String.valueOf(entry.getLastKilometer() + ""));
            }
            // Closing the BufferedWriter flushes it and closes the underlying FileWriter; until
            // then the file may be incomplete.
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A null return tells the caller that the record could not be written.
            gpxfile = null;
        }
        return gpxfile;
    }

    /**
     * Maps a language code to a raw resource and opens it. The code is first matched by hashCode
     * and then confirmed with equals, as a string switch does, so only an exact match sets an
     * index; anything else leaves -1. The index then selects a resource id. -1 falls to the
     * default, which is the same resource as index 0, and indices 13 and 14 share one resource.
     */
    private static InputStream openLanguageResource(final Context context, final String language) {
        int languageIndex = -1;
        switch (language.hashCode()) {
            case 3184:
                if (language.equals("")) {
                    languageIndex = 9;
                }
                break;
            case 3201:
                if (language.equals("")) {
                    languageIndex = 1;
                }
                break;
            case 3241:
                if (language.equals("")) {
                    languageIndex = 0;
                }
                break;
            case 3246:
                if (language.equals("")) {
                    languageIndex = 2;
                }
                break;
            case 3267:
                if (language.equals("")) {
                    languageIndex = 11;
                }
                break;
            case 3276:
                if (language.equals("")) {
                    languageIndex = 4;
                }
                break;
            case 3371:
                if (language.equals("")) {
                    languageIndex = 6;
                }
                break;
            case 3383:
                if (language.equals("")) {
                    languageIndex = 16;
                }
                break;
            case 3428:
                if (language.equals("")) {
                    languageIndex = 15;
                }
                break;
            case 3518:
                if (language.equals("")) {
                    languageIndex = 3;
                }
                break;
            case 3580:
                if (language.equals("")) {
                    languageIndex = 8;
                }
                break;
            case 3588:
                if (language.equals("")) {
                    languageIndex = 12;
                }
                break;
            case 3651:
                if (language.equals("")) {
                    languageIndex = 5;
                }
                break;
            case 3683:
                if (language.equals("")) {
                    languageIndex = 10;
                }
                break;
            case 3710:
                if (language.equals("")) {
                    languageIndex = 7;
                }
                break;
            case 115861276:
                if (language.equals("")) {
                    languageIndex = 13;
                }
                break;
            case 115861812:
                if (language.equals("")) {
                    languageIndex = 14;
                }
                break;
            default:
                break;
        }
        int resourceId;
        switch (languageIndex) {
            case 0:
                resourceId = 2131492868;
                break;
            case 1:
                resourceId = 2131492867;
                break;
            case 2:
                resourceId = 2131492869;
                break;
            case 3:
                resourceId = 2131492875;
                break;
            case 4:
                resourceId = 2131492871;
                break;
            case 5:
                resourceId = 2131492878;
                break;
            case 6:
                resourceId = 2131492872;
                break;
            case 7:
                resourceId = 2131492880;
                break;
            case 8:
                resourceId = 2131492876;
                break;
            case 9:
                resourceId = 2131492866;
                break;
            case 10:
                resourceId = 2131492879;
                break;
            case 11:
                resourceId = 2131492870;
                break;
            case 12:
                resourceId = 2131492877;
                break;
            case 13:
                resourceId = 2131492865;
                break;
            case 14:
                resourceId = 2131492865;
                break;
            case 15:
                resourceId = 2131492874;
                break;
            case 16:
                resourceId = 2131492873;
                break;
            default:
                resourceId = 2131492868;
                break;
        }
        // Side effect used by readLocalizedString: the cached file name is built from the language
        // argument, so fileName must be read after this call.
        fileName = "" + language + "";
        // openRawResource throws Resources.NotFoundException for an unknown id; the caller's catch
        // handles it.
        return context.getResources().openRawResource(resourceId);
    }
}
