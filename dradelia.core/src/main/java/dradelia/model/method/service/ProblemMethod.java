package dradelia.model.method.service;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;
import dradelia.entity.method.Method;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.chainvalidator.ChainValidator;
import dradelia.helper.locale.LocaleHelper;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;

/**
 * A catalogue method: texts from the methods bundle in the language of its making, and the
 * conditions every method shares.
 */
public abstract class ProblemMethod extends Method {

	@Inject
	IProblemElementService problemService;
	@Inject
	IDomainService domainService;
	@Inject
	IValuationService valuationService;
	// Made after the methods, so it arrives later
	@Inject
	@Optional
	IApplicationService appService;

	protected final ResourceBundle texts = ResourceBundle.getBundle("dradelia.model.method.service.methods",
			new Locale(LocaleHelper.getLocale()),
			ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));

	protected abstract String key();

	@Override
	public String getName() {
		return texts.getString(key() + ".name");
	}

	@Override
	public String getCategory() {
		return texts.getString(key() + ".category");
	}

	protected int count(String type) {
		return problemService.getSubElements(type).length;
	}

	/**
	 * @return the common start of the conditions: the problem type and an element of each kind
	 */
	protected ChainValidator conditions(ProblemType type) {
		return new ChainValidator().setReturn(getName())
				.isTrue(texts.getString("type") + " " + type, appService != null && appService.getProblemType() == type)
				.named("type").greaterThan(texts.getString("experts"), 0, count(Expert.Type)).named("experts")
				.greaterThan(texts.getString("alternatives"), 0, count(Alternative.Type)).named("alternatives")
				.greaterThan(texts.getString("criteria"), 0, count(Criterion.Type)).named("criteria");
	}

	/**
	 * @return true when every expert, alternative and criterion leaf has an evaluated valuation
	 */
	protected boolean allEvaluated() {
		for (ProblemElement e : problemService.getSubElements(Expert.Type))
			for (ProblemElement a : problemService.getSubElements(Alternative.Type))
				for (ProblemElement c : problemService.getSubElements(Criterion.Type)) {
					Valuation v = valuationService.getValuationFor(new ProblemElementKey(e, a, c));
					if (v == null || !v.isEvaluated())
						return false;
				}
		return true;
	}
}
