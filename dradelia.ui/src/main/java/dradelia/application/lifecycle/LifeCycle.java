/*
 * Registers the services at the workbench's process-additions step. Each is made by injection from
 * the same context and then set under its interface, so a service made later can receive those set
 * before it.
 */
package dradelia.application.lifecycle;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.service.ApplicationServiceProvider;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.ahpsort.profileassignment.service.ProfileAssignmentService;
import dradelia.model.domain.service.DomainService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.domain.ui.service.DomainUIService;
import dradelia.model.domain.ui.service.IDomainUIService;
import dradelia.model.method.phase.IPhaseMethodService;
import dradelia.model.method.phase.PhaseMethodService;
import dradelia.model.method.service.IMethodService;
import dradelia.model.method.service.MethodService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementService;
import dradelia.model.valuation.service.IValuationService;
import dradelia.model.valuation.service.ValuationService;
import dradelia.valuation.ui.service.IValuationUIService;
import dradelia.valuation.ui.service.ValuationUIService;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessAdditions;

/**
 * Makes every service and puts it into the application context. The application service comes
 * last: its init reads the model and the other services.
 */
public class LifeCycle {

	@ProcessAdditions
	void processAdditions(IEclipseContext ctx) {
		// Order matters at make time: MethodService's post-construct builds methods that inject
		// the element, domain and valuation services, and SortingMethod also the profile service.
		// So these four come before it.
		ctx.set(IProblemElementService.class, ContextInjectionFactory.make(ProblemElementService.class, ctx));
		ctx.set(IDomainService.class, ContextInjectionFactory.make(DomainService.class, ctx));
		ctx.set(IValuationService.class, ContextInjectionFactory.make(ValuationService.class, ctx));
		ctx.set(IProfileAssignmentService.class, ContextInjectionFactory.make(ProfileAssignmentService.class, ctx));
		// No application service exists yet, so each method gets it only if the context injects it
		// later. Until then every method's type condition is false.
		ctx.set(IMethodService.class, ContextInjectionFactory.make(MethodService.class, ctx));
		ctx.set(IPhaseMethodService.class, ContextInjectionFactory.make(PhaseMethodService.class, ctx));
		ctx.set(IDomainUIService.class, ContextInjectionFactory.make(DomainUIService.class, ctx));
		ctx.set(IValuationUIService.class, ContextInjectionFactory.make(ValuationUIService.class, ctx));
		// Set last, once every service it may read from the context is in place.
		ctx.set(IApplicationService.class, ContextInjectionFactory.make(ApplicationServiceProvider.class, ctx));
	}
}
