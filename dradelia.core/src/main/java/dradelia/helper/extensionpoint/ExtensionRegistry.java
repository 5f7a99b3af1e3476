/*
 * Wraps one configuration element of an extension point and passes attribute lookups through to
 * it.
 */
package dradelia.helper.extensionpoint;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * One contribution to an extension point.
 */
public class ExtensionRegistry {

	private final IConfigurationElement element;

	public ExtensionRegistry(IConfigurationElement element) {
		this.element = element;
	}

	public String getAttribute(String name) {
		return element.getAttribute(name);
	}
}
