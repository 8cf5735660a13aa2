/*
 * Compares the int ids of three hand-written R classes with aapt's R.txt, which must already exist
 * at target/aapt/R.txt when the test runs. R.txt is indexed both by "type/name" and by id. Each
 * field of each nested R class except styleable must either match the id that R.txt gives its name
 * or, if the name is absent, use an id no compiled resource has.
 */
package com.norlelor.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * javac inlines the hand-written R ids, so the compiled resources (aapt's R.txt) must carry exactly
 * those ids, and an id whose resource is not written yet must not point at another resource.
 */
public class HandWrittenRIdsTest {

    @Test
    public void handWrittenIdsMatchCompiledResources() throws Exception {
        Map<String, Integer> byName = new HashMap<>();
        Map<Integer, String> byId = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("target/aapt/R.txt"))) {
            // Each line reads "int|int[] type name value". The limit of 4 keeps the value whole,
            // and only int entries of non-styleable types are indexed.
            String[] p = line.split(" ", 4);
            if (p[0].equals("int") && !p[1].equals("styleable")) {
                // Integer.decode reads the 0x-prefixed hex ids that R.txt writes.
                int id = Integer.decode(p[3]);
                byName.put(p[1] + "/" + p[2], id);
                byId.put(id, p[1] + "/" + p[2]);
            }
        }
        for (Class<?> r : new Class<?>[] {com.norlelor.video.R.class, com.norlelor.video.app.player.R.class,
                com.norlelor.video.app.stub.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // styleable entries are skipped on both sides, as they were not indexed from
                // R.txt.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field f : type.getDeclaredFields()) {
                    String key = type.getSimpleName() + "/" + f.getName();
                    // The fields are static, hence the null receiver; a non-int field would throw
                    // here.
                    int id = f.getInt(null);
                    if (byName.containsKey(key)) {
                        assertEquals(key, id, (int) byName.get(key));
                    } else {
                        // An id without a compiled resource of that name must not collide with
                        // another resource's id; the message names the resource it would hit.
                        assertTrue(key + " points at " + byId.get(id), !byId.containsKey(id));
                    }
                }
            }
        }
    }
}
