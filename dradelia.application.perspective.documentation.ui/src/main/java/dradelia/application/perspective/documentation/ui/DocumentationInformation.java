/*
 * Shows a Markdown file inside an Eclipse 4 part, driven by events on the
 * "TOPIC_SELECTION/DOCUMENTATION" topic. init runs once after injection and builds a bordered
 * child composite to hold the viewer. Each event with a path rebuilds the viewer from that file
 * and shows the part, while a null payload hides the part. init must run before any event is
 * drawn, because draw uses markdownBase.
 */
package dradelia.application.perspective.documentation.ui;

import dradelia.helper.FileHelper;
import dradelia.helper.html.HtmlMarkdown;
import dradelia.model.ui.service.UiService;

import java.io.IOException;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DocumentationInformation {

  @Inject IEclipseContext context;
  @Inject IEventBroker broker;
  @Inject MPart part;

  Composite markdownBase;

  @PostConstruct
  public void init(Composite parent) {
    UiService.setGridLayout(parent, 1);
    UiService.setGridData(parent, 9, 9, true, true);
    markdownBase = new Composite(parent, SWT.BORDER);
    UiService.setGridLayout(markdownBase, 1);
    UiService.setGridData(markdownBase, 9, 9, true, true);
  }

  /**
   * Each call replaces the viewer in markdownBase, renders and lays it out, then makes the part
   * visible.
   */
  private void draw(String path) {
    String content = null;
    // If reading fails, the stack trace is printed and content stays null, and that null is still
    // handed to the viewer.
    try {
      content = FileHelper.readFile(path);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Without this dispose loop, each new event would stack another viewer under the earlier ones.
    for (Control child : markdownBase.getChildren())
      child.dispose();
    HtmlMarkdown markdownViewer = new HtmlMarkdown(markdownBase);
    markdownViewer.setFile(content);
    markdownViewer.render();
    // Passing true twice marks every child as changed and lays out all descendants, so the freshly
    // created viewer gets its size.
    markdownBase.layout(true, true);
    part.setVisible(true);
  }

  private void hide() {
    part.setVisible(false);
  }

  // A null path hides the documentation part
  @Inject
  @Optional
  private void subscribe(@UIEventTopic("TOPIC_SELECTION/DOCUMENTATION") String path) {
    if (path!=null) {
      draw(path);
    } else {
      hide();
    }
  }
}
