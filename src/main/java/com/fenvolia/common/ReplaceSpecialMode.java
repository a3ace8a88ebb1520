/*
 * Names three replacement modes; the enum carries no fields or logic of its own.
 */
package com.fenvolia.common;

enum ReplaceSpecialMode {
  Normal,
  Reverse,
  ToString
}
