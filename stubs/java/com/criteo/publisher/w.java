// Stand-in for an internal task interface of the Criteo Publisher SDK (obfuscated name w).
package com.criteo.publisher;

public interface w {
    void a();
}
