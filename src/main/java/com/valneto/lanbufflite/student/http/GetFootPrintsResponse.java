package com.valneto.lanbufflite.student.http;

/**
 * Answer of coach/footPrints, the unpaged twin of GetFootPrintsByPageResponse. Only the media type
 * codes are read from here; the footprint rows are parsed with GetFootPrintsByPageResponse.
 */
public class GetFootPrintsResponse {

    public static class FootPrintsBean {

        public static class MediasBean {
            /**
             * mediaType of a photo; any other value is shown as a video.
             */
            public static final String MEDIA_TYPE_IMG = "1";
        }
    }
}
