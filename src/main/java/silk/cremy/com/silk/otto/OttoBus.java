package silk.cremy.com.silk.otto;

import com.squareup.otto.Bus;

/**
 * Bus design pattern basic implementation
 */
public class OttoBus {

    /**
     * A single Bus is created at class load, so every caller shares the same instance.
     */
    private final static Bus mBus = new Bus();

    public static Bus getInstance() {
        return mBus;
    }

}
