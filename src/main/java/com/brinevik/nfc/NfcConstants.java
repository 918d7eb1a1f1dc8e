/*
 * Declares an empty final class with no members.
 */
package com.brinevik.nfc;

public final class NfcConstants {
}
