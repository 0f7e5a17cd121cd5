// Stand-in for the Smart AdServer SDK's SASAdElement (a loaded ad); never produced, since loads find no ad.
package com.smartadserver.android.library.model;

public class SASAdElement {
}
