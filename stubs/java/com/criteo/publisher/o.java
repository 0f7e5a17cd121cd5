// Stand-in for an internal status enum of the Criteo Publisher SDK (obfuscated name o).
package com.criteo.publisher;

public enum o { VALID, INVALID, INVALID_CREATIVE, OPEN, CLOSE, CLICK }
