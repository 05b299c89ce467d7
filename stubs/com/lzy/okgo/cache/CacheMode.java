// Stand-in for OkGo (com.lzy.net:okgo, not served): cache modes; REQUEST_FAILED_READ_CACHE falls back to the last stored reply when the request fails.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE
}
