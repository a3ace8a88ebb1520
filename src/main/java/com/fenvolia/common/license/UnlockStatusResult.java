/*
 * The three outcomes a license check can report inside UnlockStatus.
 */
package com.fenvolia.common.license;

public enum UnlockStatusResult {
    Licensed, Unlicensed, CantCheck
}
