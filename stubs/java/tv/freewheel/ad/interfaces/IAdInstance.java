// Stand-in for the FreeWheel ad SDK's IAdInstance.
package tv.freewheel.ad.interfaces;

public interface IAdInstance {
    IRendererController getRendererController();
}
