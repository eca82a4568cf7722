/*
 * Gson model of recording options. The field initializers give defaults, which remain when a
 * parsed JSON object lacks that key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class RecordingSettings {
    @SerializedName(value = "advance")
    public boolean advance = false;

    @SerializedName(value = "quality")
    public int quality = 1;

    /**
     * Stored under the key enaAudio, so renaming the field keeps the JSON key.
     */
    @SerializedName(value = "enaAudio")
    public boolean audioEnabled = true;

    /**
     * The defaults pair a video bitrate of 2,500,000 with an audio bitrate of 160,000 further
     * down.
     */
    @SerializedName(value = "bitrateVideo")
    public int videoBitrate = 2500000;

    @SerializedName(value = "frameRate")
    public int frameRate = 30;

    @SerializedName(value = "channels")
    public int channels = 1;

    @SerializedName(value = "sampleRate")
    public int sampleRate = 16000;

    @SerializedName(value = "bitrateAudio")
    public int audioBitrate = 160000;
}
