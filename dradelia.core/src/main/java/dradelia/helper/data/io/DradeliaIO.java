/*
 * Saves the problem held by the four injected services as one indented XML file and loads such a
 * file back. The root carries the problem type, followed by the elements, domains, valuations and
 * profiles sections. load reads the sections in that same order, because valuations and
 * assignments look up experts, alternatives, criteria and domains by name, so these must already
 * be in the services. Any failure is rethrown as an IOException that names the path.
 */
package dradelia.helper.data.io;

import dradelia.application.model.ProblemType;
import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.domain.Domain;
import dradelia.entity.domain.FuzzySetDomain;
import dradelia.entity.domain.NumericDomain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.entity.valuation.Valuation;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes the whole problem of the data services to one XML file and reads it back: elements
 * (parents before their children), domains, valuations, profile assignments and the problem type.
 */
public class DradeliaIO {

	/**
	 * The element types in write order; each type's main elements are written, each followed by
	 * its descendants.
	 */
	private static final String[] TYPES = { Expert.Type, Alternative.Type, Criterion.Type, SortingClass.Type };

	@Inject
	IProblemElementService problemService;
	@Inject
	IDomainService domainService;
	@Inject
	IValuationService valuationService;
	@Inject
	IProfileAssignmentService profileService;

	public void writeFile(String path, ProblemType problemType) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// add leaves an element created on the Document unattached, so the root has to be
			// appended here.
			Element root = add(doc, "problem", "type", problemType.toString());
			doc.appendChild(root);
			Element elements = add(root, "elements");
			// Each main element writes its whole subtree with parents before children, which load
			// needs in order to find a parent by name.
			for (String type : TYPES)
				for (ProblemElement pe : problemService.getMainElements(type))
					writeElement(elements, pe);
			Element domains = add(root, "domains");
			for (Domain d : domainService.getAll()) {
				Element domain = add(domains, "domain", "type", d.getType(), "name", d.getName());
				if (d instanceof NumericDomain) {
					domain.setAttribute("min", ((NumericDomain) d).getMin() + "");
					domain.setAttribute("max", ((NumericDomain) d).getMax() + "");
				} else {
					for (FuzzySetDomain.Label l : ((FuzzySetDomain) d).getLabels())
						add(domain, "label", "name", l.name, "a", l.a + "", "b", l.b + "", "c", l.c + "");
				}
			}
			Element valuations = add(root, "valuations");
			for (ProblemElementKey key : valuationService.getKeys()) {
				Valuation v = valuationService.getValuationFor(key);
				// The value is stored only as getValueAsString text, which is empty when not
				// evaluated, and load reads it back through setValueFromString.
				add(valuations, "valuation", "expert", key.getExpert().getName(), "alternative",
						key.getAlternative().getName(), "criterion", key.getCriterion().getName(), "domain",
						v.getDomain().getName(), "evaluated", v.isEvaluated() + "", "value", v.getValueAsString());
			}
			// The active profile kind goes on the profiles element; each assignment lists its
			// limits in the order getValues returns them.
			Element profiles = add(root, "profiles", "type", profileService.getType().toString());
			for (ProfileAssignment pa : profileService.getAll()) {
				Element assignment = add(profiles, "assignment", "expert", pa.getExpert().getName(), "criterion",
						pa.getCriterion().getName());
				for (Double limit : pa.getValues())
					add(assignment, "limit", "value", limit + "");
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
		} catch (Exception e) {
			throw new IOException("Cannot write " + path, e);
		}
	}

	/**
	 * Writes the element and its descendants as siblings under parent, not nested; the parent
	 * attribute keeps the tree and is empty for a main element. For example, group C with child C1
	 * gives element C, then element C1 with parent C.
	 */
	private void writeElement(Element parent, ProblemElement pe) {
		Element element = add(parent, "element", "type", pe.getType(), "name", pe.getName(), "order",
				pe.getOrder() + "", "parent", pe.getParent() == null ? "" : pe.getParent().getName());
		// mail is written only when it is set, so load sets it only when the attribute is present.
		if (pe instanceof Expert && ((Expert) pe).getMail() != null)
			element.setAttribute("mail", ((Expert) pe).getMail());
		if (pe instanceof Criterion)
			element.setAttribute("cost", ((Criterion) pe).isCost() + "");
		for (ProblemElement child : pe.getChildren())
			writeElement(parent, child);
	}

	/**
	 * Reads the file into the services, which the caller has cleared.
	 *
	 * @return the problem type, Ranking when the file names none
	 * @throws IOException when the file is not a problem; the caller clears what was read so far
	 */
	public ProblemType load(String path) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
			// A well-formed XML file with a different root element is refused here.
			if (!doc.getDocumentElement().getTagName().equals("problem"))
				throw new IOException(path + " is not a problem");
			for (Element e : list(doc, "element")) {
				// create throws for an unknown type, which fails the whole load.
				ProblemElement pe = ProblemElementHelper.create(e.getAttribute("name"), e.getAttribute("type"));
				// The parent is looked up by the child's own type and name, so it must have been
				// read earlier, as writeFile orders it.
				if (!e.getAttribute("parent").isEmpty())
					problemService.getByName(pe.getType(), e.getAttribute("parent")).addChildren(pe);
				problemService.add(pe);
				pe.setOrder(Integer.parseInt(e.getAttribute("order")));
				if (pe instanceof Expert && e.hasAttribute("mail"))
					((Expert) pe).setMail(e.getAttribute("mail"));
				if (pe instanceof Criterion)
					((Criterion) pe).setCost(Boolean.parseBoolean(e.getAttribute("cost")));
			}
			for (Element e : list(doc, "domain")) {
				String name = e.getAttribute("name");
				// Any type other than NumericDomain.Type is read as a fuzzy set built from its
				// label children.
				if (e.getAttribute("type").equals(NumericDomain.Type)) {
					domainService.add(new NumericDomain(name, Double.parseDouble(e.getAttribute("min")),
							Double.parseDouble(e.getAttribute("max"))));
				} else {
					FuzzySetDomain domain = new FuzzySetDomain(name);
					for (Element l : list(e, "label"))
						domain.addLabel(new FuzzySetDomain.Label(l.getAttribute("name"), number(l, "a"),
								number(l, "b"), number(l, "c")));
					domainService.add(domain);
				}
			}
			for (Element e : list(doc, "valuation")) {
				// The valuation is created for the named domain first; if it is not evaluated, its
				// value attribute is ignored.
				Valuation v = valuationService.create(domainService.getByName(e.getAttribute("domain")));
				if (Boolean.parseBoolean(e.getAttribute("evaluated"))) {
					// Parsing applies the domain's own checks, so an invalid value fails the load;
					// evaluated is set afterwards because the parse leaves that mark to the
					// caller.
					v.setValueFromString(e.getAttribute("value"));
					v.setEvaluated(true);
				}
				valuationService.addOrUpdate(new ProblemElementKey(element(e, Expert.Type),
						element(e, Alternative.Type), element(e, Criterion.Type)), v);
			}
			// writeFile writes one profiles element; its type sets the kind by enum name, for
			// example Limiting.
			for (Element e : list(doc, "profiles"))
				profileService.setType(SortingProfile.SortingProfileType.valueOf(e.getAttribute("type")));
			for (Element e : list(doc, "assignment")) {
				Expert expert = (Expert) element(e, Expert.Type);
				Criterion criterion = (Criterion) element(e, Criterion.Type);
				ProfileAssignment pa = profileService.create(expert, criterion);
				for (Element l : list(e, "limit"))
					pa.addProfile(new SortingProfile(expert, criterion, number(l, "value")));
				profileService.addOrUpdate(pa);
			}
			String type = doc.getDocumentElement().getAttribute("type");
			// A file without a type attribute loads as Ranking; an unknown name throws and fails
			// the load.
			return type.isEmpty() ? ProblemType.Ranking : ProblemType.valueOf(type);
		} catch (Exception e) {
			throw new IOException("Cannot read " + path, e);
		}
	}

	private ProblemElement element(Element e, String type) {
		// Reads the attribute named by the lower-cased type string, so the type constants must
		// lower-case to the attribute names writeFile uses, such as expert and criterion.
		return problemService.getByName(type, e.getAttribute(type.toLowerCase()));
	}

	private static double number(Element e, String attribute) {
		return Double.parseDouble(e.getAttribute(attribute));
	}

	private static Element[] list(org.w3c.dom.Node parent, String tag) {
		// getElementsByTagName matches descendants at any depth in document order; the live
		// NodeList is copied into an array.
		NodeList nodes = parent instanceof Document ? ((Document) parent).getElementsByTagName(tag)
				: ((Element) parent).getElementsByTagName(tag);
		Element[] result = new Element[nodes.getLength()];
		for (int i = 0; i < result.length; i++)
			result[i] = (Element) nodes.item(i);
		return result;
	}

	/**
	 * attributes alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException;
	 * a Document parent only creates the element and leaves appending it to the caller.
	 */
	private static Element add(org.w3c.dom.Node parent, String tag, String... attributes) {
		Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
		Element element = doc.createElement(tag);
		for (int i = 0; i < attributes.length; i += 2)
			element.setAttribute(attributes[i], attributes[i + 1]);
		if (!(parent instanceof Document))
			parent.appendChild(element);
		return element;
	}
}
