/*
 * Serves colours from a palette of 30 fully saturated HSV swatches whose brightness follows the
 * ColorMode given at construction. nextColor steps through the palette in order, while randomColor
 * takes a random swatch from each group of five in turn. Both methods move the shared index, and
 * toColor converts a swatch through the reused hsv array.
 */
package com.daltalor.util;

import android.graphics.Color;

import java.util.Random;

public class RandomColorPicker {
    private String logTag = "RandomColorPicker";
    float hsv[] = new float[3];
    int groupCount = 6;
    private int perGroup = 5;
    /**
     * This is computed once from the two fields above; changing them later does not resize the
     * palette.
     */
    int swatchCount = groupCount * perGroup;
    private Swatch[] swatches;
    Random random;
    int index;
    private ColorMode mode;
    private int step;


    public RandomColorPicker(int c, ColorMode mode)
    {
        this.mode = mode;
       
        random = new Random();
        // Seeding from the clock gives each picker its own sequence, unless two are built in the
        // same millisecond.
        random.setSeed(System.currentTimeMillis());
        index = 0;
        step = 0;
        
        buildSwatches();

    }

    private void log(String tag, String msg)
    {
        
    }
    public int toColor(Swatch s)
    {
        hsv[0] = s.hue;
        hsv[1] = s.saturation;
        hsv[2] = s.value;

        return Color.HSVToColor(hsv);
    }

    // Hues 0-60, 60-300 and 300-360, spread over one, four and one groups of swatches
    public void buildSwatches()
    {
        int _index = 0;
        
        Swatch[] swatches = new Swatch[swatchCount];
        for (int i = 0; i < perGroup * 1; i++, _index++)
        {
            Swatch s = new Swatch(this);
            s.saturation = 1.f;
            s.value = mode == ColorMode.BRIGHT_COLOR ? 1.f : 0.92f;
            // All three bands step by 12 degrees (0 to 48, 60 to 288, 300 to 348), so the 30 hues
            // are evenly spaced.
            s.hue = (i * 60.f / (perGroup * 1.f));
            swatches[_index] = s;
        }
        for (int i = perGroup * 1, q = 0; i < perGroup * 5; i++, _index++, q++)
        {
            Swatch s = new Swatch(this);
            s.saturation = 1.f;
            s.value = mode == ColorMode.BRIGHT_COLOR ? 1.f : 0.92f;
            s.hue = 60 + q * 240.f / (perGroup * 4.f);
            swatches[_index] = s;
        }
        for (int i = perGroup * 5, k = 0; i < perGroup * 6; i++, _index++, k++)
        {
            Swatch s = new Swatch(this);
            s.saturation = 1.f;
            s.value = mode == ColorMode.BRIGHT_COLOR ? 1.f : 0.92f;
            s.hue = 300 + k * 60.f / (perGroup * 1.f);
            swatches[_index] = s;
        }
        this.swatches = swatches;
    }

    public int nextColor()
    {
        // The index advances before the read, so a new picker's first call gives swatch 1, hue 12;
        // after swatch 29 it wraps to 0.
        index++;
        if (index >= swatchCount) index = 0;
        return toColor(swatches[index]);
    }
    public int randomColor()
    {
        // step runs from 0 to 6, so a cycle is seven calls. At step 6 the index of 30 to 34 is
        // clamped to 29, giving hue 348.
        index = step * (perGroup) + random.nextInt(perGroup);
        index = Math.min(swatchCount - 1, index);
        
        log(logTag, "index " + index);
        step++;
        if (step > groupCount) step = 0;
        return toColor(swatches[index]);
    }

    public ColorMode getMode()
    {
        return mode;
    }

}
