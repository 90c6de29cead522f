/*
 * Reads, appends to and deletes files in the app's private storage, reached through the context
 * that AppUtil supplies, with text in the platform default charset. One lazily created shared
 * instance serves all calls. Each method treats a null or empty name as a no-op, and reading one
 * returns "". I/O errors are printed, not thrown.
 */
package org.cocos2dx.javascript.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.cocos2dx.javascript.common.AppUtil;

public class FileUtil {
    static FileUtil m_plugin;

    public static FileUtil getInstance() {
        if (m_plugin == null) {
            m_plugin = new FileUtil();
        }
        return m_plugin;
    }

    /**
     * MODE_APPEND adds content to the end of the file, creating the file if absent. An empty
     * fileName does nothing.
     */
    public void appendFile(String fileName, String content) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        BufferedWriter bw = null;
        try {
            FileOutputStream outputStream = AppUtil.getInstance().getContext().openFileOutput(fileName,
                    Context.MODE_APPEND);
            bw = new BufferedWriter(new OutputStreamWriter(outputStream));
            bw.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the buffered text; without it the content could stay unwritten and
            // the stream left open.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void createDirectory() {
    }

    public String readFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        BufferedReader bf = null;
        StringBuilder content = new StringBuilder();
        try {
            // A missing file raises FileNotFoundException, which is caught below, so the result is
            // "".
            FileInputStream inStream = AppUtil.getInstance().getContext().openFileInput(fileName);
            bf = new BufferedReader(new InputStreamReader(inStream));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so a file holding "a\nb" reads back as "ab".
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If an error occurs mid-read, the lines read before it are still returned.
        return content.toString();
    }

    // 删除
    public void removeFile(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The boolean from deleteFile is ignored, so a missing file is skipped without notice.
        AppUtil.getInstance().getContext().deleteFile(fileName);
    }
}
