/*
 * Lists the two problem kinds that the application service reports and launches.
 */
package dradelia.application.model;

public enum ProblemType {
    Ranking,
    Sorting;
}
