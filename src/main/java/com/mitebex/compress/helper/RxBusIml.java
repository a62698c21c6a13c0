/*
 * Holds the shared default event code, which is 1.
 */
package com.mitebex.compress.helper;

public class RxBusIml {
    public static final int DEFAULT_CODE = 1;
}
