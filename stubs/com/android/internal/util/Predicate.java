// Stand-in for the hidden platform interface com.android.internal.util.Predicate, which Fresco
// 0.9.0 uses (it calls apply) and the SDK 35 android-all jar no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
