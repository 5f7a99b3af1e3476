/*
 * Gives the ranking method its bundle key and its conditions. These are the shared type and
 * element-count checks, then a fuzzy-set domain check and an all-rated check.
 */
package dradelia.model.method.service;

import dradelia.application.model.ProblemType;
import dradelia.helper.chainvalidator.Statement;
import dradelia.helper.chainvalidator.operation.method.ValidFuzzysetDomainsOperation;
import dradelia.helper.faq.interfaces.IMarkdownFAQ;

/**
 * Ranks the alternatives from linguistic valuations: every domain a fuzzy set, every valuation
 * rated.
 */
public class LinguisticRankingMethod extends ProblemMethod implements IMarkdownFAQ {

	@Override
	protected String key() {
		// ProblemMethod prefixes its lookups with this key, so the bundle needs "ranking.name" and
		// "ranking.category".
		return "ranking";
	}

	@Override
	public Statement getExecutionStatement() {
		return conditions(ProblemType.Ranking)
				.custom(new ValidFuzzysetDomainsOperation(texts.getString("domains"), domainService.getAll()))
				.named("domains").isTrue(texts.getString("evaluated"), allEvaluated()).named("evaluated")
				.getStatement();
	}
}
