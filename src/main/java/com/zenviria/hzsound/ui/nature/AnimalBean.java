/*
 * Mutable holder for one grid item: raw sound, image and string resource ids, plus a playing flag.
 */
package com.zenviria.hzsound.ui.nature;

public class AnimalBean {
    public int voice;
    public int img;
    public int name;
    public boolean isAnimation;

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public void setImage(int img) {
        this.img = img;
    }

    public void setName(int name) {
        this.name = name;
    }
}
