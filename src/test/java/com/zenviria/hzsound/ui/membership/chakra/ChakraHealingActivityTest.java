package com.zenviria.hzsound.ui.membership.chakra;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChakraHealingActivityTest {

    @Test
    public void presetSequencePlaysAndIsKeptAsFavoriteAndRecent() {
        ChakraHealingActivity a = LabTestSupport.open(ChakraHealingActivity.class).get();
        a.findViewById(R.id.presetRoot).performClick();
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals(a.getString(R.string.chakra_status_playing),
                ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(a.getString(R.string.chakra_name_freq, a.getString(R.string.chakra_root), 396),
                ((TextView) a.findViewById(R.id.tvChakraName)).getText().toString());
        a.findViewById(R.id.btnFavorite).performClick();
        a.findViewById(R.id.btnStop).performClick();

        ChakraPreferences prefs = new ChakraPreferences(a);
        assertEquals(Arrays.asList("root,sacral"), prefs.getFavorites());
        assertEquals(Arrays.asList("root,sacral"), prefs.getRecent());
    }
}
