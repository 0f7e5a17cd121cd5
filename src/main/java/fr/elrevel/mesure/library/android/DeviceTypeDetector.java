/*
 * Classifies the device by the diagonal of its default display in inches. The diagonal is computed
 * once in the constructor from the pixel counts and the dpi. The label stays "android unknown"
 * when there is no context or the metrics are unusable.
 */
package fr.elrevel.mesure.library.android;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigDecimal;

public class DeviceTypeDetector implements DeviceTypeProvider {

    private String deviceType = "android unknown";

    public DeviceTypeDetector(Context applicationContext) {
        if (applicationContext == null) {
            return;
        }
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        applyMetrics(metrics);
    }

    private void applyMetrics(DisplayMetrics metrics) {
        // A zero dpi would make the division infinite, and a zero size would give a zero diagonal,
        // so the default label is kept instead.
        if(metrics.xdpi <= 0 || metrics.ydpi <= 0)
            return;
        if(metrics.widthPixels <= 0 || metrics.heightPixels <= 0)
            return;
        // Width in inches, squared for the Pythagorean diagonal; e.g. 1080 px at 480 dpi is 2.25
        // in, giving 5.0625.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        if(Double.isNaN(screenInches))
            return;

        BigDecimal tempDiag = BigDecimal.valueOf(screenInches);
        // Truncates to one decimal, so 6.99 becomes 6.9 and stays a phone rather than rounding up
        // into the next class.
        tempDiag = tempDiag.setScale(1, BigDecimal.ROUND_DOWN);
        screenInches = tempDiag.doubleValue();
        // Thresholds: below 7 is a phone, 7 up to 11 a tablet, 11 up to 18 mm-apps-pc, and 18 or
        // more a smartTV.
        if(screenInches < 7.0)  //phone
            deviceType = "android phone";
        else if(screenInches < 11.0)  //tablet 1
            deviceType = "android tablet";
        else if(screenInches < 18.0)  //tablet 2
            deviceType = "android mm-apps-pc";
        else  //tv
            deviceType = "android smartTV";
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }
}
