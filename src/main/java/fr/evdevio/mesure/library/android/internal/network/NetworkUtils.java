package fr.evdevio.mesure.library.android.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.support.util.EstatLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
* Cette classe utilitaire permet de préparer une requête http classique et d'en récupérer ensuite le statut, le contenu et la date.<br>
* Les différents paramètres de types de réseaux peuvent également être récupérés.
*/
public class NetworkUtils {

    /**
     * Holds the raw result of a request; body is the open InputStream, not its text, so the caller
     * must read and close it.
     */
    public static class HttpResponse {
        public int statusCode; // A response's status code.
        public long time; // A response's date.
        public InputStream body; // A response's body.

        private HttpResponse(InputStream body, int statusCode, long time) {
            super();
            this.time = time;
            this.body = body;
            this.statusCode = statusCode;
        }

        public static HttpResponse create(InputStream body, int statusCode, long time) {
            return new HttpResponse(body, statusCode, time);
        }
    }

    /**
     * Launch a request and analyze its result.
     *
     * @param endPointUrl the end point Url.
     * @param contentType the contentType.
     * @param headers headers to add in the request.
     * @return a Response object containing the content of the response.
     * @throws IOException 
     * @throws KeyManagementException 
     * @throws NoSuchAlgorithmException 
     */
    public static HttpResponse request(String endPointUrl, String contentType, Map headers ) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        // The connection is only configured here; nothing is sent until toResponse asks for the
        // response code.
        return toResponse( openConnection2(endPointUrl, contentType, headers) );
    }

    /**
     * Analyse a request return.
     *
     * @param urlConnection the concerned UrlConnection.
     * @return A Response object.
     * @throws IOException
     */
    private static HttpResponse toResponse(HttpURLConnection urlConnection) throws IOException {
        int statusCode = urlConnection.getResponseCode();
        // The server Date header in milliseconds since the epoch, or 0 when the header is absent
        // or unparsable.
        long time = urlConnection.getHeaderFieldDate("Date", 0);

        // The body is the input stream only on 200; any other status, including other 2xx codes,
        // yields the error stream, which may be null.
        return HttpResponse.create(
                statusCode == HttpURLConnection.HTTP_OK
                        ? urlConnection.getInputStream()
                        : urlConnection.getErrorStream(),
                statusCode,
                time );
    }


    public static String readString(InputStream in) throws IOException {
        return readString(in, "UTF-8");
    }


    /**
     * Reads the whole stream into memory in 4096-char chunks; a null encoding falls back to UTF-8.
     * The stream is not closed here.
     */
    public static String readString(InputStream in, String encoding) throws IOException {

        if (encoding == null) {
            encoding = "UTF-8";
        }

        InputStreamReader reader = new InputStreamReader(in, encoding);
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];

        int charsRead = 0;
        while ((charsRead = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, charsRead);
        }
        return sb.toString();
    }


    public static String buildUrl(String baseUrl, String urlPart) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = "https://auth.estat.com";
        } else if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }

        return String.format("%s/%s", baseUrl, URLEncoder.encode(urlPart));
    }


    /**
     * Check if there is a network available.
     *
     * @param context Context reference to use
     * @return true if a network is available
     */
    public static boolean hasNetwork(Context context) {
        // With no Context the network is assumed to be available, so callers are not blocked.
        boolean result = true;
        if (context != null)
        {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            result = info != null && info.isConnected();
        }
        return result;
    }


    /**
     * Network type information.
     *
     * @param context Context reference to use
     * @return Network type
     */
    public static int getNetworkType(Context context) {
        // Returns -1 when there is no Context or no active network; callers map -1 to "Unknown".
        int networkType = -1;
        if ( context != null )
        {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null)
            {
                networkType = info.getType();
            }
        }
        return networkType;
    }


    /**
     * Make a generic request.
     *
     * @param endPointUrl the end point url.
     * @param contentType the content type.
     * @param headers headers to add in the request.
     * @return The url connection.
     * @throws IOException I/O connection error.
     */
    private static HttpURLConnection openConnection2(String endPointUrl, String contentType, Map headers)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {

        EstatLogger.verbose("Make request : " + endPointUrl);

        // Only on API 16 to 19 is the process-wide default HTTPS socket factory replaced, so that
        // TLS 1.2 is switched on; this affects every HttpsURLConnection in the app, not just this
        // one.
        if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
        }

        URL url = new URL(endPointUrl);

        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(false);
        urlConnection.setUseCaches(false);

        urlConnection.setRequestMethod("GET");
        // A stalled server fails after 2000 ms instead of blocking the "tracker" thread.
        urlConnection.setConnectTimeout(2000);
        urlConnection.setReadTimeout(2000);
        // A missing "http.agent" property yields the text "null" before the SDK agent.
        urlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent") + " " + RequestDispatcher.client.getUserAgent());

        if (contentType != null) {
            urlConnection.setRequestProperty("Content-Type", contentType);
        }

        // Keep-alive is turned off above API 13, so each request uses a fresh connection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            urlConnection.setRequestProperty("Connection", "close");
        }

        // Caller headers are applied last and can override User-Agent, Content-Type or Connection;
        // values must be Strings or the cast throws.
        if ( headers != null )
        {
            Set<String> keys = headers.keySet();
            for (String key: keys )
            {
                urlConnection.setRequestProperty( key, (String)headers.get(key) );
            }
        }

        return urlConnection;
    }

}
