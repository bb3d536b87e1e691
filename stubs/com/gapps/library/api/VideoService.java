// Stand-in for the video-preview library's VideoService: no hosting is asked; a link's preview holds the link alone.
package com.gapps.library.api;

import android.content.Context;

import com.gapps.library.api.models.video.VideoPreviewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class VideoService {
    private VideoService() {
    }

    public void loadVideoPreview(String url, Function1<? super VideoPreviewModel, Unit> onResult) {
        VideoPreviewModel model = new VideoPreviewModel();
        model.url = url;
        model.linkToPlay = url;
        onResult.invoke(model);
    }

    public static class Builder {
        /**
         * Every builder setting is ignored in this stub, while the library applies them to the
         * HTTP requests the service makes.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder okHttpClient(OkHttpClient client) {
            return this;
        }

        public Builder loggingEnabled(boolean enabled) {
            return this;
        }

        public Builder logLevel(HttpLoggingInterceptor.Level level) {
            return this;
        }

        public VideoService build() {
            return new VideoService();
        }
    }
}
