// Stand-in for React Native (the host, whose runtime needs native libraries that the JVM cannot load).
package com.facebook.react.bridge;

/** The answer to a JS call: resolved with a value or rejected with a code. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, Throwable throwable);
}
