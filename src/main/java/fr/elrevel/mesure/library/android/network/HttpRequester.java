/*
 * Performs a single GET request through a stored HttpURLConnection: open builds and configures the
 * connection, then execute sends it and reads the whole response body as UTF-8 text. Both calls
 * share the connection field, so open must come before execute, and each open replaces the
 * previous connection.
 */
package fr.elrevel.mesure.library.android.network;

import android.net.Uri;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fr.elrevel.mesure.library.android.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nullable;
import javax.net.ssl.HttpsURLConnection;

public class HttpRequester implements Requester
{
    private HttpURLConnection connection;

    @Override
    public void open(final String url, @Nullable String userAgent, int timeout) throws IOException, NoSuchAlgorithmException, KeyManagementException
    {
        Logger.verbose("Requester", "requesting " + url);
        final int api = Build.VERSION.SDK_INT;

        // Older API levels need TLSv1.2 enabled explicitly
        if (api <= 19 && api >= 16)
        {
            // Replaces the process-wide default factory on every open, so all later HTTPS
            // connections in the app use TLSv1.2 only.
            HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
        }

        final URL urlParsed = new URL(url);

        // The URL must be http or https, since other schemes yield a connection the cast rejects;
        // instrument wraps the connection for Firebase Performance Monitoring.
        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlParsed.openConnection());

        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setUseCaches(false);
        connection.setRequestMethod("GET");

        // Zero or negative keeps the platform defaults; otherwise the same number of milliseconds
        // bounds both connecting and each read.
        if (timeout > 0)
        {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
        }

        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);

        if (api > 13)
        {
            // Asks the server to close the socket after replying, so the connection is not reused.
            connection.setRequestProperty("Connection", "close");
        }
    }

    @Override
    public void open(Uri uri, @Nullable String userAgent, int timeout) throws IOException, NoSuchAlgorithmException, KeyManagementException
    {
        open(uri.toString(), userAgent, timeout);
    }

    @Override
    public HttpResponse<String> execute() throws IOException
    {
        final int code = connection.getResponseCode();
        // Date header in epoch milliseconds, or 0 when absent or unparsable.
        final long date = connection.getHeaderFieldDate("Date", 0);
        final InputStream in;

        // Only 200 reads the normal stream; any other status, 204 included, reads the error
        // stream, which may be null.
        if (code == 200)
        {
            in = connection.getInputStream();
        }
        else
        {
            in = connection.getErrorStream();
        }

        // With no stream to read, the status and date are still returned, with an empty body.
        if (in == null)
        {
            return HttpResponse.of("", code, date);
        }

        final InputStreamReader input = new InputStreamReader(in, "UTF-8");
        final StringBuilder output = new StringBuilder();
        final char[] buffer = new char[4096];
        int l;

        // Appends each chunk of up to 4096 chars until read returns -1 at end of stream.
        while ((l = input.read(buffer)) != -1)
        {
            output.append(buffer, 0, l);
        }

        input.close();

        return HttpResponse.of(output.toString(), code, date);
    }
}
