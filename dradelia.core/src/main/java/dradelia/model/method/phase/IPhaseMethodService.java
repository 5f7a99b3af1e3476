package dradelia.model.method.phase;

/**
 * The phases of a running method. Running a method's phases is not part of this program yet, so it
 * has no members.
 */
public interface IPhaseMethodService {
}
