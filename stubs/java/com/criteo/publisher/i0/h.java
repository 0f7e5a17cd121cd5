// Stand-in for an internal logger factory of the Criteo Publisher SDK (obfuscated name i0.h).
package com.criteo.publisher.i0;

public class h {
    public static g b(Class<?> cls) { return new g(cls.getSimpleName()); }
}
