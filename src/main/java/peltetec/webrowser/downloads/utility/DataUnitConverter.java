/*
 * Formats a byte count as a size string with two decimals and a unit suffix, using binary units
 * where each step is 1024 times the last.
 */
package peltetec.webrowser.downloads.utility;

import java.text.DecimalFormat;

public class DataUnitConverter {
    /**
     * The thresholds are floats, so the divisions below use floating-point division instead of
     * integer division and keep the fraction.
     */
    private static final float ONE_KB = 1024;
    private static final float ONE_MB = ONE_KB * ONE_KB;
    private static final float ONE_GB = ONE_MB * ONE_KB;
    private static final float ONE_TB = ONE_GB * ONE_KB;

    /**
     * Compares the size with the next larger threshold, divides by the current unit and formats
     * with DecimalFormat "0.00", which uses the default locale; for example 1536 is below ONE_MB,
     * so 1536 / 1024 = 1.5 gives "1.50 kb", and 5242880 gives "5.00 mb".
     */
    public static String convertSize(int sizeInBytes) {
        String unitOfMeasure;
        float formattedSize;
        DecimalFormat decimalFormatter = new DecimalFormat("0.00");
        // Zero and negative sizes also take this branch, so 0 yields "0.00 kb".
        if (sizeInBytes < ONE_MB) {                 // if true kb
            formattedSize = sizeInBytes / ONE_KB;
            unitOfMeasure = " kb";
            return decimalFormatter.format(formattedSize) + unitOfMeasure;
        } else if (sizeInBytes < ONE_GB) {          // if true mb
            formattedSize = sizeInBytes / ONE_MB;
            unitOfMeasure = " mb";
            return decimalFormatter.format(formattedSize) + unitOfMeasure;
        }else if (sizeInBytes < ONE_TB) {           // if true gb
            formattedSize = sizeInBytes / ONE_GB;
            unitOfMeasure = " gb";
            return decimalFormatter.format(formattedSize) + unitOfMeasure;
        } else {                                    // anything larger is shown as raw bytes
            unitOfMeasure = " bt";
            return sizeInBytes + unitOfMeasure;
        }
    }
}
