/*
 * Volley error listener that posts an error-marked string event with its tag on the shared Otto
 * bus, adding the HTTP status code when one exists.
 */
package silk.cremy.com.silk.volley.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

public class VolleyJsonObjectListenerError
        implements Response.ErrorListener
{

    protected int tag = 0;

    public VolleyJsonObjectListenerError(int tag)
    {
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        BusEventString event = new BusEventString(tag);
        event.setError();
        try
        {
            // networkResponse is null when no HTTP response arrived. The NullPointerException is
            // then swallowed and the event is posted without a status code.
            event.setVolleyErrorStatusCode(error.networkResponse.statusCode);
        }
        catch (NullPointerException ex)
        {
            // no network response available
        }
        OttoBus.getInstance().post(event);
    }
}
