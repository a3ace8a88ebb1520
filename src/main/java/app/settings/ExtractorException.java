/*
 * Checked exception that carries a message and, through the second constructor, an underlying
 * cause.
 */
package app.settings;

public final class ExtractorException extends Exception {
    public ExtractorException(final String message) {
        super(message);
    }

    public ExtractorException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
