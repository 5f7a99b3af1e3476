/*
 * Builds a two-box SWT view. The upper read-only text shows pseudocode made from validation
 * statements, and the lower one shows the validation message of the operation the user clicks.
 * drawAlgorithm creates the widgets and then calls drawContent, which draws the statements
 * gathered through addStatement, or a demonstration set of chained validators when none were
 * added. Statements must therefore be added before drawAlgorithm runs, and clearStatements empties
 * the list for the next drawing. The injected context builds every Generator and ChainValidator.
 */
package dradelia.application.perspective.rating.ui.dialogs;

import dradelia.application.perspective.rating.ui.messages.Messages;
import dradelia.helper.chainvalidator.ChainValidator;
import dradelia.helper.chainvalidator.Statement;
import dradelia.helper.chainvalidator.operation.BaseOperation;
import dradelia.helper.chainvalidator.operation.method.ValidFuzzysetDomainsOperation;
import dradelia.helper.chainvalidator.pseudocode.Generator;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;

public class Algorithm {

	@Inject @Translation
	private Messages messages;

	@Inject
	IEclipseContext context;
	
	@Inject
	IDomainService domainService;
	
	private Composite container;
	private StyledText topBox;
	private StyledText bottomBox;
	
	/**
	 * Read only inside drawContent, which runs only from drawAlgorithm, so statements added after
	 * drawing appear only when drawAlgorithm is called again.
	 */
	ArrayList<Statement> statements = new ArrayList<Statement>();
	
	/**
	 * Dibuja el pseudocódigo del algoritmo y la caja de mensajes de validación.
	 * @param parent Contenedor donde se colocan las cajas de texto
	 */
	public void drawAlgorithm(Composite parent) {
		container = parent;

		// Each text box gets its own single-column composite: the upper one for the pseudocode,
		// the lower one for messages.
		Composite upContainer = new Composite(container, SWT.NONE);
		UiService.setGridLayout(upContainer, 1);
		UiService.setGridData(upContainer, 9, 9, true, false);

		Composite bottomContainer = new Composite(container, SWT.NONE);
		UiService.setGridLayout(bottomContainer, 1);
		UiService.setGridData(bottomContainer, 9, 9, true, false);
		
		// Read-only, so the user can select but not edit; the click handler maps the selection of
		// this box to an operation.
		topBox = new StyledText(upContainer, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.READ_ONLY);
		UiService.setGridLayout(topBox, 1);
		UiService.setGridData(topBox, 9, 9, true, false);
		
		bottomBox = new StyledText(bottomContainer, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.READ_ONLY);
		UiService.setGridLayout(bottomBox, 1);
		UiService.setGridData(bottomBox, 9, 9, true, false);
		
		drawContent();
	}

