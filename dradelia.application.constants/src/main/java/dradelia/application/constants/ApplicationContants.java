/*
 * Holds string identifiers as constants in an interface, so other code can read them without
 * creating instances. The values follow a dotted naming scheme. Each constant's prefix names the
 * kind of element it identifies, such as window, tool item, part stack, perspective, command,
 * handler or command parameter. No behaviour lives here, and a changed value only takes effect
 * where other code looks up the same string.
 */
package dradelia.application.constants;

/**
 * Every field of an interface is implicitly public, static and final, so these are compile-time
 * constants that get inlined into the code that uses them; changing a value means recompiling that
 * code.
 */
public interface ApplicationContants {
  // Main window
  public static final String MWindow_Main = "dradelia.application.trimmedwindow.dradelia";
  
  // Handled Menu Items
  public static final String MHandledToolItem_Menu_FrameworkStructuring = "dradelia.application.toolbar.perspectiveswitcher.handledtoolitem.frameworkstructuring";
  public static final String MHandledToolItem_Menu_Gathering = "dradelia.application.toolbar.perspectiveswitcher.handledtoolitem.gathering";

  // Direct Tool Item
  public static final String MHandledToolItem_Change_Problem_Type ="dradelia.application.directtoolitem.problem.type" ;
  
  // AHP structure
  public static final String MPartStack_Domain = "dradelia.framework.ui.partstack.domains";
  public static final String MPartStack_DomainViewer = "dradelia.framework.ui.partstack.domain";
  public static final String MPartStack_AHPClasses = "dradelia.framework.ui.partstack.ahpclasses";
  public static final String MPartStack_AHPPRofiles = "dradelia.framework.ui.partstack.ahpprofiles";
  public static final String MPartStack_AHPViewer = "dradelia.framework.ui.partstack.ahpviewer";
  
  // Rate using AHP
  public static final String MPart_Gatehring_Selector = "dradelia.gathering.ui.part.selectorpart";
  public static final String MPartStack_AHP_Gathering = "dradelia.application.perspective.ahpgathering.partstack";
  public static final String MPartStack_AHP_Comparing = "dradelia.application.perspective.ahpcomparing.partstack";
  
  // Perspectives
  public static final String MPerspective_AHP_Comparing = "dradelia.application.perspective.ahpcomparing";
  public static final String MPerspective_AHP_Gathering = "dradelia.application.perspective.ahpgathering";
  
  /**
   * Holds the same string as MPerspective_AHP_Gathering, so both names refer to one identifier and
   * comparing either gives equal results.
   */
  public static final String MPerspective_AHP = "dradelia.application.perspective.ahpgathering";
  
  // Rating Perspectives
  public static final String MPerspective_Rating_AHP = "dradelia.application.perspective.gathering.ahp.ui";
  public static final String MPerspective_Rating_AHPSort = "dradelia.application.perspective.gathering.ahpsort.ui";
  
  
  
  
  
  
  // Special AHP Sort
  public static final String MPart_Gathering_ReferencePoints = "dradelia.application.perspective.gathering.ahpsortii.ui.referencepoints" ;
  
  // Rating Commands
  public static final String MMenu_Rating =  "dradelia.application.menu.rating";
  public static final String MPerspective_Rating =  "dradelia.application.perspective.rating";
  public static final String MCommand_Rating_Selectmethod = "dradelia.application.command.rating.selectmethod";
  public static final String MHandler_Rating_Selectmethod = "dradelia.application.handler.rating.selectmethod";
  public static final String MParameter_Rating_Selectmethod = "dradelia.application.commandparameter.rating.selectmethod";
  /**
   * Unlike the dotted ids around it, this value is a short plain key, like the event_id value at
   * the end of the interface.
   */
  public static final String MParameter_Rating_Selectmethod__label = "method_id";
  
  // Application Phase
  public static final String MPerspective_Phase = "dradelia.application.perspective.phase";
  /**
   * The container id and the phantom id below both extend the MPerspective_Phase id with further
   * segments.
   */
  public static final String MPartSashContainer_Phase_Container = "dradelia.application.perspective.phase.ui.partsashcontainer.container";
  public static final String MPerspective_Phase_Phantom = "dradelia.application.perspective.phase.phantomphasecontainer";
  
  // Commands
  public final static String MCommand_Global_Selectlocale = "dradelia.application.command.locale";
  public final static String MParameter_Global_Selectlocale = "dradelia.application.commandparameter.localeId"; 
  
  /**
   * The menu, command, handler and parameter ids below form one group under a shared sendbroker
   * name; the command and handler ids add a debug segment that the menu id lacks.
   */
  public final static String MMenu_Sendbroker = "dradelia.application.menu.sendbroker";
  public final static String MCommand_General_Sendbroker = "dradelia.application.command.debug.sendbroker";
  public final static String MHandler_General_Sendbroker = "dradelia.application.handler.debug.sendbroker";
  public final static String MParameter_General_Sendbroker = "dradelia.application.commandparameter.debug.sendbroker.brokerevent"; 
  public final static String MParameter__General_Sendbroker__label = "event_id"; 

}
