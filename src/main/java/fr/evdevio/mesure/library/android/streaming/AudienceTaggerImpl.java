package fr.evdevio.mesure.library.android.streaming;

import fr.evdevio.mesure.library.android.EstatAudienceTagger;
import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.internal.auth.AuthCache;
import fr.evdevio.mesure.library.android.internal.auth.AuthConfig;
import fr.evdevio.mesure.library.android.internal.request.AudienceRequest;
import fr.evdevio.mesure.library.android.support.util.EstatLogger;

import java.util.Locale;

/**
 * Allows to tag webpages or media views
 */
public class AudienceTaggerImpl extends AbstractTagger implements EstatAudienceTagger {

    private String customData;

    /**
     * Create a new audience tagger.
     *
     * The audience tagger allows to tag webpages or media views.
     *
     * @param serial The publishing serial
     * @param customData Complementary custom data
     */
    public AudienceTaggerImpl(String serial, String customData)
    {
        super(serial);

        // Init default parameters
        this.customData = customData;
    }

    /**
     * Get the consent type
     */
    @Override
    public EstatStreamingTagger.ConsentType getConsentType()
    {
        // Always reports opt-in consent, whatever the caller configured.
        return EstatStreamingTagger.ConsentType.OPTIN;
    }

    /**
     * Get complementary custom data
     *
     * @return The complementary custom data
     */
    @Override
    public String getCustomData()
    {
        return this.customData;
    }

    // Implementation of interface EstatAudienceTagger
    @Override
    public void sendHit( String level1 )
    {
        // The shorter overloads pad the missing levels with null and go through the four-level
        // version, so validity and auth are checked in one place.
        sendHit( level1, null, null, null );
    }

    @Override
    public void sendHit( String level1, String level2 )
    {
        sendHit( level1, level2, null, null );
    }

    @Override
    public void sendHit( String level1, String level2, String level3 )
    {
        sendHit( level1, level2, level3, null );
    }

    @Override
    public void sendHit( String level1, String level2, String level3, String level4 )
    {
        // Hits from a tagger built with a null or empty serial are dropped without any log here.
        if( !this.valid )
            return;

        // Logs the call even when levels are null; String.format prints them as "null".
        EstatLogger.info(String.format(Locale.getDefault(), "AudienceTagger id( %d ) sendHit( %s, %s, %s, %s)", this.getId(), level1, level2, level3, level4));

        // Check auth
        AuthConfig auth = AuthCache.findAuth(this.getId(), this.getSerial());

        // A missing auth entry does not block the hit; only an entry that exists and is not
        // allowed stops it.
        if (auth != null && !auth.isAllowed())
        {
            EstatLogger.info("Cannot send request due to auth...");

            return;
        }

        // Submit hit
        RequestDispatcher.submit(new AudienceRequest(this, level1, level2, level3, level4));
    }
}
