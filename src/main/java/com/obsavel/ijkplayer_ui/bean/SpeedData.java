package com.obsavel.ijkplayer_ui.bean;

/**
 * One playback-speed option: the rate handed to the player and its label, e.g. 1.5f and "1.5X".
 */
public class SpeedData {
    private final float value;
    private final String name;

    public SpeedData(float value, String name) {
        this.value = value;
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
