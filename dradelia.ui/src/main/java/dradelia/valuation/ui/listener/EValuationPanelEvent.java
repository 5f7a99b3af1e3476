package dradelia.valuation.ui.listener;

/**
 * A valuation panel's first value is new; later ones modify it.
 */
public enum EValuationPanelEvent {
	NEW_VALUATION, MODIFY_VALUATION
}
