package silk.cremy.com.silk.otto.event;

import android.util.Log;

/**
 * Bus event wrapper to store result of network request using String.
 * We can add here any helper that we want !
 */
public final class BusEventString {

    private static final String TAG = "BusEventString";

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
    protected String response;

    public BusEventString() {
        this.tag = 0;
        this.codeResult = -1;
        this.volleyErrorStatusCode = 0;
        // "none" is a placeholder for no body, so getResponse() is not null unless a caller later
        // stores null.
        this.response = "none";
    }

    /**
     * Constructor for the caller to identify in the otto subscribe
     */
    public BusEventString(int tag) {
        this.tag = tag;
        this.codeResult = -1;
        this.volleyErrorStatusCode = 0;
        this.response = "none";
    }

    /**
     * update data to trigger a ERROR
     */
    public void setError() {
        // Only the code changes; the response keeps its current value, "none" unless set earlier.
        this.codeResult = RESULT_CODE_NOK;
    }

    /**
     * update data to return a SUCCESS
     *
     * @param response
     */
    public void setSuccess(String response) {
        this.codeResult = RESULT_CODE_OK;
        this.response = response;
        Log.i(TAG, "Network request result :" + this.response);
    }

    /**
     * use to check if the request was a success
     *
     * @return
     */
    public boolean isSuccess() {
        // Success needs both RESULT_CODE_OK and no recorded HTTP status. A non-zero status
        // overrides setSuccess().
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
     * Get the string result
     *
     * @return
     */
    public String getResponse() {
        return response;
    }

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

    /**
     * This changes the body without touching codeResult, so isSuccess() is not affected.
     */
    public void setResponse(String response) {
        this.response = response;
    }
}
