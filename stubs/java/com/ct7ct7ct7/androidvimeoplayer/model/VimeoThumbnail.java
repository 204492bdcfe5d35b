/* Stand-in for the Android Vimeo player library's thumbnail model (not served by any registry): the oEmbed reply's thumbnail URL, all the app reads. */
package com.ct7ct7ct7.androidvimeoplayer.model;

import com.google.gson.annotations.SerializedName;

public class VimeoThumbnail {
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
}
