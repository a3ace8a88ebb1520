/*
 * Declares no members, so it adds only a type and its type parameter.
 */
package app.reactive;

public interface Marker<T> { }
