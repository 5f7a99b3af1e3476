/*
 * Round-trips a sorting problem through a file. It builds elements with a criterion hierarchy, two
 * valuations in fast-added domains and a profile assignment, then writes them with DradeliaIO.
 * After clearing through ClearData it loads the file back. It then checks child order, the cost
 * flag, the mail, valuation state, domain names, profile values and the profile type.
 */
package dradelia;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.application.model.ProblemType;
import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.data.io.ClearData;
import dradelia.helper.data.io.DradeliaIO;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.ahpsort.profileassignment.service.ProfileAssignmentService;
import dradelia.model.domain.service.DomainService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementService;
import dradelia.model.valuation.service.IValuationService;
import dradelia.model.valuation.service.ValuationService;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DradeliaIOTest {

	@TempDir
	Path dir;

	@Test
	void savedProblemLoadsBackTheSame() throws Exception {
		IEclipseContext ctx = EclipseContextFactory.create("test");
		// The services are set before the profile service is made, so make can inject them from
		// the context.
		ctx.set(IProblemElementService.class, new ProblemElementService());
		ctx.set(IDomainService.class, new DomainService());
		ctx.set(IValuationService.class, new ValuationService());
		ctx.set(IProfileAssignmentService.class, ContextInjectionFactory.make(ProfileAssignmentService.class, ctx));
		// The asserts after loading read these same instances. They pass only if loading refills
		// the services held in the context.
		IProblemElementService elements = ctx.get(IProblemElementService.class);
		IValuationService valuations = ctx.get(IValuationService.class);
		IProfileAssignmentService profiles = ctx.get(IProfileAssignmentService.class);

		Expert expert = new Expert("ana");
		expert.setMail("ana@example.org");
		Alternative alternative = new Alternative("car");
		Criterion parent = new Criterion("price"), child = new Criterion("fuel"), other = new Criterion("tax");
		child.setCost(true);
		parent.addChildren(child);
		// addChildrenBefore(child, other) puts tax ahead of fuel, so price's children are tax then
		// fuel, the order checked after loading.
		parent.addChildrenBefore(child, other);
		// add gives orders per type: the expert and the alternative get 0, then price gets 0, tax
		// 1 and fuel 2.
		for (ProblemElement pe : new ProblemElement[] { expert, alternative, parent, other, child })
			elements.add(pe);
		// fastAdd("fuzzyset5") makes the five-label domain named "fuzzyset 5", the name checked
		// after loading.
		Valuation rated = valuations.create(ctx.get(IDomainService.class).fastAdd("fuzzyset5"));
		rated.setValueFromString("High");
		rated.setEvaluated(true);
		valuations.addOrUpdate(new ProblemElementKey(expert, alternative, child), rated);
		// This cell stays unevaluated, so loading must keep an open valuation in a numeric domain.
		valuations.addOrUpdate(new ProblemElementKey(expert, alternative, other),
				valuations.create(ctx.get(IDomainService.class).fastAdd("numeric10")));
		ProfileAssignment pa = profiles.create(expert, child);
		// Two profile values on the fuel leaf, 0.25 and 0.75, plus the Limiting type set below,
		// are all compared after loading.
		pa.addProfile(new SortingProfile(expert, child, 0.25));
		pa.addProfile(new SortingProfile(expert, child, 0.75));
		profiles.addOrUpdate(pa);
		profiles.setType(SortingProfile.SortingProfileType.Limiting);

		String path = new File(dir.toFile(), "p.dradelia").getPath();
		ContextInjectionFactory.make(DradeliaIO.class, ctx).writeFile(path, ProblemType.Sorting);
		ContextInjectionFactory.make(ClearData.class, ctx).execute();
		// With no criterion left, any criterion found later came from the file.
		assertEquals(0, elements.getAll(Criterion.Type).length);
		// load returns the problem type that writeFile stored.
		assertEquals(ProblemType.Sorting, ContextInjectionFactory.make(DradeliaIO.class, ctx).load(path));

		// Elements are fetched by name after loading. Keys compare elements by identity, as
		// ProblemElementTest shows, so valuation and profile lookups need the stored objects.
		Criterion price = (Criterion) elements.getByName(Criterion.Type, "price");
		assertArrayEquals(new String[] { "tax", "fuel" },
				java.util.Arrays.stream(price.getChildren()).map(ProblemElement::getName).toArray());
		Criterion fuel = (Criterion) elements.getByName(Criterion.Type, "fuel");
		assertTrue(fuel.isCost());
		Expert ana = (Expert) elements.getByName(Expert.Type, "ana");
		assertEquals("ana@example.org", ana.getMail());
		Alternative car = (Alternative) elements.getByName(Alternative.Type, "car");
		Valuation back = valuations.getValuationFor(new ProblemElementKey(ana, car, fuel));
		assertTrue(back.isEvaluated());
		assertEquals("High", back.getValueAsString());
		assertEquals("fuzzyset 5", back.getDomain().getName());
		// The tax criterion is also fetched afresh so that the key matches the loaded element.
		Valuation open = valuations.getValuationFor(new ProblemElementKey(ana, car, elements.getByName(Criterion.Type, "tax")));
		assertFalse(open.isEvaluated());
		assertEquals("numeric", open.getDomain().getType());
		assertArrayEquals(new Double[] { 0.25, 0.75 }, profiles.get(ana, fuel).getValues());
		assertEquals(SortingProfile.SortingProfileType.Limiting, profiles.getType());
	}
}
