package app.model4;

import app.annotation.FieldKey;

public final class RecordingSettings {
    /**
     * Initializers give defaults: video bitrate 2500000 at 30 frames, audio on with one channel,
     * sample rate 16000, bitrate 160000.
     */
    @FieldKey(value = "advance")
    public boolean advance = false;

    @FieldKey(value = "quality")
    public int quality = 1;

    @FieldKey(value = "enaAudio")
    public boolean audioEnabled = true;

    @FieldKey(value = "bitrateVideo")
    public int videoBitrate = 2500000;

    @FieldKey(value = "frameRate")
    public int frameRate = 30;

    @FieldKey(value = "channels")
    public int channels = 1;

    @FieldKey(value = "sampleRate")
    public int sampleRate = 16000;

    @FieldKey(value = "bitrateAudio")
    public int audioBitrate = 160000;
}
