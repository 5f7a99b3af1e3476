package dradelia.application.control;

import dradelia.model.ui.service.UiService;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ConsolaControl {
    @Inject
    IEclipseContext context;
	private Text text;
	
	@PostConstruct
	public void createPartControl(Composite parent) {
	    text = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
	    // A fixed height of four lines; older output scrolls away
	    UiService.setGridLayout(parent, 1);
	    UiService.setGridData(text, 9, 9, true, false).heightHint = 4 * text.getLineHeight();
	        
	    // Redirects System.out into the text widget until it is disposed
	    OutputStream out = new OutputStream() {
	        
	        @Override
	        public void write(int b) throws IOException {
	            // Writes that arrive after the widget is disposed are dropped, since SWT rejects
	            // calls on a disposed widget.
	            if (text.isDisposed()) return;
	            // Appended on the UI thread, the only one SWT lets touch the widget, whichever
	            // thread prints
	            text.getDisplay().asyncExec(() -> {
	                if (!text.isDisposed()) text.append(String.valueOf((char) b));
	            });
	        }

	        @Override
	        public void write(byte[] b, int off, int len) throws IOException {
	            if (text.isDisposed()) return;
	            // Decoded whole, in the charset the PrintStream encodes with, so accents stay
	            String chunk = new String(b, off, len);
	            text.getDisplay().asyncExec(() -> {
	                if (!text.isDisposed()) text.append(chunk);
	            });
	            // Scrolled once the text is laid out, so the last line shows
	            text.getDisplay().asyncExec(() -> {
	                if (!text.isDisposed()) text.setTopIndex(text.getLineCount() - 1);
	            });
	        }
	    };
	    // Captured before the swap, so disposal restores whichever stream was active then, not
	    // necessarily the original console.
	    final PrintStream oldOut = System.out;
	    System.setOut(new PrintStream(out));
	    
	    // Without this listener, System.out would keep pointing at a dead widget after the part
	    // closes.
	    text.addDisposeListener(new DisposeListener() {
	        
	    	@Override
	        public void widgetDisposed(DisposeEvent e) {
	    		System.setOut(oldOut);
	    	}
	    });
	    
	    text.setBackground(UiService.getColor(0xFF));
	}

	
	
	
}
