/*
 * Picks a fortune line from one of three string arrays by relaxation score: above 65 is calm, 41
 * to 65 is neutral, anything else is tense. The date key's hash chooses the index, so the same
 * date and band always give the same line.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import android.content.Context;

import com.zenviria.hzsound.R;

/** 梦境签语：按放松分档，同一天同一档给出同一句 */
public final class DreamFortune {

    private DreamFortune() {
    }

    public static String fortuneOf(Context context, int score, String dateKey) {
        int arrayRes = score > 65 ? R.array.dreamvoice_fortune_calm
                : score > 40 ? R.array.dreamvoice_fortune_neutral
                : R.array.dreamvoice_fortune_tense;
        String[] list = context.getResources().getStringArray(arrayRes);
        // Math.abs after the modulo keeps the index in range even when hashCode is negative.
        int idx = Math.abs((dateKey == null ? 0 : dateKey.hashCode()) % list.length);
        return list[idx];
    }
}
