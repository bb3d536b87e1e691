// Stand-in for the video-preview library's VideoPreviewModel: what is known about one video link.
package com.gapps.library.api.models.video;

public class VideoPreviewModel {
    public String url;
    public String videoTitle;
    public String thumbnailUrl;
    public String videoHosting;
    public String linkToPlay;
    public int width;
    public int height;

    public static class Builder {
        private final VideoPreviewModel model = new VideoPreviewModel();

        public VideoPreviewModel build() {
            return model;
        }
    }
}
