package silk.cremy.com.silk.device;

import android.os.Build;

public final class DeviceUtil {

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The prefix followed by the manufacturer and the model, the manufacturer left out when the
     * model already starts with it.
     */
    public static String getDeviceName(String prefix) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return prefix + model;
        }
        return prefix + manufacturer + " " + model;
    }
}
