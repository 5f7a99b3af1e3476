package dradelia.helper.ui.components.listeners;

/**
 * The operations of a collector on its items.
 */
public enum WEvent {
	ADD, REMOVE
}
