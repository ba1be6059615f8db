// Stand-in for OkGo's CacheMode (OkGo is not served): the stand-in never caches.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
