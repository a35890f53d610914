/*
 * Checks FileUtil's attachment size rule and its display title inside a Robolectric app context.
 * Real files of set lengths are made in the cache directory, and the global AppConstant.USER_TYPE
 * is switched to choose which limit applies. USER_TYPE is static and shared, so the value captured
 * when the test instance is built is put back after each test.
 */
package com.garronor.extramarks.ctp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUtilTest {

    private final String userType = AppConstant.USER_TYPE;

    @After
    public void restore() {
        // This runs even when an assertion fails, so a later test in the same JVM does not inherit
        // "Teacher" or "Student".
        AppConstant.USER_TYPE = userType;
    }

    @Test
    public void attachmentLimitFollowsTheUserType() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File big = sized(new File(dir, "video_t_1700000000000.mp4"), 6 * 1024 * 1024);
        File small = sized(new File(dir, "note.pdf"), 1024);
        // 6 MB fits a teacher's 10 MB but not a student's 5 MB; a missing file counts as empty.
        AppConstant.USER_TYPE = "Teacher";
        assertTrue(FileUtil.isSizeOfAttachmentBundleAllowed(Arrays.asList(big.getPath(), small.getPath(), "/no/such/file")));
        AppConstant.USER_TYPE = "Student";
        assertFalse(FileUtil.isSizeOfAttachmentBundleAllowed(Arrays.asList(big.getPath(), small.getPath())));
        assertTrue(FileUtil.isSizeOfAttachmentBundleAllowed(Arrays.asList(small.getPath())));
        // The user sees the name without the upload stamp.
        assertEquals("video.mp4", FileUtil.getDisplayableFileTitle(big.getPath()));
    }

    /**
     * Creates or truncates the file and sets its length without the test writing any bytes. It
     * returns the same File object it was given, so calls can be nested inline.
     */
    private static File sized(File file, long length) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(length);
        raf.close();
        return file;
    }
}
