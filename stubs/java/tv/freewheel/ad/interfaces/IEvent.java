// Stand-in for the FreeWheel ad SDK's IEvent.
package tv.freewheel.ad.interfaces;

import java.util.Map;

public interface IEvent {
    String getType();
    Map<String, Object> getData();
}
