// Small working replacement for Fast Android Networking: downloads a URL into dirPath/fileName on a
// background thread, and reports progress, completion or the error on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ANRequest {
    private final DownloadBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private DownloadProgressListener progressListener;

    private ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public void startDownload(final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ANError(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            final long total = connection.getContentLengthLong();
            File dir = new File(builder.dirPath);
            dir.mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long bytes = done;
                    if (progressListener != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(bytes, total);
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class DownloadBuilder {
        private final String url, dirPath, fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /**
         * The tag is ignored in this stub, unlike Fast Android Networking, which keeps it so
         * requests can be cancelled by tag.
         */
        public DownloadBuilder setTag(Object tag) {
            return this;
        }

        /**
         * The priority is ignored in this stub, unlike Fast Android Networking, which uses it to
         * order queued requests.
         */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
