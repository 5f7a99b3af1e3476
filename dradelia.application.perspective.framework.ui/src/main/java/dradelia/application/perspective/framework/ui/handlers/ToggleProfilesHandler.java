/*
 * Switches the profile assignment service between central and limiting sorting profiles. The
 * command parameter profile_type holds an enum constant's string form. execute sets the matching
 * type, puts that string into the selection service and posts a sorting-profile event, which
 * ProfilesClassesPart redraws on. canExecute disables the command for the type already active, so
 * only the other choice is offered.
 */
package dradelia.application.perspective.framework.ui.handlers;

import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;

public class ToggleProfilesHandler {

	@Inject
	IProfileAssignmentService profileService;
	
	@Inject
	ESelectionService selectionService;

	@Inject
	IEventBroker broker;
	
	@Execute
	public void execute(IEclipseContext context, @Named("profile_type") String type)
	{
		if(type.equals(SortingProfile.SortingProfileType.Central.toString()))
		{
			profileService.setType(SortingProfile.SortingProfileType.Central);
		}
		// A string that matches neither constant leaves the type unchanged, but the selection is
		// still set and the event still posted.
		if(type.equals(SortingProfile.SortingProfileType.Limiting.toString()))
		{
			profileService.setType(SortingProfile.SortingProfileType.Limiting);
		}
		selectionService.setSelection(type);
		// The payload is null, so the subscriber falls back to the first expert and criterion.
		broker.post("TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGPROFILE/MODIFIED", null);
	}

	@CanExecute
	public boolean canExecute(@Named("profile_type") String type)
	{
		if(profileService.getType().toString().equals(type))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
