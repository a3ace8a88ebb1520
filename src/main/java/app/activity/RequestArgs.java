package app.activity;

/**
 * Base class for things used to start an activity and listen for its result.
 *
 */
public class RequestArgs {
    private int requestCode;

    public RequestArgs(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
