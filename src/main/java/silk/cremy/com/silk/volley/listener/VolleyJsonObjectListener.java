/*
 * Volley success listener that wraps a JSON object response in a success event. The event carries
 * the listener's tag and is posted on the shared Otto bus, so subscribers can match results by
 * tag.
 */
package silk.cremy.com.silk.volley.listener;

import com.android.volley.Response;

import org.json.JSONObject;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventJsonObject;

public class VolleyJsonObjectListener implements Response.Listener<JSONObject>
{

    protected int tag = 0;

    public VolleyJsonObjectListener(int tag)
    {
        this.tag = tag;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        BusEventJsonObject event = new BusEventJsonObject(tag);
        event.setSuccess(response);
        OttoBus.getInstance().post(event);
    }
}
