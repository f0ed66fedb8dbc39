// Stand-in for the coolerfall download manager: not served by any reachable registry.
// Downloads through the given OkHttpClient on a thread pool; callbacks arrive on the main looper.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {
    private final OkHttpClient client;
    private final ExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private DownloadManager(Builder builder) {
        client = builder.downloader.client;
        pool = Executors.newFixedThreadPool(Math.max(1, builder.threadPoolSize), r -> {
            Thread thread = new Thread(r, "download");
            thread.setDaemon(true);
            return thread;
        });
    }

    public int add(DownloadRequest request) {
        Task task = new Task(nextId.getAndIncrement(), request);
        tasks.put(task.id, task);
        task.future = pool.submit(task);
        return task.id;
    }

    public void cancel(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task != null) {
            task.cancel();
        }
    }

    public void release() {
        for (Task task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
        pool.shutdownNow();
    }

    public static class Builder {
        private OkHttpDownloader downloader;
        private int threadPoolSize = 1;

        /**
         * This stub ignores the context, while the library's builder keeps it for the manager it
         * builds.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }

    private final class Task implements Runnable {
        final int id;
        final DownloadRequest request;
        volatile boolean cancelled;
        volatile Call call;
        volatile Future<?> future;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
            Future<?> f = future;
            if (f != null) {
                f.cancel(true);
            }
        }

        private void post(Runnable r) {
            mainHandler.post(() -> {
                if (!cancelled && request.callback != null) {
                    r.run();
                }
            });
        }

        @Override
        public void run() {
            DownloadCallback cb = request.callback;
            for (int attempt = 0; !cancelled; attempt++) {
                int status = 0;
                String message;
                try {
                    call = client.newCall(new Request.Builder().url(request.url).build());
                    try (Response response = call.execute()) {
                        status = response.code();
                        if (response.isSuccessful() && save(response.body())) {
                            tasks.remove(id);
                            post(() -> cb.onSuccess(id, request.destinationFilePath));
                            return;
                        }
                        message = response.message();
                    }
                } catch (Exception e) {
                    message = String.valueOf(e.getMessage());
                }
                if (cancelled) {
                    return;
                }
                if (attempt >= request.retryTime) {
                    tasks.remove(id);
                    final int code = status;
                    final String msg = message;
                    post(() -> cb.onFailure(id, code, msg));
                    return;
                }
                post(() -> cb.onRetry(id));
                try {
                    Thread.sleep(request.retryIntervalMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        /** Writes the body to the destination; false when cancelled part way. */
        private boolean save(ResponseBody body) throws Exception {
            final long total = body.contentLength();
            post(() -> request.callback.onStart(id, total));
            File file = new File(request.destinationFilePath);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long last = System.nanoTime() / 1000000 - request.progressIntervalMs;
            long written = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    long now = System.nanoTime() / 1000000;
                    if (now - last >= request.progressIntervalMs) {
                        last = now;
                        final long done = written;
                        post(() -> request.callback.onProgress(id, done, total));
                    }
                }
            }
            return !cancelled;
        }
    }
}
