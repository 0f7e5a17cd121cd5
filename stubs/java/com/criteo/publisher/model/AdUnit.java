// Stand-in for the Criteo Publisher SDK's model.AdUnit.
package com.criteo.publisher.model;

public abstract class AdUnit {
}
