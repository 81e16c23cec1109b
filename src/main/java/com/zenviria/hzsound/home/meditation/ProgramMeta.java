/*
 * Holds one catalog entry, which pairs the lookup key used to build a program with its display
 * name, its category and a VIP-only flag. The class only carries values and never changes them
 * after construction.
 */
package com.zenviria.hzsound.home.meditation;

/**
 * 程序目录中的一项：方法名（"分类_名称"）、名称、分类、是否会员专享
 */
public class ProgramMeta {

    public enum Category {
        MEDITATION,
        SLEEP,
        HEALING,
        LEARNING,
        STIMULATION,
        HYPNOSIS,
        OOBE
    }

    private final String methodName;
    private final String name;
    private final Category cat;
    private final boolean vip;

    /**
     * DefaultProgramsBuilder passes the key as the upper-cased "CATEGORY_name", for example
     * "SLEEP_POWERNAP".
     */
    public ProgramMeta(String methodName, String name, Category cat, boolean vip) {
        this.methodName = methodName;
        this.name = name;
        this.cat = cat;
        this.vip = vip;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getName() {
        return name;
    }

    public Category getCat() {
        return cat;
    }

    public boolean isVip() {
        return vip;
    }

    @Override
    public String toString() {
        return "ProgramMeta{" + methodName + ", " + name + ", " + cat + ", vip=" + vip + "}";
    }
}
