/*
 * An empty final class; it declares no fields or methods.
 */
package com.brinevik.res;

public final class ResourceRoot {
}
