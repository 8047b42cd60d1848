/*
 * Mutable hue, saturation and value for one palette entry, tied to its picker.
 */
package com.daltalor.util;

class Swatch
{
    final RandomColorPicker owner;
    public Swatch(RandomColorPicker p)
    {
        this.owner = p;

    }

    public float hue,saturation, value;
}
