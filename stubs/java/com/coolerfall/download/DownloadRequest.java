// Stand-in for the coolerfall download manager: not served by any reachable registry.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

/**
 * Ignored here; the library's builder keeps the priority on the request.
 */
public final class DownloadRequest {
    String url;
    String destinationFilePath;
    int retryTime;
    long retryIntervalMs;
    long progressIntervalMs;
    DownloadCallback callback;

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder retryTime(int retryTime) {
            request.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            request.retryIntervalMs = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            request.progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            return this;
        }

        /**
         * Ignored here; the library limits downloads to these network types.
         */
        public Builder allowedNetworkTypes(int types) {
            return this;
        }

        public Builder destinationFilePath(String path) {
            request.destinationFilePath = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            request.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
