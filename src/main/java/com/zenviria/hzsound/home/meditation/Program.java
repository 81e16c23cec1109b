/*
 * Holds a named program as an ordered list of periods, played one after another. Periods are
 * appended in call order and read back through an iterator, a count or the summed length.
 */
package com.zenviria.hzsound.home.meditation;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 一个冥想程序：名称、说明和依次播放的阶段
 */
public class Program {
    private final String name;
    private String description;
    private final ArrayList<Period> periods = new ArrayList<>();

    public Program(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Program addPeriod(Period p) {
        periods.add(p);
        return this;
    }

    /**
     * The iterator walks the internal list itself, so calling its remove() also removes the period
     * from this program.
     */
    public Iterator<Period> getPeriodsIterator() {
        return periods.iterator();
    }

    public int getNumPeriods() {
        return periods.size();
    }

    /**
     * 总时长（秒）
     */
    public int getLength() {
        // Sums the length field of every period, so an empty program gives 0.
        int length = 0;
        for (Period p : periods) {
            length += p.length;
        }
        return length;
    }
}
