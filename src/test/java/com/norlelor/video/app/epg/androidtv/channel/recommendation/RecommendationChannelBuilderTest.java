/*
 * Exercises RecommendationChannelBuilder against the in-memory TvProvider. After the builder loads
 * a channel's known program ids, adding a new program inserts it. Adding a known program compares
 * it with the cached values and updates the provider only on a difference. The provider's update
 * counter and stored title show which case happened.
 */
package com.norlelor.video.app.epg.androidtv.channel.recommendation;

import static org.junit.Assert.assertEquals;

import android.media.tv.TvContract;
import android.support.media.tv.PreviewProgram;
import android.support.media.tv.TvContractCompat;

import com.norlelor.video.app.epg.androidtv.TvProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel's programs: a new id is inserted, a known one updated only when its values changed. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationChannelBuilderTest {

    /**
     * Channel 1 and the clip type are fixed; only the id and title vary between calls.
     */
    private static PreviewProgram.Builder program(long id, String title) {
        return new PreviewProgram.Builder().setChannelId(1).setId(id).setTitle(title)
                .setType(TvContractCompat.PreviewProgramColumns.TYPE_CLIP);
    }

    @Test
    public void knownProgramIsUpdatedOnlyWhenChanged() {
        TvProvider tv = Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        RecommendationChannelBuilder builder = new RecommendationChannelBuilder()
                .withContext(RuntimeEnvironment.getApplication()).setChannelId(1);
        // Channel 1 has no programs yet, so the add below inserts.
        builder.loadProgramIds(1);
        builder.addProgram(7, program(7, "River Town"), 1);
        assertEquals(1, tv.programs.size());

        // The next update finds the program and compares it with the values cached on insert.
        builder.loadProgramIds(1);
        builder.addProgram(7, program(7, "River Town"), 1);
        // The title is the same as inserted, so no update reaches the provider.
        assertEquals(0, tv.updates);
        builder.addProgram(7, program(7, "River Town (new)"), 1);
        assertEquals(1, tv.updates);
        // The update changes the existing row instead of adding a second one.
        assertEquals(1, tv.programs.size());
        assertEquals("River Town (new)", tv.programs.get(7L).getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
    }
}
