/* Stand-in for the mobile client's data model (a color). */
package com.micros_retail.xm.cheetah.data;

/**
 * A color as the mobile client shows it.
 */
public class Color {
    private int _red;
    private int _green;
    private int _blue;
    private int _alpha;

    /** @return the red */
    public int getRed() {
        return _red;
    }

    /** @param argRed the red */
    public void setRed(int argRed) {
        _red = argRed;
    }

    /** @return the green */
    public int getGreen() {
        return _green;
    }

    /** @param argGreen the green */
    public void setGreen(int argGreen) {
        _green = argGreen;
    }

    /** @return the blue */
    public int getBlue() {
        return _blue;
    }

    /** @param argBlue the blue */
    public void setBlue(int argBlue) {
        _blue = argBlue;
    }

    /** @return the alpha */
    public int getAlpha() {
        return _alpha;
    }

    /** @param argAlpha the alpha */
    public void setAlpha(int argAlpha) {
        _alpha = argAlpha;
    }
}
