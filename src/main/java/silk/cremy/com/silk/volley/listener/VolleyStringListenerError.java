/*
 * Volley error listener that posts an error-marked string event with its tag on the shared Otto
 * bus. When an HTTP response exists, the event also carries its status code and its body decoded
 * as UTF-8.
 */
package silk.cremy.com.silk.volley.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

public class VolleyStringListenerError
        implements Response.ErrorListener
{

    protected int tag = 0;

    public VolleyStringListenerError(int tag) {
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        BusEventString event = new BusEventString(tag);
        event.setError();
        try
        {
            // The status code is set before decoding. If data is null, the event keeps the status
            // but no body. If networkResponse itself is null, neither is set.
            event.setVolleyErrorStatusCode(error.networkResponse.statusCode);
            event.setResponse(new String(error.networkResponse.data, "utf-8"));
        }
        catch (NullPointerException ex)
        {
            // no network response available
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. The event is still posted afterward.
            e.printStackTrace();
        }
        OttoBus.getInstance().post(event);
    }
}
