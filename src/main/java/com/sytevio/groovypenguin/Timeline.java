/*
 * Plays a sequence of images by elapsed time. add appends an image with its cumulative end time;
 * advance adds time, wraps around the total and moves index forward; current returns the image at
 * index. Every public method is synchronized, so index and elapsed change together.
 */
package com.sytevio.groovypenguin;

import java.util.ArrayList;

import game.engine.framework.Image;

public class Timeline {
    private ArrayList<Entry> entries;
    private int index;
    private long elapsed;
    private long totalDuration;

    private class Entry {
        Image item;

        long end;

        public Entry(Image i, long e) {
            item = i;
            end = e;
        }
    }

    public Timeline() {
        entries = new ArrayList<>();
        totalDuration = 0;
        synchronized (this) {
            elapsed = 0;
            index = 0;
        }
    }

    private Entry entryAt(int i) {
        return entries.get(i);
    }

    public synchronized void add(Image i, long duration) {
        totalDuration += duration;
        entries.add(new Entry(i, totalDuration));
    }

    public synchronized Image current() {
        if (entries.size() == 0)
            return null;

        Entry e = entryAt(index);
        return e.item;
    }

    public synchronized void reset() {
        elapsed = 0;
        index = 0;
    }

    /**
     * Durations 100 and 200 give ends 100 and 300. advance(350) wraps to 50 and index 0;
     * advance(80) then reaches 130 > 100, so index becomes 1. After the wrap, elapsed stays below
     * the last end, so the loop stays in range.
     */
    public synchronized void advance(long time) {
        if (entries.size() <= 1)
            return;

        elapsed += time;
        if (elapsed >= totalDuration) {
            elapsed = elapsed % totalDuration;
            index = 0;
        }

        while (elapsed > entryAt(index).end)
            index++;
    }
}
