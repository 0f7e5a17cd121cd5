package fr.evdevio.mesure.library.android;

import android.content.Context;
import android.text.TextUtils;

import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.streaming.AudienceTaggerImpl;
import fr.evdevio.mesure.library.android.streaming.StreamingTagImpl;
import fr.evdevio.mesure.library.android.support.util.EstatLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Point d'entrée de la librairie pour l'application.
 * <p/>
 */
public class Estat
{
    /**
     * map stockant les tagger par id de site
     */
    private static volatile ConcurrentHashMap<String, ConcurrentHashMap<String, EstatAudienceTagger>> taggers = new ConcurrentHashMap<>();

    /**
     * Récupère l'audience tagger pour l'id de site indiqué.
     *
     * @param siteId l'identifiant du site
     *
     * @return l'audience tagger associé au siteId
     *
     * @see EstatAudienceTagger
     */
    public static EstatAudienceTagger getAudience(String siteId)
    {
        // A null label is treated like an empty one, so both overloads share the same tagger.
        return getAudience(siteId, null);
    }

    /**
     * Récupère l'audience tagger pour l'id de site et le label indiqué.
     *
     * @param siteId        l'identifiant du site
     * @param level2Comment le label de campagne
     *
     * @return l'audience tagger associé au siteId et label fournis
     *
     * @see EstatAudienceTagger
     */
    public static EstatAudienceTagger getAudience(String siteId, String level2Comment)
    {
        // Null and empty labels both map to the "" key, so they return the same tagger instance.
        if (TextUtils.isEmpty(level2Comment))
        {
            level2Comment = "";
        }
        //récupération dans la map du tagger correspondant au site id
        ConcurrentHashMap<String, EstatAudienceTagger> map = taggers.get(siteId);

        //si null
        if (map == null)
        {
            //création dans la map
            taggers.putIfAbsent(siteId, new ConcurrentHashMap<String, EstatAudienceTagger>());
            //récupération
            map = taggers.get(siteId);
        }

        //récupération du tagger correspondant au label indiqué
        EstatAudienceTagger tagger = map.get(level2Comment);

        //si null
        if (tagger == null)
        {
            //création dans la map
            map.putIfAbsent(level2Comment, new AudienceTaggerImpl(siteId, level2Comment));
            //récupératon
            tagger = map.get(level2Comment);
        }

        // Taggers are cached for the life of the process; nothing here ever removes an entry.
        return tagger;
    }

    /**
     * Construction d'un tagger de streaming.
     *
     * @param mediaName      Le nom du stream.
     * @param collectUrl     L'URL vers laquelle envoyer les données collectées.
     * @param level1         Le label du niveau 1.
     * @param streamingType  Un type prédéfini de stream.
     * @param positionCb     Callback de récupération de la position du média.
     * @param playerStateCb  Callback de récupération de l'état du player.
     * @param consentType    The consent type.
     *
     * @return             L'objet tagger à utiliser pour collecter les données de ce stream.
     */
    public static EstatStreamingTagger getStreaming(String mediaName,
                                                    String collectUrl,
                                                    int volume,
                                                    String level1,
                                                    int mediaLength,
                                                    EstatStreamingTagger.StreamingType streamingType,
                                                    EstatStreamingTagger.PositionCallback positionCb,
                                                    EstatStreamingTagger.PlayerStateCallback playerStateCb,
                                                    EstatStreamingTagger.StreamingConfig config,
                                                    EstatStreamingTagger.ConsentType consentType)
    {
        // Each call builds a new tagger; unlike audience taggers, streaming taggers are not
        // cached.
        return new StreamingTagImpl(mediaName, collectUrl, volume, level1, mediaLength, streamingType, positionCb, playerStateCb, config, consentType);
    }

    /**
     * Construction d'un tagger de streaming.
     *
     * @param mediaName      Le nom du stream.
     * @param collectUrl     L'URL vers laquelle envoyer les données collectées.
     * @param level1         Le label du niveau 1.
     * @param streamingType  Un type prédéfini de stream.
     * @param positionCb     Callback de récupération de la position du média.
     * @param consentType    The consent type.
     *
     * @return             L'objet tagger à utiliser pour collecter les données de ce stream.
     */
    public static EstatStreamingTagger getStreaming(String mediaName,
                                                    String collectUrl,
                                                    int volume,
                                                    String level1,
                                                    int mediaLength,
                                                    EstatStreamingTagger.StreamingType streamingType,
                                                    EstatStreamingTagger.PositionCallback positionCb,
                                                    EstatStreamingTagger.StreamingConfig config,
                                                    EstatStreamingTagger.ConsentType consentType)
    {
        // Same as the other overload with no player state callback.
        return new StreamingTagImpl(mediaName, collectUrl, volume, level1, mediaLength, streamingType, positionCb, null, config, consentType);
    }

    /**
     * Récupère la version de la librairie.
     *
     * @return la version de la librairie.
     */
    public static String getVersion()
    {
        // Hard-coded version string; it must be updated by hand when the library version changes.
        return "6.0.0";
    }

    /**
     * Lance la librairie : A appeler dans les méthodes d'entry points de votre application (typiquement la classe Application) :
     * - si votre application possède une classe étendant {#link android.app.Application}, l'appel se fait dans la méthode {#link android.app.Application#onCreate() OnCreate},
     * - si vous avez une application simple, l'appel se fait dans une activité,
     * - si vous avez une ou plusieurs activités via une hiérarchie, l'appel doit être dans l'activité racine.
     * Cette méthode lance l'application en mode release.
     *
     * @param context contexte obtenu par la méthode {#link android.app.Activity#getApplicationContext()}.
     */
    public static void init(Context context)
    {
        RequestDispatcher.start(context, false);
    }

    /**
     * Lance la librairie : A appeler dans les méthodes entry points de votre application (typiquement la classe Application) :
     * - si votre application possède une classe étendant {#link android.app.Application}, l'appel se fait dans la méthode {#link android.app.Application#onCreate() OnCreate},
     * - si vous avez une application simple, l'appel se fait dans une activité,
     * - si vous avez une ou plusieurs activités via une hiérarchie, l'appel doit être dans l'activité racine.
     * Cette méthode lance l'application en mode debug si isDebug vaut true, false sinon (mode release)
     *
     * @param context contexte obtenu par la méthode {#link android.app.Activity#getApplicationContext()}.
     * @param isDebug si true, l'application se lance en mode debug, sinon elle se lance en mode release
     */
    public static void init(Context context, boolean isDebug)
    {
        // Passing false is equivalent to init(context).
        RequestDispatcher.start(context, isDebug);
    }

    /**
     * Active ou non les logs de la librairie
     *
     * @param logs à true si les logs doivent être émis, false sinon
     */
    public static void setLog(final boolean logs)
    {
        EstatLogger.setLog(logs);
    }
}
