package dradelia.helper.extensionpoint;

import java.util.Arrays;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * The contributions to one extension point.
 */
public class BaseRegistry {

	private final String extensionPointId;

	public BaseRegistry(String extensionPointId) {
		this.extensionPointId = extensionPointId;
	}

	/**
	 * @return one entry per contributed element; none without a running platform
	 */
	public ExtensionRegistry[] getAllRegistries() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry == null)
			return new ExtensionRegistry[0];
		return Arrays.stream(registry.getConfigurationElementsFor(extensionPointId)).map(ExtensionRegistry::new)
				.toArray(ExtensionRegistry[]::new);
	}
}
