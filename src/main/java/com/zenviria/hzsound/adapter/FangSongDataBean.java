/*
 * Mutable list-item model with plain getters and setters for a name, a background resource, an int
 * sound reference, tag text and type, a description and a playing flag.
 */
package com.zenviria.hzsound.adapter;

/**
 * 声音列表项：名称、背景图、声音资源、标签、描述与播放状态
 */
public class FangSongDataBean {

    private String name;
    private int bgRes;
    /**
     * Stored as an int like bgRes; the getter returns whatever was set, 0 by default.
     */
    private int musicAddress;
    private String desc;
    private String tag;
    /**
     * An int kept alongside the tag text; no value is checked here, and the default is 0.
     */
    private int tagType;
    private boolean playing;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public int getMusicAddress() {
        return musicAddress;
    }

    public void setMusicAddress(int musicAddress) {
        this.musicAddress = musicAddress;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
