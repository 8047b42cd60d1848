/*
 * Selects swatch brightness in RandomColorPicker: 1.0 for BRIGHT_COLOR, 0.92 otherwise.
 */
package com.daltalor.util;

public enum ColorMode
{
    BRIGHT_COLOR,
    DARK_COLOR
}
