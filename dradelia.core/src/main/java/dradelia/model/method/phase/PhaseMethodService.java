/*
 * A memberless implementation of the phase interface, made and registered by LifeCycle.
 */
package dradelia.model.method.phase;

public class PhaseMethodService implements IPhaseMethodService {
}
