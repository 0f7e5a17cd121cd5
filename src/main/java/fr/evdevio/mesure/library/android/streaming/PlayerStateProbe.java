/*
 * Polls the player's state callback on each timer run and turns state changes into events. Moving
 * into PLAY sends PLAY and moving out of it sends STOP, each followed by updatePolling. The
 * inherited playing flag remembers the last state notified, so repeated identical states send
 * nothing.
 */
package fr.evdevio.mesure.library.android.streaming;

import android.util.Log;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.internal.request.StreamingRequest;

public class PlayerStateProbe extends ProbeTask {

    public PlayerStateProbe(StreamingTagImpl player) {
        super();
        this.player = player;
    }

    @Override
    public void onSeek(int seconds) {
        // Clearing playing makes the next run that sees PLAY send a fresh PLAY event.
        this.playing = false;
    }

    @Override
    public void run() {
        if (this.cancelled) {
            return;
        }
        // With no callback registered the run does nothing and leaves playing unchanged.
        if (this.player.getPlayerStateCallback() == null) {
            return;
        }
        EstatStreamingTagger.StreamingEvent currentState = this.player.getPlayerStateCallback().getState();
        // Any state other than PLAY, not only STOP, counts as leaving playback here.
        if (this.playing && EstatStreamingTagger.StreamingEvent.PLAY != currentState) {
            this.playing = false;
            this.player.sendEvent(EstatStreamingTagger.StreamingEvent.STOP, StreamingRequest.EventType.EVENT);
            this.player.updatePolling(EstatStreamingTagger.StreamingEvent.STOP);
            // Stop notified
            Log.e("PROBE", "NOTIFY EVENT STOP");
        } else if (!this.playing && EstatStreamingTagger.StreamingEvent.PLAY == currentState) {
            // Play
            this.playing = true;
            this.player.sendEvent(EstatStreamingTagger.StreamingEvent.PLAY, StreamingRequest.EventType.EVENT);
            this.player.updatePolling(EstatStreamingTagger.StreamingEvent.PLAY);
            // Play notified
            Log.e("PROBE", "NOTIFY EVENT PLAY");
        }
    }
}
