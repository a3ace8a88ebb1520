package errors;

/** Signals that the user backed out of a dialog or picker, so there is no result and nothing to report. */
public class CancelException extends RuntimeException {
    public CancelException() {
        super("Cancelled");
    }
}
