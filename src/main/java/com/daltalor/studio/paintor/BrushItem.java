/*
 * Plain holder pairing a brush icon resource with its brush id and the adapter that owns it.
 */
package com.daltalor.studio.paintor;

public class BrushItem {
  BrushItem(BrushIconAdapter adapter, int iconRes, int brushId) {
    this.owner = adapter;
    this.iconRes = iconRes;
    this.brushId = brushId;
  }

  public int brushId;
  public int iconRes;
  final BrushIconAdapter owner;
}
