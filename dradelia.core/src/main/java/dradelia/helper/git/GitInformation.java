package dradelia.helper.git;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The build's git hash, read from git.properties written beside this class at build time.
 */
public class GitInformation {

	/**
	 * @return the abbreviated commit hash, or null when the build had none
	 */
	public String getAppHash() {
		try (InputStream in = GitInformation.class.getResourceAsStream("git.properties")) {
			if (in == null)
				return null;
			Properties properties = new Properties();
			properties.load(in);
			return properties.getProperty("git.commit.id.abbrev");
		} catch (IOException e) {
			return null;
		}
	}
}
