/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.fenvolia.common;

public final class EmptyHolder2 {
}
