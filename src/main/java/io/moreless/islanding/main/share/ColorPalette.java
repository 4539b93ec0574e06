/*
 * Supplies two-colour background pairs, picked either at random or by the count that
 * DateUtils.sleepCycleCount returns.
 */
package io.moreless.islanding.main.share;

import android.graphics.Color;

public final class ColorPalette {
  /**
   * There are sixteen rows of two colours each. Both pickers return a row from this table, so a
   * change here shows up in both.
   */
  public static final int[][] palettes = new int[][] {
      { Color.parseColor("#7F9DA8B8"), Color.parseColor("#7F4B6684") },
      { Color.parseColor("#7FB5B9C0"), Color.parseColor("#7F797CA4") },
      { Color.parseColor("#7FB5C0C0"), Color.parseColor("#7F797CA4") },
      { Color.parseColor("#7FDED6BE"), Color.parseColor("#7F90A3B8") },
      { Color.parseColor("#7FEAEACF"), Color.parseColor("#7FCBE3CD") },
      { Color.parseColor("#7FDBE9D7"), Color.parseColor("#7FC0D3C3") },
      { Color.parseColor("#7FD8E7DD"), Color.parseColor("#7FB4DCC3") },
      { Color.parseColor("#7FDCEBE7"), Color.parseColor("#7FAFDFD3") },
      { Color.parseColor("#7FD6E8EC"), Color.parseColor("#7FA2DADE") },
      { Color.parseColor("#7FDBE3F2"), Color.parseColor("#7FA9E2E6") },
      { Color.parseColor("#7FD9E3F1"), Color.parseColor("#7FABD2EA") },
      { Color.parseColor("#7FD6ECF1"), Color.parseColor("#7FFAE9D3") },
      { Color.parseColor("#7FB6AEBF"), Color.parseColor("#7F868B91") },
      { Color.parseColor("#7FBAB5BF"), Color.parseColor("#7F8B8E91") },
      { Color.parseColor("#7FC2C1C4"), Color.parseColor("#7FB3BFC4") },
      { Color.parseColor("#7FAFB0BB"), Color.parseColor("#7FAAB6BB") }
  };

  public static int[] randomPalette() {
    // Math.random() stays below 1, so the index runs from 0 to length - 1 and never overflows the
    // table.
    int i = (int) (Math.random() * palettes.length);
    return palettes[i];
  }

  public static int[] paletteForIndex() {
    int index = DateUtils.sleepCycleCount();
    // A count outside 0 to 15 falls back to a separate pair that is built fresh on each call.
    if (index >= 0 && index < palettes.length) {
      return palettes[index];
    } else {
      return new int[] {
          Color.parseColor("#CCCBEBE4"), Color.parseColor("#CCB6CDE9")
      };
    }
  }
}
