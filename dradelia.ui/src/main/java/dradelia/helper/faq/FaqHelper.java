package dradelia.helper.faq;

import dradelia.application.handlers.PerspectiveSwitcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;

/**
 * Finds and shows the FAQ of an object: the markdown file faq/<simple class name>.md beside its
 * class.
 */
public class FaqHelper {

	@Inject
	IEclipseContext context;

	@Inject
	IEventBroker broker;

	private static URL getResource(Object owner) {
		return owner.getClass().getResource("/faq/" + owner.getClass().getSimpleName() + ".md");
	}

	/**
	 * @return the markdown text of the owner's FAQ, null when it has none
	 */
	public String getMarkdownFile(Object owner) {
		URL url = getResource(owner);
		if (url == null)
			return null;
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Opens the documentation perspective on the owner's FAQ file.
	 */
	public void showFAQ(Object owner) {
		ContextInjectionFactory.make(PerspectiveSwitcher.class, context)
				.changePerspective("dradelia.application.perspective.documentation");
		try {
			broker.send("TOPIC_SELECTION/DOCUMENTATION", FileLocator.toFileURL(getResource(owner)).getPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
