/*
 * Error state exposing a read-only message; this class has no setter for it.
 */
package app.ui;

public class ErrorState {
  private String message;

  public final String getMessage() {
    return this.message;
  }
}
