/*
 * Supplies a random UUID that persists in a file named INSTALLATION in the app's files directory.
 * The first call writes the file if it is absent, reads it back and caches the text in a static
 * field. Later calls return the cache without using the Context.
 */
package fr.evdevio.mesure.library.android.support.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
	private static String cachedInstallationId;

	public synchronized static String getInstallationId(Context context) {
		if (cachedInstallationId == null) {
			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!installation.exists())
					writeInstallationFile(installation);
				cachedInstallationId = readInstallationFile(installation);
			} catch (Exception e) {
				// Any I/O failure surfaces as an unchecked exception and leaves the cache null, so
				// the next call tries again.
				throw new RuntimeException(e);
			}
		}
		return cachedInstallationId;
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}
}
