package fr.evdevio.mesure.library.android;

/**
 * Interface de notre tagger de suivi de stream.
 */
public interface EstatStreamingTagger extends Tagger {

    /**
     * Permet de mettre en pause ou d'arréter la collecte des songs
     */
    void disable();

    /**
     * Le niveau 1 de la nomeclature.
     *
     * @return le niveau 1
     */
    String getLevel1();

    /**
     * Le niveau 2 de la nomeclature.
     *
     * @return le niveau 2
     */
    String getLevel2();

    /**
     * Le niveau 3 de la nomeclature.
     *
     * @return le niveau 3
     */
    String getLevel3();

    /**
     * Le niveau 4 de la nomeclature.
     *
     * @return le niveau 4
     */
    String getLevel4();

    /**
     * Le niveau 5 de la nomeclature.
     *
     * @return le niveau 5
     */
    String getLevel5();

    /**
     * Recupère le consentType associé .
     */
    @Override
    ConsentType getConsentType();

    /**
     * Récupère le genre du média.
     */
    String getMediaGenre();

    /**
     * Récupère la durée du média.
     *
     * @return la durée du média en secondes.
     */
    int getMediaLength();

    /**
     * Récupère le nom du média.
     */
    String getMediaName();

    /**
     * Récupère le fournisseur du média.
     */
    String getMediaProvider();

    /**
     * Récupère l'url du média.
     */
    String getMediaUrl();

    /**
     * Récupère le volume du média (comris entre 0 et 100).
     *
     * @return la position du curseur de volume.
     */
    int getMediaVolume();

    /**
     * Récupère le callback de mise à jour de l'offset.
     */
    OffsetCallback getOffsetCallback();

    /**
     * Récupère le callback du statut de lecture.
     */
    PlayerStateCallback getPlayerStateCallback();

    /**
     * Récupère le callback de mise à jour de la position/offset.
     */
    PositionCallback getPositionCallback();

    /**
     * Récupère le mode d'envoi: FULL si tous les paramètres doivent
     * être envoyés, COMPACT si ceux qui ne sont pas liés à l'encaissement
     * sont à sauter.
     */
    SendingMode getSendingMode();

    /**
     * Récupère le type de média contrôlé par ce tagger (live ou replay).
     */
    StreamingType getStreamingType();

    /**
     * Enregistre une action de lecture sur ce tagger. Pour modifier le moment de demarrage du stream
     * {@link #setMediaLength(int)} doit être appelé manuellement.
     *
     * @param action symbolisant la nature de la lecture
     *
     * @see StreamingEvent
     */
    void notifyEvent(StreamingEvent action);

    /**
     * Enregistre une action de lecture sur ce tagger. Pour modifier le moment de demarrage du stream
     * {@link #setMediaLength(int)} doit être appelé manuellement.
     *
     * @param action symbolisant la nature de la lecture
     * @param delay interval (> 0ms) to delay sending some actions eg: EVENT.STOP (e-stat's implementation will queue your action)
     *
     * @see StreamingEvent
     */
    void notifyEvent(StreamingEvent action, int delay);

    /**
     * Call this method to make Tagger aware Activity is being paused. You can pause/snooze any running job you're doing in which you still want to receive final data, i.e sync or send or last batch download.
     */
    void onActivityPause();

    /**
     * Call this method to make Tagger aware Activity is being resumed. you can wake up any running job you've paused before
     */
    void onActivityResume();

    /**
     * Positionne le genre du média.
     */
    void setMediaGenre(String genre);

    /**
     * Positionne la durée du média.
     */
    void setMediaLength(int lengthInSec);

    /**
     * Positionne le fournisseur du média.
     */
    void setMediaProvider(String provider);

    /**
     * Positionne le volume du média.
     */
    void setMediaVolume(int volumePercent);

    /**
     * Positionne le callback de récupération de l'offset.
     */
    void setOffsetCallBack(OffsetCallback cb);

    /**
     * Positionne le callback du statut de lecture.
     */
    void setPlayerStateCallback(PlayerStateCallback cb);

    /**
     * Positionne le callback de récupération de la position du stream live.
     */
    void setPositionCallback(PositionCallback cb);

    /**
     * Positionne le mode d'envoi: FULL si tous les paramètres doivent
     * être envoyés, COMPACT si ceux qui ne sont pas liés à l'encaissement
     * sont à sauter.
     */
    void setSendingMode(SendingMode mode);

    /**
     * to make tagger flushs any enqueued event or data to be sent after activity is being paused
     */
    void snooze();

    /**
     * À appeler lors de l'arrêt du streaming. Vous pourrez repartir avec un
     * nouveau tagger.
     */
    void stop();

    /**
     * to make tagger send any delayed or enqueued data
     */
    void wakeup();

    /**
     * Mode de construction du payload d'envoi des données.
     */
    enum SendingMode {
        /**
         * The full mode
         */
        FULL,
        /**
         * The compact mode
         */
        COMPACT
    }

    /**
     * Les différentes manières de collecter les données du média.
     */
    enum StreamingType {
        /**
         * Le mode replay (audio et vidéo);
         */
        REPLAY {
            // Replay reports positions; both live types return false.
            @Override
            public boolean shouldReportPositions() {
                return true;
            }
        },
        /**
         * La radio live.
         */
        LIVE_TIME_SHIFTING {
            @Override
            public boolean shouldReportPositions() {
                return false;
            }
        },
        /**
         * La TV live. Très similaire à la radio jusqu'à preuve du contraire.
         */
        LIVE {
            @Override
            public boolean shouldReportPositions() {
                return false;
            }
        };

        public abstract boolean shouldReportPositions();

    }

