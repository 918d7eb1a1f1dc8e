/*
 * Empty Serializable base type that WebCacheEntry extends; it adds no members.
 */
package com.brinevik.webcache;

import java.io.Serializable;

public class SerializableBase implements Serializable {
}
