// Stand-in for the measurement SDK's EstatAudienceTagger interface (absent from the first commit), written from
// AudienceTaggerImpl and Estat.
package fr.evdevio.mesure.library.android;

public interface EstatAudienceTagger extends Tagger {
    void sendHit(String level1);
    void sendHit(String level1, String level2);
    void sendHit(String level1, String level2, String level3);
    void sendHit(String level1, String level2, String level3, String level4);
}
