/*
 * A mutable equalizer preset holding a name and five band levels. EqualizerDao fills it from a row
 * through the setters and flattens it with levels, where slider1 is the first band and slider5 the
 * last. Unset sliders read 0.
 */
package com.renbetec.downloadmusic.model;

import java.io.Serializable;

/**
 * An equalizer preset: its name and the level of each of the five bands.
 */
public class CustomPreset implements Serializable {
    public String presetName;
    private int slider1;
    private int slider2;
    private int slider3;
    private int slider4;
    private int slider5;

    /**
     * Empty on purpose: fields are set one by one through the setters, as getAllPreset does.
     */
    public CustomPreset() {
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public int getSlider1() {
        return slider1;
    }

    public void setSlider1(int slider1) {
        this.slider1 = slider1;
    }

    public int getSlider2() {
        return slider2;
    }

    public void setSlider2(int slider2) {
        this.slider2 = slider2;
    }

    public int getSlider3() {
        return slider3;
    }

    public void setSlider3(int slider3) {
        this.slider3 = slider3;
    }

    public int getSlider4() {
        return slider4;
    }

    public void setSlider4(int slider4) {
        this.slider4 = slider4;
    }

    public int getSlider5() {
        return slider5;
    }

    public void setSlider5(int slider5) {
        this.slider5 = slider5;
    }
}
