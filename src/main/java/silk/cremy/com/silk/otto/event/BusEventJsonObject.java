package silk.cremy.com.silk.otto.event;

import android.util.Log;

import org.json.JSONObject;

/**
 * Bus event wrapper to store result of network request using JSONObject.
 * We can add here any helper that we want !
 */
public final class BusEventJsonObject {

    private static final String TAG = "BusEventJsonObject";

    // Result code
    public static final int RESULT_CODE_OK = 1;
    public static final int RESULT_CODE_NOK = 2;

    /**
     * Tag from caller
     */
    protected int tag;

    /**
     * Result code
     */
    protected int codeResult;

    /**
     * Error HTTP status code
     */
    protected int volleyErrorStatusCode;

    /**
     * Response from the server
     */
    protected JSONObject response;

    public BusEventJsonObject() {
        this.tag = 0;
        // -1 means no result yet, so isSuccess() stays false until setSuccess() is called.
        this.codeResult = -1;
        this.volleyErrorStatusCode = 0;
        this.response = null;
    }

    /**
     * Constructor for the caller to identify in the otto subscribe
     */
    public BusEventJsonObject(int tag) {
        this.tag = tag;
        this.codeResult = -1;
        this.volleyErrorStatusCode = 0;
        this.response = null;
    }

    /**
     * update data to trigger a ERROR
     */
    public void setError() {
        // Only the code changes here; the response keeps its current value (null unless set
        // earlier).
        this.codeResult = RESULT_CODE_NOK;
    }

    /**
     * update data to return a SUCCESS
     *
     * @param response
     */
    public void setSuccess(JSONObject response) {
        this.codeResult = RESULT_CODE_OK;
        this.response = response;
        // This logs the whole response body.
        Log.i(TAG, "Network request result :" + this.response);
    }

    /**
     * use to check if the request was a success
     *
     * @return
     */
    public boolean isSuccess() {
        // Success needs both RESULT_CODE_OK and no recorded HTTP status. Any non-zero status set
        // through setVolleyErrorStatusCode turns a setSuccess() result into a failure.
        if (this.codeResult == RESULT_CODE_OK && this.volleyErrorStatusCode == 0) {
            return true;
        }
        return false;
    }

    /**
     * Get the result code (RESULT_CODE_OK..)
     *
     * @return
     */
    public int getCodeResult() {
        return codeResult;
    }

    /**
     * Get the JSON result
     *
     * @return
     */
    public JSONObject getResponse() {
        return response;
    }

    /**
     * Stays 0 unless a caller sets it; isSuccess() treats any other value as failure.
     */
    public int getVolleyErrorStatusCode() {
        return volleyErrorStatusCode;
    }

    public void setVolleyErrorStatusCode(int volleyErrorStatusCode) {
        this.volleyErrorStatusCode = volleyErrorStatusCode;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

}
