// Stand-in for React Native (the host, whose runtime needs native libraries that the JVM cannot load).
package com.facebook.react.bridge;

import java.util.HashMap;

/** Makes the maps that go to JS; here plain Java maps. */
public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    private static class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public String getString(String key) {
            return (String) get(key);
        }
    }
}
