/*
 * Empty utility class with no fields or methods.
 */
package com.norlelor.sdk.utils;

public class PersistenceUtils {
}
