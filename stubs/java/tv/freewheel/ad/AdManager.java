// Stand-in for the FreeWheel ad SDK's AdManager: its contexts answer every ad request with an unsuccessful
// "request complete" event, posted on the main looper, and hold no slots.
package tv.freewheel.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;

public class AdManager implements IAdManager {
    private int networkId;

    public static IAdManager getInstance(Context context) { return new AdManager(); }

    @Override public void setNetwork(int networkId) { this.networkId = networkId; }
    @Override public IAdContext newContext() { return new AdContext(); }

    private static class AdContext implements IAdContext {
        private final IConstants constants = new IConstants() {};
        private final Map<String, List<IEventListener>> listeners = new HashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        /**
         * These setters do nothing here, whereas FreeWheel's context uses the activity and display
         * base to show its ads.
         */
        @Override public void setActivity(Activity activity) {}
        @Override public void registerVideoDisplayBase(FrameLayout base) {}
        @Override public void loadExtension(String name) {}
        @Override public IConstants getConstants() { return constants; }

        @Override public void addEventListener(String type, IEventListener l) {
            listeners.computeIfAbsent(type, k -> new ArrayList<>()).add(l);
        }

        /**
         * The configuration and timeoutSeconds are ignored and no request is sent, while
         * FreeWheel's context sends it to the configured ad server and can report success.
         */
        @Override public void submitRequestWithConfiguration(AdRequestConfiguration config, double timeoutSeconds) {
            String type = constants.EVENT_REQUEST_COMPLETE();
            Map<String, Object> data = new HashMap<>();
            data.put(constants.INFO_KEY_SUCCESS(), "false");
            IEvent event = new IEvent() {
                @Override public String getType() { return type; }
                @Override public Map<String, Object> getData() { return data; }
            };
            main.post(() -> {
                List<IEventListener> ls = listeners.get(type);
                if (ls != null) for (IEventListener l : new ArrayList<>(ls)) l.run(event);
            });
        }

        @Override public List<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass c) { return new ArrayList<>(); }
        @Override public ISlot getSlotByCustomId(String customId) { return null; }
        @Override public void setActivityState(IConstants.ActivityState state) {}
        @Override public void setVideoState(IConstants.VideoState state) {}
        @Override public void setAdVolume(float volume) {}
        @Override public void dispose() { listeners.clear(); main.removeCallbacksAndMessages(null); }
    }
}
