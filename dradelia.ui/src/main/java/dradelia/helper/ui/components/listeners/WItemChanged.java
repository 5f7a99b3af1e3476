package dradelia.helper.ui.components.listeners;

/**
 * Told after a collector's items changed.
 */
public interface WItemChanged {

	void onWidgetChange();
}
