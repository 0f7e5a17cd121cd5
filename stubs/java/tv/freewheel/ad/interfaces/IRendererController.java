// Stand-in for the FreeWheel ad SDK's IRendererController.
package tv.freewheel.ad.interfaces;

public interface IRendererController {
    void processEvent(String eventName);
}
