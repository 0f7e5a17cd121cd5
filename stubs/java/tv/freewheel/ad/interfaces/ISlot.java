// Stand-in for the FreeWheel ad SDK's ISlot (an ad break); never produced, since requests find no ad.
package tv.freewheel.ad.interfaces;

public interface ISlot {
    void play();
    void stop();
    void pause();
    void resume();
    double getPlayheadTime();
    double getTotalDuration();
}
