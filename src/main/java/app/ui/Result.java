/*
 * Outcome value carrying an optional value, error and message, with SuccessResult and ErrorResult
 * as its two variants. The mask constructors fill in defaults; an omitted message falls back to
 * the error's getMessage().
 */
package app.ui;

public abstract class Result<T> {
  private final T value;
  private final Throwable error;
  private final String message;

  private Result(T value, Throwable error, String message) {
    this.value = value;
    this.error = error;
    this.message = message;
  }

  // Default-argument constructor: the message defaults to the error's message, if there is an error
  public Result(Object value, Throwable error, String message, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // Mask bits: 1 for value, 2 for error, 4 for message. With mask 4 and an error e, the message
    // becomes e.getMessage(). With mask 6 the error is null, so the message is null too.
    this((mask & 1) != 0 ? (Object)null : value, (mask & 2) != 0 ? (Throwable)null : error, (mask & 4) != 0 ? (((mask & 2) != 0 ? null : error) != null ? ((mask & 2) != 0 ? null : error).getMessage() : null) : message, (kotlin.jvm.internal.DefaultConstructorMarker)null);
  }

  public Result(Object value, Throwable error, String message, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    this((T) value, error, message);
  }

  public final T getValue() {
    return this.value;
  }

  public final String getMessage() {
    return this.message;
  }

  public static final class SuccessResult<T> extends Result<T> {
    public SuccessResult(T value, String message) {
      // Mask 2 sets only the error to null; the message bit is clear, so the given message is
      // kept.
      super(value, null, message, 2, (kotlin.jvm.internal.DefaultConstructorMarker)null);
    }

    public SuccessResult(Object value, String message, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Mask bit 2 makes the message null; the value is always kept.
      this((T) value, (mask & 2) != 0 ? (String)null : message);
    }
  }

  public static final class ErrorResult<T> extends Result<T> {
    public ErrorResult(Throwable error, String message, T value) {
      super(value, error, message, (kotlin.jvm.internal.DefaultConstructorMarker)null);
    }

    public ErrorResult(Throwable error, String message, Object value, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Mask bits here: 1 for error, 2 for message, 4 for value. With mask 6 the message comes
      // from error.getMessage() and the value is null.
      this((mask & 1) != 0 ? (Throwable)null : error, (mask & 2) != 0 ? (((mask & 1) != 0 ? null : error) != null ? ((mask & 1) != 0 ? null : error).getMessage() : null) : message, (T) ((mask & 4) != 0 ? (Object)null : value));
    }
  }
}
