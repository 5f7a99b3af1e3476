package dradelia.application.control.handler;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.nls.ILocaleChangeService;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class LocaleHandler {
	@Inject IApplicationService appService;

	/**
	 * The parameter is "dradelia.application.menu." followed by the language slug, as the language
	 * menu items are built. Changing the locale sends LOCALE_CHANGE to the parts.
	 */
	@Execute
	public void execute(@Named("dradelia.application.commandparameter.localeId") String localeId,
			ILocaleChangeService localeService, MWindow window, EModelService modelService) {
		String slug = localeId.replace("dradelia.application.menu.", "");
		appService.setCurrentLocale(slug);
		localeService.changeApplicationLocale(slug);
		// A tool bar keeps the size it was drawn with in its trim frame; packed, it takes its new
		// labels' width
		for (MToolBar bar : modelService.findElements(window, null, MToolBar.class, null))
			if (bar.getWidget() instanceof Composite)
				for (Control child : ((Composite) bar.getWidget()).getChildren())
					child.pack(true);
		((Shell) window.getWidget()).layout(true, true);
	}
}
