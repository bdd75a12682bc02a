/* Stand-in for the vendor theme: colours come from the app's resources; the palette has fixed plain values. */
package com.calverex.smart.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ThingTheme {
    public static final ThingTheme INSTANCE = new ThingTheme();
    /** Background colour of cards and list sections. */
    public static int b1 = 0xFFFFFFFF;
    private static final Palette PALETTE = new Palette();

    private ThingTheme() {
    }

    public static Palette B1() {
        return PALETTE;
    }

    public int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Neutral colours of the theme. */
    public static final class Palette {
        /** The mask behind dialogs: half-transparent black. */
        public int getN8() {
            return 0x80000000;
        }
    }
}
