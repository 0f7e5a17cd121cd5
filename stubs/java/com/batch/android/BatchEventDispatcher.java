// Stand-in for the Batch SDK's BatchEventDispatcher: told when a push notification is opened.
package com.batch.android;

public interface BatchEventDispatcher {
    void dispatchEvent(Batch.EventDispatcher.Type type, Batch.EventDispatcher.Payload payload);
}
