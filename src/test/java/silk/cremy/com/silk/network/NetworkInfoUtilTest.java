/*
 * Checks through Robolectric that NetworkInfoUtil.checkNetworkState returns true only when the
 * active network is connected. Between calls it swaps the active network that the shadow
 * ConnectivityManager reports.
 */
package silk.cremy.com.silk.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfoUtilTest
{
    /**
     * Robolectric's application context, whose connectivity service is the shadow that
     * setActiveNetwork edits.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets what the shadowed connectivity service returns as the active network; passing null
     * means there is no active network.
     */
    private void setActiveNetwork(NetworkInfo networkInfo)
    {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(networkInfo);
    }

    @Test
    public void connectedOnlyWhenTheActiveNetworkIsConnected()
    {
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkInfoUtil.checkNetworkState(context));

        // A mobile network that is still connecting must count as offline, even though it is
        // flagged as available.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(NetworkInfoUtil.checkNetworkState(context));

        // With no active network at all, the check must also return false.
        setActiveNetwork(null);
        assertFalse(NetworkInfoUtil.checkNetworkState(context));
    }
}
