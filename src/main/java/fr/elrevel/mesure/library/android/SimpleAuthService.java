package fr.elrevel.mesure.library.android;

import fr.elrevel.mesure.library.android.error.LibraryException;
import fr.elrevel.mesure.library.android.log.Logger;
import fr.elrevel.mesure.library.android.network.HttpResponse;
import fr.elrevel.mesure.library.android.network.Requester;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nullable;

/**
 * This class handles the mesasures api authentication,
 * by calling the api and returning the url which corresponds to the received key.
 */
 class SimpleAuthService implements AuthService {

    private final Requester httpClient;
    private final String baseUrl;

    /**
     * Constructor
     *
     * @param requesterClient used to query the api
     */
    SimpleAuthService(Requester requesterClient) {
        // Production auth server; the second constructor lets tests pass another base URL.
        this("https://auth.measure.example/", requesterClient);
    }

    SimpleAuthService(String baseUrl, Requester requesterClient) {
        this.baseUrl = baseUrl;
        this.httpClient = requesterClient;
    }

    /**
     * This method takes an application's id given as argument
     * and returns the corresponding received url, if there is any.
     *
     * @param appId the key to resolve
     * @return url returned by the mesure api, or null if a 401 code or a DENIED status is received
     * @throws LibraryException thrown if any not-handled HTTP code has been received, or if an error occurred
     */
    @Override
    @Nullable
    public String resolve(String appId) throws LibraryException {
        // appId is appended without encoding, so it must already be a valid URL path segment.
        String requestUrl = baseUrl + appId;
        try {
            // Two-second timeout keeps a slow auth server from blocking the single dispatch thread
            // for long.
            httpClient.open(requestUrl, null, 2000);
            HttpResponse response = httpClient.execute();

            String resolvedUrl;
            // Treated like any unhandled response so the caller falls back to the default
            // endpoint.
            if (response == null) {
                Logger.verbose("SimpleAuthService", "response is null");
                throw new LibraryException();
            }
            Logger.debug("SimpleAuthService", "Got response " + response.getBody() + " with response code " + response.getCode());
            switch (response.getCode()) {
                case HttpURLConnection.HTTP_OK:
                    // expected body: access=<status>|host=<url>|...
                    String[] responseArray = ((String) response.getBody()).split("([\\|=])");
                    // Exactly six parts are required, so a body with more or fewer fields is
                    // rejected, as is a URL containing '=' or '|'.
                    if (responseArray.length != 6 || !responseArray[0].equalsIgnoreCase("access") || !responseArray[2].equalsIgnoreCase("host")) {
                        throw new LibraryException();
                    }
                    String status = responseArray[1];
                    resolvedUrl = responseArray[3];
                    // Case-insensitive; any status other than DENIED accepts the host.
                    if (isDenied(status)) {
                        resolvedUrl = null;
                    }
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // A 401 is a normal "not authorised" answer, returned as null and cached, not
                    // an error.
                    resolvedUrl = null;
                    break;
                default:
                    // Any other code throws, so CachingAuthService uses the default endpoint
                    // uncached.
                    throw new LibraryException();
            }
            return resolvedUrl;
        } catch (SocketTimeoutException e) {
            Logger.debug("SimpleAuthService", "Connection timeout!");
            throw new LibraryException();
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            Logger.error("SimpleAuthService", e.toString());
            throw new LibraryException();
        }
    }

    /**
     * Determines if a status means a 'DENIED' reponse
     *
     * @param status the status to determine
     * @return true if response means denied, false otherwise
     */
    private boolean isDenied(String status) {
        return status.equalsIgnoreCase("DENIED");
    }

    /**
     * Default collect endpoint, used when the api cannot be queried.
     */
    public String getEndpoint() {
        return "https://collect.measure.example/m/web/";
    }
}
