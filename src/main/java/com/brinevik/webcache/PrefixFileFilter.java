/*
 * Accepts file names starting with a fixed prefix, so File.listFiles selects the cache files that
 * share one URL digest.
 */
package com.brinevik.webcache;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {

	private String prefix;

	public PrefixFileFilter(String prefix) {
		this.prefix = prefix;
	}
	@Override
	public final boolean accept(File dir, String filename) {
		return filename.startsWith(prefix);
	}

}
