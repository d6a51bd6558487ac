/*
 * Accepts any file whose name starts with "cache_", ignoring the directory argument.
 */
package com.fenberix.sdk.actual.util;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		return name.startsWith("cache_");
	}
}
