/*
 * Edits or creates a problem element (alternative, criterion or expert) through a form whose
 * values all live in one string-keyed map. The constructor seeds the map from the current element
 * and its optional parent. Each widget writes back into the map on every change and re-runs the
 * name check, which disables OK while another element of the same type already has the typed name.
 * After closing, getNewProblemElement or getModifiedProblemElement reads the map and applies name,
 * parent link, mail and cost flag. The constructor does not set the injected messages and service,
 * so they must be injected before the dialog opens.
 */
package dradelia.application.perspective.framework.ui.dialogs;

import dradelia.application.perspective.framework.ui.messages.Messages;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.ui.service.UiService;

import java.text.MessageFormat;
import java.util.HashMap;

import javax.inject.Inject;

import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class UpsertProblemElementDialog extends Dialog {
	@Inject
	@Translation
	private Messages messages; 

	@Inject
	IProblemElementService problemService;

	private static final Point DIALOG_SIZE = new Point(400, 220);

	private Button okButton;
	Label errorLabel;

	/**
	 * Holds every form value: oldName, name, type, parentId, _parentName, hasParent, and isCost or
	 * mail depending on type; get returns null for keys never put.
	 */
	HashMap<String,Object> attributes = new HashMap<>();
	
	/**
	 * The element's name is stored as both the original and the edited name. An empty name
	 * therefore marks creation in configureShell, and an unchanged name passes validateName
	 * without a lookup.
	 */
	public UpsertProblemElementDialog(ProblemElement current, ProblemElement parent) {
		super(Display.getCurrent().getActiveShell());
		
		update("oldName",current.getName());
		update("name", current.getName());
		update("type", current.getType()); 
		
		
		String type = (String)get("type");
		// Alternatives never get a parent link, so their hasParent is false and parentId is not
		// stored.
		if(!type.equals(Alternative.Type)) {
			// With no parent, parentId is an empty string and _parentName is left unset.
			if(parent == null) {
				update("parentId", "");
				update("hasParent", false);
			}else {
				update("parentId", parent.getId());
				update("_parentName", parent.getName());
				update("hasParent", true);	
			}
		}else {
			update("hasParent", false);
		}
		
		// These casts assume the type string matches the element's class.
		if (type.equals(Criterion.Type)) 
			update("isCost", ((Criterion)current).isCost());
		
		if (type.equals(Expert.Type)) 
			update("mail", ((Expert)current).getMail());
		
	}
 
	@Override
	protected Control createDialogArea(Composite base) {
		super.createDialogArea(base);

		// Drop the default dialog area content and build our own layout
		for (Control c : base.getChildren()) 
			c.dispose();
		
		UiService.setGridLayout(base, 1);
		UiService.setGridDataAuto(base);
		
		this.drawBlock1ProblemElementName(base);
		this.drawBlock2Options(base);

		this.drawBlock0Errors(base);
		
		return base;
	}
	
 
	/**
	 * Built last so the message sits below the form; the blank text makes the label's computed
	 * size wide enough for later messages.
	 */
	private void drawBlock0Errors(Composite parent) {
		final Composite row = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(row, 1);

		errorLabel = new Label(row, 1);
		errorLabel.setText("                                                                                        ");
		UiService.setGridData(errorLabel, 9, 0, true, false);
		UiService.setFontColor(errorLabel, UiService.COLOR_FG_ERROR);
		UiService.setFont(errorLabel, UiService.FONT_TEXT_ERROR);
	}
	
	/**
	 * The text field starts with the current name, and each edit updates "name" and revalidates.
	 */
	private void drawBlock1ProblemElementName(Composite parent) {
		final String name = (String)get("name");

		Composite row = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(row, 2);

		Label nameLabel = new Label(row, SWT.NONE);
		nameLabel.setText(messages.name);
		UiService.setGridData(nameLabel, SWT.DEFAULT, 0, true, false);
		UiService.setFont(nameLabel, UiService.FONT_SECTION_TITLE);

		Composite row2 = new Composite(parent, SWT.NONE);
		UiService.setGridData(row2, 9, 0, true, false);
		UiService.setGridLayout(row2, 1);
		
		Text nameInput = new Text(row2, SWT.BORDER);
		UiService.setGridData(nameInput, 9, 0, true, true);
		nameInput.setText(name);
		nameInput.addModifyListener(nameInputOnChange());
	}

	private void drawBlock2Options(Composite parent) {
		final String type = (String)get("type");
		final String parentName = (String)get("_parentName");
		final Boolean hasParent = (Boolean)get("hasParent");

		boolean isCriterion = type.equals(Criterion.Type);
		boolean isExpert = type.equals(Expert.Type);

		// Experts get an e-mail field, left empty when no mail is stored.
		if (isExpert) {
			Composite row = new Composite(parent, SWT.NONE);
			UiService.setGridLayout(row, 2);

			Label emailTitleLabel = new Label(row, SWT.NONE);
			emailTitleLabel.setText("E-mail");
			UiService.setGridData(emailTitleLabel, SWT.DEFAULT, 0, true, false);
			UiService.setFont(emailTitleLabel, UiService.FONT_SECTION_TITLE);

			
			
			Composite row2 = new Composite(parent, SWT.NONE);
			UiService.setGridData(row2, 9, 0, true, false);
			UiService.setGridLayout(row2, 1);
			
			Text mailInput = new Text(row2, SWT.BORDER);
			if(get("mail")!=null)
				mailInput.setText((String) get("mail"));
			UiService.setGridData(mailInput, 9, 0, true, true);
			mailInput.addModifyListener(mailInputOnChange());
		
			
		}
		
		// One Options heading covers both checkboxes below, so it appears whenever at least one of
		// them is drawn.
		if (hasParent || isCriterion) {
			Composite row = new Composite(parent, SWT.NONE);
			UiService.setGridLayout(row, 1);

			Label titleLabel = new Label(row, SWT.NONE);
			titleLabel.setText(messages.Options);
			UiService.setGridData(titleLabel, SWT.DEFAULT, 0, true, false);
			UiService.setFont(titleLabel, UiService.FONT_SECTION_TITLE);
		}

		// The parent checkbox is only drawn when a parent exists, so it starts checked; unchecking
		// it sets hasParent to false, which later detaches the element.
		if (hasParent) {
			Composite row = new Composite(parent, SWT.NONE);
			UiService.setGridData(row, 9, 0, true, false);
			UiService.setGridLayout(row, 1);

			Button childCB = new Button(row, SWT.CHECK);
			childCB.addSelectionListener(addParentSelectionAdapter());
			childCB.setSelection(hasParent);
			// The localized template gets the parent's name as its first argument.
			String template = messages.is_child_of;
			String line = MessageFormat.format(template, parentName);
			childCB.setText(line);
			UiService.setFont(childCB, UiService.FONT_TEXT_NORMAL);
		}

		if (isCriterion) {
			Composite row = new Composite(parent, SWT.NONE);
			UiService.setGridData(row, 9, 0, true, false);
			UiService.setGridLayout(row, 1);

			Button costCB = new Button(row, SWT.CHECK);
			costCB.addSelectionListener(addCostSelectionAdapter());
			costCB.setText(messages.is_negative_cost);
			// The constructor sets isCost for criteria, so this unboxing has a value.
			costCB.setSelection((Boolean)get("isCost"));
			UiService.setFont(costCB, UiService.FONT_TEXT_NORMAL);
		}
	}

	private SelectionAdapter addParentSelectionAdapter() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean selected = ((Button) e.getSource()).getSelection();
				update("hasParent", selected);
				// Rechecking here only refreshes the OK state and error text, since the check
				// itself depends on the name alone.
				validateName();
			}
		};
	}
	
	
	private SelectionAdapter addCostSelectionAdapter() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean selected = ((Button) e.getSource()).getSelection();
				update("isCost", selected);
				validateName();
			}
		};
	}
	private ModifyListener nameInputOnChange() {
		return e -> {
			final String name = ((Text) e.getSource()).getText();
			update("name", name);
			validateName();
		};
	}
	private ModifyListener mailInputOnChange() {
		return e -> {
			final String mail = ((Text) e.getSource()).getText();
			update("mail", mail);
			validateName();
		};
	}

	/**
	 * A name equal to the original skips the lookup, so saving an unchanged element never collides
	 * with itself. For example, with oldName "Price" and name "Cost" while the service already
	 * holds a criterion named "Cost", the label shows "Nombre en uso" and OK is disabled; typing
	 * "Price" again clears the message and enables OK.
	 */
	private void validateName() {
		final String name = (String)get("name");
		final String oldName =(String)get("oldName");
		final String type = (String)get("type");

		if (!name.equals(oldName))
			if (problemService.getByName(type,name)!=null) {
				error("Nombre en uso");
				okButton.setEnabled(false);
				return;
			}

		error("");
		okButton.setEnabled(true);
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		// OK starts disabled, and validateName re-evaluates it right away. It uses errorLabel, which
		// exists because the dialog area is built before the button bar.
		okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		okButton.setEnabled(false);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		UiService.reLayoutShell(this.getShell());
		validateName();
	}

	@Override
	protected void configureShell(final Shell newShell) {
		// Runs while the shell is created, before the dialog area exists, so only the values the
		// constructor put in the map are available.
		final String type = (String)get("type");
		final String name = (String)get("name");
		super.configureShell(newShell);
		String template = messages.upsert_pe_title_template;
		// An empty name picks the creating wording and any other name the modifying one; the type
		// string is the second argument.
		String title = MessageFormat.format(template,(name.equals("")) ? messages.creating : messages.modifying , type );
		newShell.setText(title );
	}

	@Override
	protected Point getInitialSize() {
		return DIALOG_SIZE;
	}

	/**
	 * Builds a fresh element of the stored type from the map's values.
	 */
	public ProblemElement getNewProblemElement() {
		final String type = (String)get("type");
		final String oldName = (String)get("oldName"); 
		final String name = (String)get("name");
		final Boolean hasParent =(Boolean)get("hasParent");
		final String parentId =(String)get("parentId");
	
			
		final ProblemElement result = ProblemElementHelper.create(name, type);
		if (!oldName.equals(""))
			result.setName(oldName);
		
		result.setName((String) get("name"));
		
		// The parent is fetched through the service's by-name query, using the stored parentId and
		// the element's own type.
		final ProblemElement parent = problemService.getByName(type, parentId);
		// When linked, the element is removed from the parent's children and then added. When
		// unlinked, the element found under the original name is removed from the parent, if a
		// parent was found.
		if (hasParent) {
			parent.removeChildren(result);
			parent.addChildren(result);
		} else {
			if (parent!=null) {
				final ProblemElement item = problemService.getByName(type, oldName);
				parent.removeChildren(item);
			}
		}
		if (type.equals(Expert.Type))
			((Expert)result).setMail((String) get("mail"));
		
		if (type.equals(Criterion.Type)) 
			((Criterion)result).setCost((Boolean) get("isCost"));

		return result;
	}

	/**
	 * Same steps as getNewProblemElement, but applied to the given element, which is changed in
	 * place and returned.
	 */
	public ProblemElement getModifiedProblemElement(ProblemElement pe) {
		final String type = (String)get("type");
		final String oldName = (String)get("oldName"); 
		final String name = (String)get("name");
		final Boolean hasParent =(Boolean)get("hasParent");
		final String parentId =(String)get("parentId");
	
			
		if (!oldName.equals(""))
			pe.setName(oldName);
		
		pe.setName(name);
		
		final ProblemElement parent = problemService.getByName(type, parentId);
		if (hasParent) {
			parent.removeChildren(pe);
			parent.addChildren(pe);
		} else {
			if (parent!=null) {
				final ProblemElement item = problemService.getByName(type, oldName);
				parent.removeChildren(item);
			}
		}
		
		if (type.equals(Expert.Type))
			((Expert)pe).setMail((String) get("mail"));
		
		if (type.equals(Criterion.Type)) 
			((Criterion)pe).setCost((Boolean) get("isCost"));
		
		
		return pe;
	}

	private void update(String key, Object value) {
		attributes.put(key, value);  
	} 
	
	private Object get(String key) {  
		return attributes.get(key);
		
	}
	/**
	 * Requires the dialog area to exist; an empty string clears the message.
	 */
	private void error(String err) {
		errorLabel.setText(err);
	}
	
}
