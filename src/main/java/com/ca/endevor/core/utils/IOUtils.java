/*
 * Copies the attachment of the DataHandler into memory, then reads it back as text one line at a
 * time, for messages shown by the plug-in.
 */
package com.ca.endevor.core.utils;

import com.ca.endevor.ui.UIPlugin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.activation.DataHandler;

/**
 * Stream helpers for the web service attachments.
 */
public final class IOUtils {

	private IOUtils() {
	}

	/**
	 * Reads the attachment content line by line into a string.
	 */
	public static String readAttachmentToString(DataHandler dh) {
		StringBuffer messageBuf = new StringBuffer();
		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			dh.writeTo(bos);
			ByteArrayInputStream bins = new ByteArrayInputStream(bos.toByteArray());
			// No charset is given, so the bytes are decoded with the platform default.
			BufferedReader reader = new BufferedReader(new InputStreamReader(bins));
			String line = null;
			while ((line = reader.readLine()) != null) {
				messageBuf.append(line);
				// readLine drops line ends, so every line gets "\n": "A\r\nB" becomes "A\nB\n".
				messageBuf.append("\n");
			}
			reader.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			String exceptionMessage = "E00005: Error while processing the Attachments";
			UIPlugin.logError(exceptionMessage, ioe);
		}
		// After an IOException, which is logged, the lines read before it are returned, possibly
		// none.
		return messageBuf.toString();
	}

}
