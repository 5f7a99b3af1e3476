/*
 * Builds a tree over every combination of elements from three problem-element arrays, descending
 * into each element's own children before moving to the next array. The public constructor makes
 * the root around a placeholder element; each private constructor fixes one more position of the
 * element1, element2, element3 triple. Leaves are the full combinations, and setDomainId with
 * cascade hands a domain down to them. For example, with pe1Array [A], pe2Array [B, C], pe3Array
 * [D] and no nested children, the tree is root, A, then (A,B) and (A,C), each with one leaf ending
 * in D.
 */
package dradelia.application.perspective.frameworkstructuring.ui.parts.rename;

import dradelia.entity.problemelement.entities.FakeProblemElement;
import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.LinkedList;
import java.util.List;

public class AssignationItem {
	
	ProblemElement element1, element2 = null, element3 = null;
	AssignationItem parent = null;
	List<AssignationItem> children = new LinkedList<AssignationItem>();
	String assignedDomainId = "";
	boolean isEnabled = true;

	/**
	 * The root's children are added here without setParent, so their getParent returns null.
	 */
	public AssignationItem(FakeProblemElement rootItem, ProblemElement[] pe1Array, ProblemElement[] pe2Array, ProblemElement[] pe3Array) {
		this.element1 = rootItem;
		for (ProblemElement pe1 : pe1Array) {
			children.add(new AssignationItem(pe1, pe2Array, pe3Array));
		}
	}

	/**
	 * A pe1 that has children is expanded into them first; only a pe1 without children pairs with
	 * each element of pe2Array.
	 */
	private AssignationItem(ProblemElement pe1, ProblemElement[] pe2Array, ProblemElement[] pe3Array) {
		this.element1 = pe1;
		if (pe1.hasChildren()) {
			for (ProblemElement pe1Child : pe1.getChildren()) {
				AssignationItem child = new AssignationItem(pe1Child, pe2Array, pe3Array);
				child.setParent(this);
				children.add(child);
			}
		} else {
			for (ProblemElement pe2 : pe2Array) {
				AssignationItem child = new AssignationItem(pe1, pe2, pe3Array);
				child.setParent(this);
				children.add(child);
			}
		}

	}

	/**
	 * The same rule one level down: pe2's children are expanded first, and only a pe2 without
	 * children combines with pe3Array.
	 */
	private AssignationItem(ProblemElement pe1, ProblemElement pe2, ProblemElement[] pe3Array) {
		this.element1 = pe1;
		this.element2 = pe2;
		if (pe2.hasChildren()) {
			for (ProblemElement pe2Child : pe2.getChildren()) {
				AssignationItem child = new AssignationItem(pe1, pe2Child, pe3Array);
				child.setParent(this);
				children.add(child);
			}
		} else {
			for (ProblemElement pe3 : pe3Array) {
				AssignationItem child = new AssignationItem(pe1, pe2, pe3);
				child.setParent(this);
				children.add(child);
			}
		}

	}

	/**
	 * The deepest level: the item is a leaf unless pe3 has children, which become further triples
	 * sharing pe1 and pe2.
	 */
	private AssignationItem(ProblemElement pe1, ProblemElement pe2, ProblemElement pe3) {
		this.element1 = pe1;
		this.element2 = pe2;
		this.element3 = pe3;
		if (element3.hasChildren()) {
			for (ProblemElement pe3Child : pe3.getChildren()) {
				AssignationItem child = new AssignationItem(pe1, pe2, pe3Child);
				child.setParent(this);
				children.add(child);
			}
		}

	}

	@Override
	public String toString() {
		// Missing positions print as 1X, 2X or 3X, so a second-level item reads as "A : B : 3X".
		String name1 = element1 != null ? element1.getName() : "1X";
		String name2 = element2 != null ? element2.getName() : "2X";
		String name3 = element3 != null ? element3.getName() : "3X";
		return name1 + " : " + name2 + " : " + name3;
	}

	/**
	 * Returns the deepest position that is set, which for a leaf triple is element3.
	 */
	public ProblemElement getFinalItem() {
		if (element3 != null)
			return element3;
		if (element2 != null)
			return element2;

		return element1;
	}

	public void setParent(AssignationItem item) {
		parent = item;
	}

	public AssignationItem getParent() {
		return parent;
	}

	public boolean hasChildren() {
		if (children.size() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Each call returns a new array, so changing it does not change the tree.
	 */
	public AssignationItem[] getChildren() {
		return children.toArray(new AssignationItem[0]);
	}

	/**
	 * The new children's parent links are not updated here.
	 */
	public void setChildren(List<AssignationItem> children) {
		this.children = children;
	}

	public ProblemElement getElement2() {
		return element2;
	}

	public ProblemElement getElement3() {
		return element3;
	}

	public void setEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public String getDomainId() {
		return assignedDomainId;
	}

	// only leaf items take the domain
	public void setDomainId(String domainId, boolean cascade) {
		// Items that have children keep none; cascade hands the domain on to their leaves.
		if (children.size() == 0) {
			assignedDomainId = domainId;
		}
		// Without cascade, a call on an item that has children changes nothing.
		if (cascade) {
			children.stream().forEach(child -> child.setDomainId(domainId,true));
		}
	}
}
