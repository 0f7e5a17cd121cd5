// Stand-in for the measurement SDK's Tagger interface (absent from the first commit), written from its callers:
// AbstractTagger, the requests and the app.
package fr.evdevio.mesure.library.android;

public interface Tagger {
    int getId();
    String getSerial();
    String getCustomData();
    EstatStreamingTagger.ConsentType getConsentType();
    default boolean isConsentGiven() { return getConsentType() == EstatStreamingTagger.ConsentType.OPTIN; }
    String getMediaChannel();
    String getMediaContentId();
    String getMediaDiffMode();
    String getNetMeasurement();
    void setMediaChannel(String mediaChannel);
    void setMediaContentId(String mediaContentId);
    void setMediaDiffMode(String mediaDiffMode);
    void setNetMeasurement(String netMeasurement);
    String getNewLevel1();
    String getNewLevel2();
    String getNewLevel3();
    String getNewLevel4();
    String getNewLevel5();
    String getNewLevel6();
    String getNewLevel7();
    String getNewLevel8();
    String getNewLevel9();
    String getNewLevel10();
    String getNewLevel11();
    void setNewLevel1(String level);
    void setNewLevel2(String level);
    void setNewLevel3(String level);
    void setNewLevel4(String level);
    void setNewLevel5(String level);
    void setNewLevel6(String level);
    void setNewLevel7(String level);
    void setNewLevel8(String level);
    void setNewLevel9(String level);
    void setNewLevel10(String level);
    void setNewLevel11(String level);
}
