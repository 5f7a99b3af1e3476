package dradelia.application.debug.handler;

import dradelia.application.model.IApplicationService;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;

public class OpenSaveFileDebugHandler {

	@Inject
	IApplicationService appService;

	@Execute
	public void execute() {
		String fileName = appService.getSavePath();
		File f = new File(fileName);
		try {
			// Opens the file with the system's default application; an IOException, or a file
			// that was never written, is only printed.
			Desktop.getDesktop().open(f);
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

}
