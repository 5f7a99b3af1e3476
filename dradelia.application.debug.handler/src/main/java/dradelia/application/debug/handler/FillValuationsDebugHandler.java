/*
 * Fills every criterion–expert–alternative combination that lacks an evaluated valuation with one
 * picked at random from the valuations already evaluated, then announces the change over the event
 * broker. execute runs fill before sendEvents, so listeners are told only after all additions or
 * updates are stored. fill snapshots the evaluated valuations into the valuations field, which
 * fillWithRandomValuation then draws from, so that field must be set before any draw.
 */
package dradelia.application.debug.handler;

import dradelia.application.constants.FrameworkConstants;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.model.method.phase.IPhaseMethodService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.util.Arrays;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;

/**
 * This class fills the problem elements with randomly selected valuations
 * among the already evaluated valuations
 */
public class FillValuationsDebugHandler {

	@Inject
	IPhaseMethodService phaseService;

	@Inject
	IEventBroker broker;

	@Inject
	IProblemElementService problemService;

	@Inject
	IValuationService valuationService;

	Valuation[] valuations;

	@Execute
	public void execute() {
		fill();
		sendEvents();
	}

	private void fill() {

		// Valoraciones ya evaluadas, de entre las que se elige al azar
		valuations = Arrays.stream(valuationService.getAll())
				.filter(k -> k.isEvaluated())
				.toArray(i -> new Valuation[i]);

		// Get problemElements
		ProblemElement[] criterions = problemService.getSubElements(Criterion.Type);
		ProblemElement[] experts = problemService.getSubElements(Expert.Type);
		// Criteria and experts come from getSubElements while alternatives come from getAll, and
		// each element is cast to its concrete type when the key is built.
		ProblemElement[] alternatives = problemService.getAll(Alternative.Type);

		// Llena las combinaciones con valoraciones aleatorias.
		fillValuations(criterions, experts, alternatives);

	}

	private void fillValuations(ProblemElement[] cs, ProblemElement[] es, ProblemElement[] as) {

		for (ProblemElement c : cs) {
			for (ProblemElement e : es) {
				for (ProblemElement a : as) {

					// Combinations with no valuation or an unevaluated one are filled and
					// evaluated ones are left untouched, so running the handler again only fills
					// what is still missing.
					ProblemElementKey pek = new ProblemElementKey((Expert) e, (Alternative) a, (Criterion) c);

					// Si ya está valorada, no se intenta volver a valorar
					if (valuationService.getValuationFor(pek) == null
							|| (!valuationService.getValuationFor(pek).isEvaluated()))
						fillWithRandomValuation(c, e, a);

				}
			}
		}
	}

	private void fillWithRandomValuation(ProblemElement c, ProblemElement e, ProblemElement a) {
		// Generar rnd
		if (valuations.length == 0) {
			// Thrown only when some combination needs filling and no evaluated valuation exists to
			// pick from.
			throw new RuntimeException(
					"Es necesario tener al menos 1 evaluación puesta. Se elige al azar entre las disponibles");
		}
		// Yields an index from 1 to length, shifted back to 0..length-1 below; for example, length
		// 3 and a random value of 0.9 give 2.7, truncated to 2, plus 1 is 3, so index 2 is used.
		int rnd = (int) (Math.random() * valuations.length) + 1;
		Valuation v = valuations[rnd - 1];

		// Guardar valoración
		ProblemElementKey pek = new ProblemElementKey((Expert) e, (Alternative) a, (Criterion) c);

		// Añade o actualiza la valoración
		valuationService.addOrUpdate(pek, v);

	}

	private void sendEvents() {
		// post delivers asynchronously, so listeners may run after execute has returned.
		broker.post("TOPIC_FRAMEWORK/PROBLEMELEMENT/CREATED", FrameworkConstants.empty());
		broker.post("TOPIC_FRAMEWORK/DOMAIN/CREATED", null);
		broker.post("TOPIC_VALUATION/CREATED", null);
	}

}
