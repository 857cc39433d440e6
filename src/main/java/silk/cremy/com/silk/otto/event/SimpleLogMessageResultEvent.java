package silk.cremy.com.silk.otto.event;

/**
 * Simple bus event wrapper to store a single log message from a thread (fetch webpage ...).
 * We can add here any helper that we want !
 */
public final class SimpleLogMessageResultEvent {

    /**
     * The constructor always overwrites this default, even when it is passed null.
     */
    private String message = "none";

    public SimpleLogMessageResultEvent(String message) {
        this.message = message;
    }

    public String getMessage(){
        return message;
    }
}
