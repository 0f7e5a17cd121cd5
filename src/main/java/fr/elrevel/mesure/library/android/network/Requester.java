/*
 * Contract for a one-shot HTTP fetch: an open overload prepares the request from a string or Uri,
 * then execute performs it and returns the body with its status.
 */
package fr.elrevel.mesure.library.android.network;

import android.net.Uri;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nullable;

public interface Requester
{
    void open(String url, @Nullable String userAgent, int timeout) throws IOException, NoSuchAlgorithmException, KeyManagementException;

    void open(Uri uri, @Nullable String userAgent, int timeout) throws IOException, NoSuchAlgorithmException, KeyManagementException;

    HttpResponse<String> execute() throws IOException;
}
