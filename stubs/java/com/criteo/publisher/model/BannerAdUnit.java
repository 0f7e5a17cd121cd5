// Stand-in for the Criteo Publisher SDK's model.BannerAdUnit.
package com.criteo.publisher.model;

public class BannerAdUnit extends AdUnit {
}
