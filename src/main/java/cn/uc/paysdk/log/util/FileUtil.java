/*
 * Small file helpers for the log writers: appending UTF-8 text and naming a file for upload.
 */
package cn.uc.paysdk.log.util;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
	/**
	 * Adds text to the end of the file, making its folder when it is missing.
	 */
	public static void append(String fileName, String text) {
		File file = new File(fileName);
		file.getParentFile().mkdirs();
		// true opens the file in append mode, so earlier lines stay and a missing file is created.
		try (OutputStream out = new FileOutputStream(file, true)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new name in the same folder for a file handed to the uploader.
	 */
	public static String getUploadFileName(String fileName) {
		// For "pay.log" at time 123 the result is "pay.log.123.upload".
		return fileName + "." + System.currentTimeMillis() + ".upload";
	}
}
