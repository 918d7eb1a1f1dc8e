/*
 * Chooses how WebResourceCache.interceptRequest serves requests: cache, selective cache, bundled
 * assets, or none.
 */
package com.brinevik.webcache;

public enum CacheMode {
	/**
	 * 完全使用本地缓存(不自动缓存未请求的资源，但对存在缓存的资源直接使用)
	 */
	ALL,

	/**
	 * 使用部分缓存(部分类型的资源自动缓存，同ALL一样可以对资源直接使用)
	 */
	PART,
	
	/**
	 * assets目录下的内容
	 */
	READ_ONLY,

	/**
	 * 完全不使用缓存(完全不使用本地的缓存文件)
	 */
	NO;

}
