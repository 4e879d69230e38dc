// Stand-in for React Native (the host, whose runtime needs native libraries that the JVM cannot load).
package com.facebook.react.bridge;

/** A module that JS reaches by its name. */
public interface NativeModule {
    String getName();
}
