/* Stand-in for the media picker library's MediaOptions: photos or videos, one or several. */
package vn.tungdx.mediapicker;

public class MediaOptions {
    private final String mimeType;
    private final boolean multiple;

    private MediaOptions(String mimeType, boolean multiple) {
        this.mimeType = mimeType;
        this.multiple = multiple;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public static class Builder {
        private String mimeType = "image/*";
        private boolean multiPhoto;
        private boolean multiVideo;

        public Builder selectPhoto() {
            mimeType = "image/*";
            return this;
        }

        public Builder selectVideo() {
            mimeType = "video/*";
            return this;
        }

        public Builder canSelectMultiPhoto(boolean can) {
            multiPhoto = can;
            return this;
        }

        public Builder canSelectMultiVideo(boolean can) {
            multiVideo = can;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(mimeType, mimeType.startsWith("image") ? multiPhoto : multiVideo);
        }
    }
}