	/**
	 * Builds a generator from fixed sample flags and counts, with one ChainValidator per candidate
	 * model, each labelled by its return text and a chain of checks; the last one checks every
	 * domain returned by the domain service.
	 */
	private Generator getDemoGenerator() {
		Generator generator = ContextInjectionFactory.make(Generator.class, context);

		int tamEdLinList = 1; boolean edNum = true; boolean edIntFALLO = false; boolean edLinUnb = true;
		boolean edHesit = true;	int numExperts = 1;	int numDomains = 1;
		
		ArrayList<ChainValidator> validators = new ArrayList<>();
		ChainValidator c;
		
		c = ContextInjectionFactory.make(ChainValidator.class, context)
				.setReturn("Modelo computacional 2-tuplas")
				.isTrue("ALGO?", true).named("edLin[1].2T")
				.equals("N\ufffdmero de dominios linguisticos", 1, tamEdLinList).named("tamEdLinList");
		validators.add(c);

		c = ContextInjectionFactory.make(ChainValidator.class, context)
				.setReturn("Enfoque de fusi\ufffdn para la manipulaci\ufffdn de informaci\ufffdnn heterog\ufffdnea")
				.isTrue("Es dominio numerico", edNum).named("edNum")
				.or()
				.isTrue("Es dominio entero", edIntFALLO).named("edInt");
		validators.add(c);

		c = ContextInjectionFactory.make(ChainValidator.class, context)
				.setReturn("Metodolog\ufffda para tratar con conjuntos de t\ufffdrminos ling\ufffdisticos no balanceados")
				.isTrue("Es dominio linguistico no balanceado", edLinUnb).named("edLinUnb");
		validators.add(c);

		c = ContextInjectionFactory.make(ChainValidator.class, context)
				.setReturn("Informaci\ufffdn Ling\ufffdistica Hesitant 2-tuplas")
				.isTrue("Es dominio hesitant", edHesit).named("edHesit")
				.greaterThan("Numero de expertos", 1, numExperts).named("numExperts")
				.equals("Numero de dominios", 1, numDomains).named("numDomains");
		validators.add(c);

		c = ContextInjectionFactory.make(ChainValidator.class, context)
				.setReturn("Hesitant Fuzzy Linguistic Term Set")
				.isTrue("Es dominio hesitant", edHesit).named("edHesit")
				.equals("Numero de expertos", 1, numExperts).named("numExperts")
				.equals("Numero de dominios", 1, numDomains).named("numDomains");
		validators.add(c);

		c = ContextInjectionFactory.make(ChainValidator.class, context)
				.setReturn("Informaci\ufffdn Ling\ufffdistica Difusa Hesitant con terminos en 2-tuplas")
				.isTrue("Es dominio hesitant", edHesit).named("edHesit")
				.greaterThan("Numero de dominios", 1, numDomains).named("numDomains");
		validators.add(c);
		
		c = ContextInjectionFactory.make(ChainValidator.class, context)
				.setReturn("Prueba")
				.custom(new ValidFuzzysetDomainsOperation("dominios", domainService.getAll()))
				.named("domains");
		validators.add(c);
		
		// Only each validator's Statement reaches the generator; the validators themselves are
		// dropped after this method.
		validators.stream().forEach(k -> generator.addStatement(k.getStatement()));

		return generator;
	}
	
	/**
	 * Dibuja el pseudocódigo de los statements agregados; si no hay
	 * ninguno, se usa un generador de demostración.
	 */
	private void drawContent() {
		// A generator is always made first, and in the empty case it is replaced by the one
		// getDemoGenerator builds.
		Generator generator = ContextInjectionFactory.make(Generator.class, context);
		if(statements.isEmpty()) {
			generator = getDemoGenerator();
		} else {
			statements.stream().forEach(generator::addStatement);
		}
		generator.drawStyledPseudoCode(topBox, true);
		// The listener captures this generator, so clicks are resolved against the pseudocode
		// drawn here.
		addValidationListener(generator);
	}

	private void addValidationListener(Generator generator) {
		topBox.addMouseListener(new MouseListener() {
			@Override public void mouseUp(MouseEvent e) {}
			@Override
			public void mouseDown(MouseEvent e) {
				// The selection range of the top box locates the operation under the click; when
				// no operation is found or it has no message, the bottom box keeps its previous
				// text.
				BaseOperation op = generator.getOperator(topBox.getSelection());
				if(op != null && op.getValidationMessage() != null) {
					bottomBox.setText(op.getValidationMessage());
				}
			}
			@Override public void mouseDoubleClick(MouseEvent e) {}
		});
	};

	/**
	 * Agrega un Statement
	 */
	public void addStatement(Statement statement) {
		// Takes effect only if called before drawAlgorithm; duplicates are kept, and each copy is
		// added to the generator.
		statements.add(statement);
	}
	
	/**
	 * Limpia el Algoritmo a mostrar
	 */
	public void clearStatements() {
		// After clearing, the next drawing falls back to the demonstration generator.
		statements.clear();
	}
}
