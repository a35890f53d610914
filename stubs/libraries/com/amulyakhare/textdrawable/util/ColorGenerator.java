/*
 * A small stand-in for the textdrawable library's ColorGenerator (com.amulyakhare.textdrawable.util),
 * written for this app: it covers only what the app calls. MATERIAL picks one of a fixed set of material
 * colours from a key's hash, so the same key always gets the same colour.
 */
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4fc3f7,
            0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65, 0xffd4e157, 0xffffd54f,
            0xffffb74d, 0xffa1887f, 0xff90a4ae});

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return colors[(key.hashCode() & Integer.MAX_VALUE) % colors.length];
    }
}
