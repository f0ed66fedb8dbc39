// Stand-in for the coolerfall download manager: not served by any reachable registry.
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public final class OkHttpDownloader {
    final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }
}
