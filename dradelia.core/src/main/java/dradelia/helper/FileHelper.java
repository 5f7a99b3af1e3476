/*
 * Reads the whole file at the path as UTF-8 text.
 */
package dradelia.helper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileHelper {

	public static String readFile(String path) throws IOException {
		return Files.readString(Path.of(path));
	}
}
