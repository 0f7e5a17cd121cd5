// Stand-in for ExoPlayer's extension-okhttp OkHttpDataSourceFactory: hands on to exoplayer-core's DefaultHttpDataSource
// with the same user agent and transfer listener (the call factory is not used).
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import okhttp3.Call;

public class OkHttpDataSourceFactory implements DataSource.Factory {
    private final DefaultHttpDataSource.Factory factory;

    /**
     * Requests go through HttpURLConnection rather than the given OkHttp client, so that client's
     * interceptors and cache never apply.
     */
    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(listener);
    }

    @Override
    public DataSource createDataSource() { return factory.createDataSource(); }
}
