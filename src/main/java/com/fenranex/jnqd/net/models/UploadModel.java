/*
 * Upload reply: data.data gives the stored photo url, video url and thumbnail url.
 */
package com.fenranex.jnqd.net.models;

public class UploadModel {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Inner object behind getData().getData1(), matching the nested data.data JSON.
         */
        private DataEntity1 data;

        public DataEntity1 getData1() {
            return data;
        }

        public static class DataEntity1 {

            /**
             * Gson leaves any url missing from the reply null, so callers check the one they need.
             */
            private String photoUrl;
            private String videoUrl;
            private String thumbnailUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }
        }
    }
}
