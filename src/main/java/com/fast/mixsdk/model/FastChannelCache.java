/*
 * Keeps string-keyed values in a HashMap, optionally seeded from a string map, and reads them back
 * either as a raw cast or as a number or boolean parsed from the value's toString text. A missing
 * key or a stored null makes every getter return null.
 */
package com.fast.mixsdk.model;

import java.util.HashMap;
import java.util.Map;

public class FastChannelCache {

    private Map<String, Object> mCaches;


    public FastChannelCache(){
        mCaches = new HashMap<>();
    }

    /**
     * A null params map leaves the cache empty; entries are copied in one by one, so later changes
     * to params don't reach the cache.
     */
    public FastChannelCache(Map<String, String> params){
        this();
        if(params != null){
            for (String key : params.keySet()){
                put(key, params.get(key));
            }
        }
    }



    public boolean contains(String key){
        return mCaches.containsKey(key);
    }

    /**
     * The cast is unchecked, so a wrong T only fails with a ClassCastException where the caller
     * uses the result as that type.
     */
    public <T> T get(String key){
        return contains(key) ? (T) mCaches.get(key) : null;
    }


    /**
     * Boolean.parseBoolean never throws: only "true", in any letter case, gives true, so "yes" or
     * "1" read as false.
     */
    public Boolean getBoolean(String key) {
        String value = getString(key);
        return value != null ? Boolean.parseBoolean(value) : null;
    }

    public Byte getByte(String key) {
        String value = getString(key);
        return value != null ? Byte.parseByte(value) : null;
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return value != null ? Double.parseDouble(value) : null;
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return value != null ? Float.parseFloat(value) : null;
    }

    /**
     * Parse errors propagate, so a stored "12a" makes Integer.parseInt throw NumberFormatException
     * instead of returning null; the other numeric getters behave the same way.
     */
    public Integer getInt(String key) {
        String value = getString(key);
        return value != null ? Integer.parseInt(value) : null;
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value != null ? Long.parseLong(value) : null;
    }

    public Short getShort(String key) {
        String value = getString(key);
        return value != null ? Short.parseShort(value) : null;
    }

    public String getString(String key) {
        Object value = get(key);
        return value != null ? value.toString() : null;
    }



    public <T> void put(String key, T value){
        mCaches.put(key, value);
    }






    /**
     * Each entry becomes a key=value line in HashMap iteration order, which need not match
     * insertion order.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder();
        for (String key : mCaches.keySet()){
            sb.append(key)
                    .append("=")
                    .append(mCaches.get(key))
                    .append("\n");
        }

        return sb.toString();
    }

}
