// Stand-in for React Native (the host, whose runtime needs native libraries that the JVM cannot load).
package com.facebook.react.bridge;

/** A command's arguments from JS. */
public interface ReadableArray {
}
