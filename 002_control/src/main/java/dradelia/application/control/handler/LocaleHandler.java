package dradelia.application.control.handler;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.nls.ILocaleChangeService;

public class LocaleHandler {
	@Inject IApplicationService appService;

	/**
	 * The parameter is "dradelia.application.menu." followed by the language slug, as the language
	 * menu items are built. Changing the locale sends LOCALE_CHANGE to the parts.
	 */
	@Execute
	public void execute(@Named("dradelia.application.commandparameter.localeId") String localeId,
			ILocaleChangeService localeService) {
		String slug = localeId.replace("dradelia.application.menu.", "");
		appService.setCurrentLocale(slug);
		localeService.changeApplicationLocale(slug);
	}
}
