// Stand-in for the Criteo Publisher SDK's model.InterstitialAdUnit.
package com.criteo.publisher.model;

public class InterstitialAdUnit extends AdUnit {
}
