// Stand-in for React Native (the host, whose runtime needs native libraries that the JVM cannot load).
package com.facebook.react.bridge;

/** A map that native code sends to JS. */
public interface WritableMap {
    void putString(String key, String value);

    String getString(String key);
}
