package dradelia.helper.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Boolean flags by name; an unknown flag is off.
 */
public class Config {

	private final Map<String, Boolean> flags = new HashMap<>();

	public Config defaultEnabled(String[] keys) {
		for (String key : keys)
			flags.put(key, true);
		return this;
	}

	public boolean is(String key) {
		return flags.getOrDefault(key, false);
	}

	public void set(String key, boolean value) {
		flags.put(key, value);
	}
}
