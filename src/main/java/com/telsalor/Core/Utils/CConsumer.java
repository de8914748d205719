/*
 * A single-method function type taking a V and returning a T.
 */
package com.telsalor.Core.Utils;

public interface CConsumer<T, V> {
    T accept(V v);
}