    /**
     * Streaming event types.
     * NB: exclusive order is play, stop, pause
     */
    enum StreamingEvent {

        /**
         * The number is the code used by fromCode; codes must stay unique or fromCode returns only
         * the first match.
         */
        PLAY(5) {
            @Override
            public boolean isNextEventValid(StreamingEvent nextEvent) {
                // Allowed transitions: PLAY to PAUSE or STOP, PAUSE to PLAY or STOP, STOP only
                // back to PLAY. No event may follow itself.
                return nextEvent == PAUSE || nextEvent == STOP;
            }
        },
        PAUSE(7) {
            @Override
            public boolean isNextEventValid(StreamingEvent nextEvent) {
                return nextEvent == PLAY || nextEvent == STOP;
            }
        },
        /** The stop event */
        STOP(12) {
            @Override
            public boolean isNextEventValid(StreamingEvent nextEvent) {
                return nextEvent == PLAY;
            }

            // Only STOP starts a new session and skips throttling; PLAY and PAUSE use the defaults
            // below.
            @Override
            public boolean shouldRenewSession() {
                return true;
            }

            @Override
            public boolean shouldBypassThrottling() {
                return true;
            }
        };

        private int code;

        StreamingEvent(int code) {
            this.code = code;
        }

        /**
         * Returns null for an unknown code, so callers must handle it.
         */
        public static StreamingEvent fromCode(int code) {
            for (StreamingEvent e : StreamingEvent.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }

        public abstract boolean isNextEventValid(StreamingEvent nextEvent);

        public boolean shouldRenewSession() {
            return false;
        }

        public boolean shouldBypassThrottling() {
            return false;
        }

    }

    /**
     * The consent Type.
     */
    enum ConsentType {
        /**
         * The OPT IN consentType
         */
        OPTIN,
        /**
         * The OPT OUT consentType
         */
        OPTOUT, EXEMPTED
    }

    /**
     * Mutable optional settings; every setter returns this so calls can be chained, and unset
     * strings stay null.
     */
    class StreamingConfig {
        private String level1;
        private String level2;
        private String level3;
        private String level4;
        private String level5;
        private String mediaProvider;
        private String mediaGenre;
        private String customData;
        /**
         * probe (logger) status
         */
        private boolean probeEnabled;
        /**
         * Has a getter but no setter here, so it stays null unless assigned within this class.
         */
        private String consentString;

        /**
         * Optional Authentification URL dedicated to replay stream native
         * network session management
         */
        private String authUrl;
        /**
         * Optional Fallback Collection URL
         */
        private String fallbackCollectUrl;

        public StreamingConfig() {
        }

        public String getAuthUrl() {
            return authUrl;
        }

        public String getConsentString() {
            return consentString;
        }

        public String getCustomData() {
            return customData;
        }

        public String getFallbackCollectUrl() {
            return fallbackCollectUrl;
        }

        public String getLevel1() {
            return level1;
        }

        public String getLevel2() {
            return level2;
        }

        public String getLevel3() {
            return level3;
        }

        public String getLevel4() {
            return level4;
        }

        public String getLevel5() {
            return level5;
        }

        public String getMediaGenre() {
            return mediaGenre;
        }

        public String getMediaProvider() {
            return mediaProvider;
        }

        public boolean isProbeEnabled() {
            return probeEnabled;
        }

        public StreamingConfig setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
            return this;
        }

        public StreamingConfig setConsentString(String consentString) {
            this.consentString = consentString;
            return this;
        }

        public StreamingConfig setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public StreamingConfig setFallbackCollectUrl(String fallbackCollectUrl) {
            this.fallbackCollectUrl = fallbackCollectUrl;
            return this;
        }

        public StreamingConfig setLevel1(String level1) {
            this.level1 = level1;
            return this;
        }

        public StreamingConfig setLevel2(String level2) {
            this.level2 = level2;
            return this;
        }

        public StreamingConfig setLevel3(String level3) {
            this.level3 = level3;
            return this;
        }

        public StreamingConfig setLevel4(String level4) {
            this.level4 = level4;
            return this;
        }

        public StreamingConfig setLevel5(String level5) {
            this.level5 = level5;
            return this;
        }

        public StreamingConfig setMediaGenre(String mediaGenre) {
            this.mediaGenre = mediaGenre;
            return this;
        }

        public StreamingConfig setMediaProvider(String mediaProvider) {
            this.mediaProvider = mediaProvider;
            return this;
        }

        public StreamingConfig setProbeEnabled(boolean probeEnabled) {
            this.probeEnabled = probeEnabled;
            return this;
        }
    }

    /**
     * Interface de récupération de l'offset dans le média.
     */
    interface OffsetCallback {

        /**
         * Cette callback est appelé à chaque envoi de donnée afin de récupérer l'offset dans
         * le média.
         * Pour les média statique, il s'agit du temps en seconde depuis le début du média.
         * Pour les médias à décalage, il s'agit du temps passé au niveau du curseur dans la
         * fenêtre de rembobinage. La fenêtre est remise à 0 à chaque nouveau début de session.
         *
         * @return un nombre qui correspond à l'offset dans le média.
         */
        int getOffset();
    }

    /**
     * Interface de récupération de la position du média.
     */
    interface PositionCallback {

        /**
         * Retourne la position du média live
         *
         * @return la position du média live.
         */
        int getPosition();
    }

    /**
     * Interface de récupération du statut de lecture du player.
     */
    interface PlayerStateCallback {

        /**
         * Status de lecture du player
         *
         * @return l'état du player
         *
         * @see StreamingEvent
         */
        StreamingEvent getState();
    }

}
