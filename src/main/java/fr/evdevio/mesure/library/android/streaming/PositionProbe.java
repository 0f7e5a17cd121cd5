/*
 * Infers play, pause and seeks by comparing how far the reported position moved with the
 * wall-clock time between timer runs. Each run hands the previous run's time to reportProgress,
 * then stores the current time. lastPosition carries the previous position between runs.
 */
package fr.evdevio.mesure.library.android.streaming;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.internal.request.StreamingRequest;

public class PositionProbe extends ProbeTask {

    /**
     * A value of 0 means no earlier run: progress is then taken as 0 and elapsed time as 1 s, so
     * the first run sends nothing.
     */
    private long lastTimeMillis = 0;
    private int lastPosition = 0;

    public PositionProbe(StreamingTagImpl player) {
        super();
        this.player = player;
    }

    @Override
    public void onSeek(int seconds) {
        this.playing = false;
        // Storing the seek target makes the next run measure progress from there instead of from
        // the old position.
        this.lastPosition = seconds;
    }

    protected void reportProgress(long lastTimeMillis, long currentTimeMillis) {
        // These early returns skip updating lastPosition, but run still advances lastTimeMillis.
        if (this.cancelled) {
            return;
        }
        if (this.player.getPositionCallback() == null) {
            return;
        }

        int position = this.player.getPositionCallback().getPosition();

        // Init
        int timeElapsedProgress = 0;
        float timeElapsedCurrentTimeMillis = 1f;
        // Example: two runs 1000 ms apart with the position going from 10 to 11 give progress 1
        // and elapsed 1.0, within the 1.9 limit.
        if (lastTimeMillis != 0) {
            timeElapsedProgress = position - this.lastPosition;
            timeElapsedCurrentTimeMillis = (currentTimeMillis - lastTimeMillis) / 1000f;
        }

        if (this.playing) {
            // Example: moving from 10 to 15 in 1 s gives 5 > 1.9, so a PAUSE is sent at 10 and a
            // PLAY at 15.
            if (timeElapsedProgress > (timeElapsedCurrentTimeMillis + 0.9) || timeElapsedProgress < 0) {
                // Position jumped: treat as a seek
                this.player.sendEventAt(EstatStreamingTagger.StreamingEvent.PAUSE, StreamingRequest.EventType.EVENT, this.lastPosition);
                this.player.sendEventAt(EstatStreamingTagger.StreamingEvent.PLAY, StreamingRequest.EventType.EVENT, position);
                this.player.updatePolling(EstatStreamingTagger.StreamingEvent.PLAY);
            } else if (timeElapsedProgress == 0) {
                // A position that does not move while playing is reported as a pause.
                this.player.sendEventAt(EstatStreamingTagger.StreamingEvent.PAUSE, StreamingRequest.EventType.EVENT, position);
                this.player.updatePolling(EstatStreamingTagger.StreamingEvent.PAUSE);
                this.playing = false;
            }
        } else if (timeElapsedProgress > 0 && timeElapsedProgress <= (timeElapsedCurrentTimeMillis + 0.9)) {
            this.player.sendEventAt(EstatStreamingTagger.StreamingEvent.PLAY, StreamingRequest.EventType.EVENT, this.lastPosition);
            this.player.updatePolling(EstatStreamingTagger.StreamingEvent.PLAY);
            this.playing = true;
        }
        // Updated even when no event was sent, so each run compares against the last position
        // read.
        this.lastPosition = position;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        this.reportProgress(this.lastTimeMillis, currentTimeMillis);
        this.lastTimeMillis = currentTimeMillis;
    }
}
