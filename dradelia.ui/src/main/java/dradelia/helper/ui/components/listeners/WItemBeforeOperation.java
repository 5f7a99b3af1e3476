package dradelia.helper.ui.components.listeners;

/**
 * Asked before a collector operation; false cancels it.
 */
public interface WItemBeforeOperation {

	/**
	 * @param before the item added or removed
	 * @param after  the item replacing it, null for ADD and REMOVE
	 */
	boolean shouldBeExecuted(WEvent operationType, String before, String after);
}
