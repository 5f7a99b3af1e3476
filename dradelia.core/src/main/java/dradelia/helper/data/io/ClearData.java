/*
 * Clears valuations and profile assignments first, then domains, then problem elements, through
 * the four injected services; execute needs all four to be injected.
 */
package dradelia.helper.data.io;

import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import javax.inject.Inject;

/**
 * Empties every data service, leaving an empty problem.
 */
public class ClearData {

	@Inject
	IProblemElementService problemService;
	@Inject
	IDomainService domainService;
	@Inject
	IValuationService valuationService;
	@Inject
	IProfileAssignmentService profileService;

	public void execute() {
		valuationService.clear();
		profileService.clear();
		domainService.clear();
		problemService.clear();
	}
}
