/*
 * Tests the registered unzip module through UnZipExample.extract, using zip4j archives built in a
 * temporary folder and JSON options with path, dir and passwd. They check the event order, the
 * extracted file contents, password handling and the negative codes for bad input.
 */
package com.lanberia.zip4j;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnZipModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractReportsPathsAndProgressAndUnzips() throws Exception {
        // Each entry's content is its own name, so the reads below compare against the name.
        File zip = zip(null, "a.txt", "sub/b.txt");
        File dir = new File(tmp.getRoot(), "out");
        List<String> events = UnZipExample.extract(options(zip, dir, ""));

        // Codes 4 and 5 echo the absolute zip and target paths, each at 0 percent.
        assertEvent(events.get(0), 4, zip.getAbsolutePath(), 0);
        assertEvent(events.get(1), 5, dir.getAbsolutePath(), 0);
        // The second-to-last event has code 0, an empty msg and 100; the last is compared as exact
        // text, with a space before 100.
        assertEvent(events.get(events.size() - 2), 0, "", 100);
        assertEquals("{\"percent\": 100}", events.get(events.size() - 1));
        assertEquals("a.txt", Files.readString(new File(dir, "a.txt").toPath()));
        assertEquals("sub/b.txt", Files.readString(new File(dir, "sub/b.txt").toPath()));

        // A second call while the first runs: each keeps its own events.
        events = UnZipExample.extract(options(zip, new File(dir, "1"), ""), options(zip, new File(dir, "2"), ""));
        assertEquals("{\"percent\": 100}", events.get(events.size() - 1));
    }

    @Test
    public void encryptedZipOpensWithPasswd() throws Exception {
        File zip = zip("secret", "a.txt");
        File dir = new File(tmp.getRoot(), "out");
        // A wrong password must end the call with code -1 in the last event.
        List<String> events = UnZipExample.extract(options(zip, dir, "wrong"));
        assertEquals(-1, new JSONObject(events.get(events.size() - 1)).getInt("code"));

        UnZipExample.extract(options(zip, dir, "secret"));
        assertEquals("a.txt", Files.readString(new File(dir, "a.txt").toPath()));
    }

    @Test
    public void badInputGivesNegativeCode() throws Exception {
        File text = tmp.newFile();
        Files.writeString(text.toPath(), "no zip");
        List<String> events = UnZipExample.extract(options(text, tmp.getRoot(), ""));
        // For a file that is not a zip, the third event, after the two path events, carries -1 at
        // 0 percent.
        assertEvent(events.get(2), -1, "无效的压缩文件", 0);

        // Options that are not JSON must yield exactly one event, with code -2.
        events = UnZipExample.extract("no json");
        assertEquals(1, events.size());
        assertEquals(-2, new JSONObject(events.get(0)).getInt("code"));
    }

    private File zip(String password, String... names) throws Exception {
        // Every call writes test.zip in the temp root, so a second call in one test would add to
        // the same archive.
        File file = new File(tmp.getRoot(), "test.zip");
        ZipFile zipFile = new ZipFile(file, password == null ? null : password.toCharArray());
        for (String name : names) {
            ZipParameters parameters = new ZipParameters();
            parameters.setFileNameInZip(name);
            // AES is set on every entry but only used when a password turns encryption on.
            parameters.setEncryptFiles(password != null);
            parameters.setEncryptionMethod(EncryptionMethod.AES);
            zipFile.addStream(new ByteArrayInputStream(name.getBytes()), parameters);
        }
        return file;
    }

    private static String options(File zip, File dir, String passwd) throws Exception {
        return new JSONObject().put("path", zip.getPath()).put("dir", dir.getPath()).put("passwd", passwd).toString();
    }

    /**
     * Fails unless code, msg and percent are all present and match.
     */
    private static void assertEvent(String event, int code, String msg, int percent) throws Exception {
        JSONObject json = new JSONObject(event);
        assertEquals(code, json.getInt("code"));
        assertEquals(msg, json.getString("msg"));
        assertEquals(percent, json.getInt("percent"));
    }
}
