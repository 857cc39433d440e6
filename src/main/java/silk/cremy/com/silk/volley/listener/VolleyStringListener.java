/*
 * Volley success listener that posts the string response as a success event on the shared Otto
 * bus. The event carries the tag given to the constructor.
 */
package silk.cremy.com.silk.volley.listener;

import com.android.volley.Response;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;

public class VolleyStringListener implements Response.Listener<String>
{

    protected int tag = 0;

    public VolleyStringListener(int tag)
    {
        this.tag = tag;
    }

    @Override
    public void onResponse(String response)
    {
        BusEventString event = new BusEventString(tag);
        event.setSuccess(response);
        OttoBus.getInstance().post(event);
    }
}
