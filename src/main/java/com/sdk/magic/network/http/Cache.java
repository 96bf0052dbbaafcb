/*
 * Keeps response bytes in a HashMap under each request's cache key. Every method is synchronized,
 * so the cache dispatcher and network dispatcher threads can share one instance.
 */
package com.sdk.magic.network.http;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory response cache, keyed by the request's cache key.
 */
public class Cache {

    /**
     * Entries never expire; they stay until remove or clean.
     */
    private final Map<String, Entry> mEntries = new HashMap<String, Entry>();

    public synchronized void initialize() {
        // 内存缓存，无需加载
    }

    public synchronized Entry get(String key) {
        return mEntries.get(key);
    }

    public synchronized void put(String key, Entry entry) {
        mEntries.put(key, entry);
    }

    public synchronized void remove(String key) {
        mEntries.remove(key);
    }

    public synchronized void clean() {
        mEntries.clear();
    }

    public static class Entry {
        /**
         * The array is stored as given, not copied, so a change to it changes the cached response.
         */
        public byte[] data;

        public Entry(byte[] data) {
            this.data = data;
        }
    }
}
