/*
 * Robolectric tests for helpers shared by the bridges: FileBridge's append, read and remove,
 * ZipUtil unzipping into a temporary folder, DeviceUtil's device details, and each form of
 * JavaScriptUtil callback. Callbacks are read back from the lines the engine bridge logs.
 * TemporaryFolder gives each test fresh files and deletes them afterwards.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.javascript.common.JavaScriptUtil;
import org.cocos2dx.javascript.common.ZipUtil;
import org.cocos2dx.javascript.device.DeviceUtil;
import org.cocos2dx.javascript.file.FileBridge;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void filesAppendReadAndRemoveDroppingLineBreaks() {
        // Line breaks in appended text are dropped, so "a\nb" followed by "c\n" reads back as abc.
        FileBridge.appendFile("save.txt", "a\nb");
        FileBridge.appendFile("save.txt", "c\n");
        assertEquals("abc", FileBridge.readFile("save.txt"));
        // A removed file reads back as an empty string, not an error, and an empty file name is
        // accepted and reads back empty.
        FileBridge.removeFile("save.txt");
        assertEquals("", FileBridge.readFile("save.txt"));
        FileBridge.appendFile("", "x");
        assertEquals("", FileBridge.readFile(""));
    }

    /**
     * Writes a zip with one entry per name: names ending in a slash become folders, and the others
     * hold their own name as bytes. It unzips into out under the temporary root. The callback must
     * run before unzipFile returns, because result[0] is read right after; otherwise the method
     * returns null.
     */
    private JSONObject unzip(String... entries) throws Exception {
        File zip = m_folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.endsWith("/") ? new byte[0] : entry.getBytes());
            }
        }
        JSONObject[] result = new JSONObject[1];
        ZipUtil.getInstance().unzipFile(zip.getPath(), m_folder.getRoot() + "/out", data -> result[0] = data);
        return result[0];
    }

    @Test
    public void unzipExtractsFoldersAndFilesAndRefusesEntriesOutsideTarget() throws Exception {
        // Success answers code as the string "1". res/a.txt holds its own name, which is 9 bytes.
        assertEquals("{\"code\":\"1\"}", unzip("res/", "res/a.txt", "b.txt").toString());
        assertTrue(new File(m_folder.getRoot(), "out/res").isDirectory());
        assertEquals(9, new File(m_folder.getRoot(), "out/res/a.txt").length());
        // An entry starting with ../ would land outside the target, so the unzip answers code -1
        // and names the entry in info.
        JSONObject refused = unzip("../x");
        assertEquals("-1", refused.getString("code"));
        assertTrue(refused.getString("info").contains("../x"));
    }

    @Test
    public void deviceAnswersFromTheDevice() throws Exception {
        DeviceUtil device = DeviceUtil.getInstance();
        // The device id is 40 hex characters and is the same on each call.
        assertTrue(device.getDeviceId().matches("[0-9a-f]{40}"));
        assertEquals(device.getDeviceId(), device.getDeviceId());
        // getAndroidId reads ANDROID_ID from the secure settings, so writing it here fixes the
        // value it returns.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", device.getAndroidId());
        JSONObject info = new JSONObject(device.getDeviceInfo());
        assertEquals(35, info.getInt("sdk"));
        assertTrue(info.has("manufacturer") && info.has("model") && info.has("osVersion"));
        // These calls are only checked not to throw. showDeviceInfo logs Build fields under
        // DeviceUtil, starting with BOARD.
        device.getIpAddress();
        device.getSimOperator();
        device.showDeviceInfo();
        assertTrue(Script.log("DeviceUtil").get(0).startsWith("Build.BOARD:"));
    }

    @Test
    public void everyCallbackFormReachesTheEngineAsOneLine() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        JavaScriptUtil.callJavascript(1, 1, "m");
        // A null data string is left out, giving the same JSON as the call without data.
        JavaScriptUtil.callJavascript(2, 1, "m", (String) null);
        JavaScriptUtil.callJavascript(3, 1, "m", "d");
        JavaScriptUtil.callJavascript(4, 1, "m", new JSONObject().put("k", 2));
        JavaScriptUtil.callJavascriptWithCode(5, -1, "e");
        JavaScriptUtil.callJavascriptWithJson(6, new JSONObject().put("k", 3));
        List<String> lines = Script.log("Cocos2dxJavascriptJavaBridge");
        // Six lines were just logged, so size minus 6 is the first call's full line: the JSON is
        // wrapped in a guarded call to NativeCall.GlobalJavascriptCallback with the callback id.
        assertEquals("if(NativeCall && NativeCall.GlobalJavascriptCallback) {NativeCall.GlobalJavascriptCallback(1,"
                + "{\"code\":1,\"msg\":\"m\"})}", lines.get(lines.size() - 6));
        assertEquals("{\"code\":1,\"msg\":\"m\"}", Script.answer(2).toString());
        assertEquals("d", Script.answer(3).getString("data"));
        assertEquals(2, Script.answer(4).getJSONObject("data").getInt("k"));
        assertEquals("{\"code\":-1,\"msg\":\"e\"}", Script.answer(5).toString());
        // callJavascriptWithJson passes the object as it is, with no code or msg added.
        assertEquals("{\"k\":3}", Script.answer(6).toString());
    }
}
