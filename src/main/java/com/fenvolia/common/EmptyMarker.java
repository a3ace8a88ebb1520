/*
 * Declares an empty final class that carries no state or behaviour.
 */
package com.fenvolia.common;

public final class EmptyMarker {
}
