package com.lzy.okgo.cache;

/** STAND-IN for OkGo's cache modes (com.lzy.okgo, served by no registry): the app asks only for no cache. */
public enum CacheMode {
    /**
     * Only NO_CACHE exists here; OkGo also has modes that read or write a cache.
     */
    NO_CACHE
}
