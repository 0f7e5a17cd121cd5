/*
 * Timer task base for probes, sharing playing and cancelled; disable sets cancelled, which
 * subclasses check before probing.
 */
package fr.evdevio.mesure.library.android.streaming;

import java.util.TimerTask;

public abstract class ProbeTask extends TimerTask {

    protected boolean playing = false;
    protected boolean cancelled = false;
    protected StreamingTagImpl player;

    public void disable() {
        this.cancelled = true;
    }

    public abstract void onSeek(int seconds);
}
