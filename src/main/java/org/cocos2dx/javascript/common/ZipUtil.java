/*
 * Extracts a zip archive into a directory one entry at a time and reports through the callback:
 * code "1" on success, or code "-1" with the exception message under info. Before anything is
 * created or written, each entry's canonical target is checked against the canonical target
 * directory. An escaping entry aborts extraction with an IOException and leaves earlier entries on
 * disk.
 */
package org.cocos2dx.javascript.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipUtil {
	private static String TAG = "ZipUtils";

	private static ZipUtil mInstance;

	public void unzipFile(String zipFileName, String putDirName, JavascriptCallback cb) throws JSONException {
        JSONObject description = new JSONObject();
		try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileName))) {
			ZipEntry zipEntry;
			String szName = "";
			// The canonical form resolves .. segments and symbolic links, so the containment test
			// compares real paths.
			String basePath = new File(putDirName + File.separator).getCanonicalPath();


			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// Directory entries end with a trailing separator
					szName = szName.substring(0, szName.length() - 1);
					File folder = new File(putDirName + File.separator + szName);
					if (!isInside(basePath, folder)) {
						throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
					}
					folder.mkdirs();
				} else {
					File file = new File(putDirName + File.separator + szName);
					if (!isInside(basePath, file)) {
						throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
					}
					if (!file.exists()) {
						File parentDirectory = file.getParentFile();
						parentDirectory.mkdirs();
						file.createNewFile();
					}
					try (FileOutputStream out = new FileOutputStream(file)) {
						int len;
						byte[] buffer = new byte[1024];
						// read returns -1 at the end of the current entry, not at the end of the
						// archive, so each file receives only its own bytes.
						while ((len = inZip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							out.flush();
						}
					}
				}
			}
			inZip.close();
            description.put("code","1");
            cb.call(description);
		} catch (Exception e) {
            // Any failure lands here, including a missing zip file. If put throws here, the
            // exception escapes as the declared JSONException.
            description.put("code","-1");
            description.put("info",e.getMessage());
            cb.call(description);
		}

	}

	private static boolean isInside(String basePath, File file) throws IOException {
		String path = file.getCanonicalPath();
		// The trailing separator keeps a sibling such as /data/outdir from counting as inside
		// /data/out.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}

	public static ZipUtil getInstance(){
		if (null == mInstance) {
			mInstance = new ZipUtil();
		}
		
		return mInstance;
	}

}
