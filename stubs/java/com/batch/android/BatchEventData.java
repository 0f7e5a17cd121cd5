// Stand-in for the Batch SDK's BatchEventData: the attributes of a tracked event.
package com.batch.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class BatchEventData {
    final Map<String, String> values = new LinkedHashMap<>();

    public BatchEventData put(String key, String value) {
        values.put(key, value);
        return this;
    }
}
