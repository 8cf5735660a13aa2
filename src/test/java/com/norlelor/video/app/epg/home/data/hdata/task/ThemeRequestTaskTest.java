/*
 * Starts the server, checks that the skin URL needs a download, runs ThemeRequestTask, and expects
 * theme.json to be unpacked into a folder named by the MD5 of the URL, with the zip deleted. It
 * then back-dates theme.json and runs the task again, expecting the file to stay untouched.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.server.ContentServer;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.theme.ResourceFetcher;
import com.norlelor.video.lib.share.uikit2.theme.ThemeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The marketing skin is downloaded and unpacked into its theme folder once, then kept. */
@RunWith(RobolectricTestRunner.class)
public class ThemeRequestTaskTest {

    @Test
    public void marketingSkinIsUnpackedOnce() throws Exception {
        ContentServer.start(18090);
        String url = "http://127.0.0.1:18090/theme/marketing_skin.zip";
        // This precondition proves the later false result comes from the task's run.
        assertTrue(ResourceFetcher.getInstance().isNeedDownload(url));

        new ThemeRequestTask().invoke();
        // The theme folder is THEME_DIR plus the MD5 of the download URL, so each URL has its own
        // folder.
        File json = new File(ThemeConstants.THEME_DIR + File.separator + StringUtils.md5(url), "theme.json");
        assertTrue(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8).contains("marketing_skin"));
        assertFalse("the zip is removed after unpacking", new File(ThemeConstants.ZIP_FILE_PATH).exists());
        assertFalse(ResourceFetcher.getInstance().isNeedDownload(url));

        long unpacked = json.lastModified();
        // Moving the time back 60 s makes any re-unpack show up as a changed timestamp.
        json.setLastModified(unpacked - 60000);
        new ThemeRequestTask().invoke();
        // Exact equality with the back-dated value means nothing rewrote the file.
        assertTrue("the theme in use is not fetched again", json.lastModified() == unpacked - 60000);
    }
}
