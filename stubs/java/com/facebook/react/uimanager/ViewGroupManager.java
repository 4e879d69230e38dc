// Stand-in for React Native (the host, whose runtime needs native libraries that the JVM cannot load).
package com.facebook.react.uimanager;

import android.view.ViewGroup;

/** A view manager for views that may hold children. */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}
