// Stand-in for the Criteo Publisher SDK's CriteoErrorCode.
package com.criteo.publisher;

public enum CriteoErrorCode { ERROR_CODE_NO_FILL, ERROR_CODE_NETWORK_ERROR }
