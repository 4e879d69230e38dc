// Stand-in for React Native (the host, whose runtime needs native libraries that the JVM cannot load).
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager for views without children. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
