/*
 * Holds the state shared by taggers: eleven level strings, four media/measurement strings, a
 * request id and a serial. The constructor takes the id from RequestDispatcher.nextRequestId()
 * before it checks the serial. A null or empty serial is logged and clears valid, but the object
 * is still built and the serial still stored. Every getter and setter here is a direct field read
 * or write with no checks. Subclasses read valid to decide whether to act;
 * AudienceTaggerImpl.sendHit returns at once when it is false.
 */
package fr.evdevio.mesure.library.android.streaming;

import fr.evdevio.mesure.library.android.Tagger;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.support.util.EstatLogger;

/**
 * Abstract class for taggers
 */
public abstract class AbstractTagger implements Tagger {

    /**
     * Each level field is null until its setter is called, and any value, null included, is kept
     * as given.
     */
    private String newLevel1;
    private String newLevel2;
    private String newLevel3;
    private String newLevel4;
    private String newLevel5;
    private String newLevel6;
    private String newLevel7;
    private String newLevel8;
    private String newLevel9;
    private String newLevel10;
    private String newLevel11;
    /**
     * These four media/measurement fields follow the same rule as the level fields: null until
     * set, stored without checks.
     */
    private String mediaContentId;
    private String mediaDiffMode;
    private String mediaChannel;
    private String netMeasurement;

    /**
     * Starts true and is only ever cleared here, by the constructor, so a tagger made with a bad
     * serial stays invalid for its whole life.
     */
    protected boolean valid = true;

    /**
     * Fixed once per instance; AudienceTaggerImpl passes it with the serial to AuthCache.findAuth
     * and includes it in its log lines.
     */
    private int tagId;
    private String serial;

    /**
     * The id is drawn before the serial check, so an invalid tagger still takes up an id from the
     * dispatcher.
     */
    public AbstractTagger(String serial)
    {
        // Init default parameters
        this.tagId = RequestDispatcher.nextRequestId();

        // Check fields
        if( serial == null || serial.isEmpty() )
        {
            // The same message goes out at both verbose and error level; no exception is thrown,
            // so callers only see the failure through valid.
            EstatLogger.verbose("ERROR : serial cannot be null or empty !");
            EstatLogger.error("ERROR : serial cannot be null or empty !");

            // Clearing this flag is the only outcome of a bad serial; the assignment below still
            // runs.
            this.valid = false;
        }

        // Initialize properties
        this.serial = serial;
    }

    /**
     * Returns the id drawn at construction, which no method here changes.
     */
    @Override
    public int getId() {
        return this.tagId;
    }

    // Implementation of interface Tagger

    @Override
    public String getMediaChannel() {
        return mediaChannel;
    }

    @Override
    public String getMediaContentId() {
        return mediaContentId;
    }

    @Override
    public String getMediaDiffMode() {
        return mediaDiffMode;
    }

    @Override
    public String getNetMeasurement() {
        return netMeasurement;
    }

    @Override
    public String getNewLevel1() {
        return newLevel1;
    }

    @Override
    public String getNewLevel10() {
        return newLevel10;
    }

    @Override
    public String getNewLevel11() {
        return newLevel11;
    }

    @Override
    public String getNewLevel2() {
        return newLevel2;
    }

    @Override
    public String getNewLevel3() {
        return newLevel3;
    }

    @Override
    public String getNewLevel4() {
        return newLevel4;
    }

    @Override
    public String getNewLevel5() {
        return newLevel5;
    }

    @Override
    public String getNewLevel6() {
        return newLevel6;
    }

    @Override
    public String getNewLevel7() {
        return newLevel7;
    }

    @Override
    public String getNewLevel8() {
        return newLevel8;
    }

    @Override
    public String getNewLevel9() {
        return newLevel9;
    }

    /**
     * May return null or an empty string when the constructor marked the tagger invalid.
     */
    @Override
    public String getSerial()
    {
        return serial;
    }

    /**
     * Setters store any value, including null, and do not touch valid.
     */
    @Override
    public void setMediaChannel( String mediaChannel ) {
        this.mediaChannel = mediaChannel;
    }

    @Override
    public void setMediaContentId( String mediaContentId ) {
        this.mediaContentId = mediaContentId;
    }

    @Override
    public void setMediaDiffMode( String mediaDiffMode ) {
        this.mediaDiffMode = mediaDiffMode;
    }

    @Override
    public void setNetMeasurement( String netMeasurement ) {
        this.netMeasurement = netMeasurement;
    }

    @Override
    public void setNewLevel1( String newLevel1 ) {
        this.newLevel1 = newLevel1;
    }

    @Override
    public void setNewLevel10( String newLevel10 ) {
        this.newLevel10 = newLevel10;
    }

    @Override
    public void setNewLevel11( String newLevel11 ) {
        this.newLevel11 = newLevel11;
    }

    @Override
    public void setNewLevel2( String newLevel2 ) {
        this.newLevel2 = newLevel2;
    }

    @Override
    public void setNewLevel3( String newLevel3 ) {
        this.newLevel3 = newLevel3;
    }

    @Override
    public void setNewLevel4( String newLevel4 ) {
        this.newLevel4 = newLevel4;
    }

    @Override
    public void setNewLevel5( String newLevel5 ) {
        this.newLevel5 = newLevel5;
    }

    @Override
    public void setNewLevel6( String newLevel6 ) {
        this.newLevel6 = newLevel6;
    }

    @Override
    public void setNewLevel7( String newLevel7 ) {
        this.newLevel7 = newLevel7;
    }

    @Override
    public void setNewLevel8( String newLevel8 ) {
        this.newLevel8 = newLevel8;
    }

    @Override
    public void setNewLevel9( String newLevel9 ) {
        this.newLevel9 = newLevel9;
    }
}
