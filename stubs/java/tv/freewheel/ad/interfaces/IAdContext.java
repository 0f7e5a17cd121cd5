// Stand-in for the FreeWheel ad SDK's IAdContext.
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.widget.FrameLayout;
import java.util.List;
import tv.freewheel.ad.request.config.AdRequestConfiguration;

public interface IAdContext {
    void setActivity(Activity activity);
    void registerVideoDisplayBase(FrameLayout base);
    void loadExtension(String name);
    IConstants getConstants();
    void addEventListener(String type, IEventListener listener);
    void submitRequestWithConfiguration(AdRequestConfiguration config, double timeoutSeconds);
    List<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass c);
    ISlot getSlotByCustomId(String customId);
    void setActivityState(IConstants.ActivityState state);
    void setVideoState(IConstants.VideoState state);
    void setAdVolume(float volume);
    void dispose();
}
