package com.android.internal.util;

/**
 * Stand-in for the framework interface of this name, which Fresco 0.9.0 names and Android 15's
 * framework no longer has.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
