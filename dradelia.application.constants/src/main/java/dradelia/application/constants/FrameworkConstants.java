package dradelia.application.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * All events in the framework could catched in broker events.
 * Use this interface in case of implementing Eclipse Events for Plugin developers.
 *
 */
public interface FrameworkConstants {
  
  /**
   * {@value}. Empty string as data.
   * Events fired when a whole problem scenario is loaded and all data is available. 
   */
  public final static String TOPIC_FRAMEWORK = "TOPIC_FRAMEWORK";
  
  /** {@value}. Empty string as data.
   * Topic that listen to all events that effects the current problms scenario,
   * Be aware that that means for example that something created but other operation killed it immediately so you get the following Operations:
   * TOPIC_FRAMEWORK/PROBLEMELEMENT/ALTERNATIVE/CREATED
   * TOPIC_FRAMEWORK/PROBLEMELEMENT/ALTERNATIVE/DELETED  
   */
  public final static String TOPIC_FRAMEWORK_ALLTOPICS = "TOPIC_FRAMEWORK/*";
  
  /** {@value}. Topic that listens To all Alternative events. */
  public final static String TOPIC_FRAMEWORK_ALTERNATIVE_ALLTOPICS = "TOPIC_FRAMEWORK/PROBLEMELEMENT/ALTERNATIVE/*";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_ALTERNATIVE_MODIFIED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/ALTERNATIVE/MODIFIED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_ALTERNATIVE_CREATED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/ALTERNATIVE/CREATED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_ALTERNATIVE_DELETED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/ALTERNATIVE/DELETED";

  /** {@value}. Topic that listens To all expert events. */
  public final static String TOPIC_FRAMEWORK_EXPERT_ALLTOPICS = "TOPIC_FRAMEWORK/PROBLEMELEMENT/EXPERT/*";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_EXPERT_CREATED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/EXPERT/CREATED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_EXPERT_MODIFIED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/EXPERT/MODIFIED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_EXPERT_DELETED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/EXPERT/DELETED";

  /** {@value}. Topic that listens To all criterion events. */
  public final static String TOPIC_FRAMEWORK_CRITERION_ALLTOPICS = "TOPIC_FRAMEWORK/PROBLEMELEMENT/CRITERION/*";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_CRITERION_CREATED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/CRITERION/CREATED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_CRITERION_MODIFIED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/CRITERION/MODIFIED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_CRITERION_DELETED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/CRITERION/DELETED";

  /** {@value}. Topic that listen to all sorting class events. */
  public final static String TOPIC_FRAMEWORK_SORTINGCLASS_ALLTOPICS = "TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGCLASS/*";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_SORTINGCLASS_MODIFIED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGCLASS/MODIFIED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_SORTINGCLASS_CREATED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGCLASS/CREATED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_SORTINGCLASS_DELETED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGCLASS/DELETED";


  /** {@value}. Topic that listen To all sorting profile events. */
  public final static String TOPIC_FRAMEWORK_SORTINGPROFILE_ALLTOPICS = "TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGPROFILE/*";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_SORTINGPROFILE_MODIFIED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGPROFILE/MODIFIED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_SORTINGPROFILE_CREATED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGPROFILE/CREATED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_SORTINGPROFILE_DELETED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGPROFILE/DELETED";

  /** {@value}. Topic that listen to all problem element events. */
  public final static String TOPIC_FRAMEWORK_PROBLEMELEMENT_ALLTOPICS = "TOPIC_FRAMEWORK/PROBLEMELEMENT/*";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_PROBLEMELEMENT_MODIFIED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/MODIFIED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_PROBLEMELEMENT_CREATED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/CREATED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_PROBLEMELEMENT_DELETED = "TOPIC_FRAMEWORK/PROBLEMELEMENT/DELETED";

  /** {@value}. Topic that listen to all domain events. */
  public final static String TOPIC_FRAMEWORK_DOMAIN_ALLTOPICS = "TOPIC_FRAMEWORK/DOMAIN/*";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_DOMAIN_CREATED = "TOPIC_FRAMEWORK/DOMAIN/CREATED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_DOMAIN_MODIFIED = "TOPIC_FRAMEWORK/DOMAIN/MODIFIED";
  /** {@value}. */
  public final static String TOPIC_FRAMEWORK_DOMAIN_DELETED = "TOPIC_FRAMEWORK/DOMAIN/DELETED";
  
  /** {@value}. Parent broker identfier for valuation events. */
  public final static String TOPIC_VALUATION = "TOPIC_VALUATION";
  /** {@value}. Listening to all valuation events. */
  public final static String TOPIC_VALUATION_ALLTOPICS = "TOPIC_VALUATION/*";
  /** {@value}. Fired when a valuation changes. */
  public final static String TOPIC_VALUATION_MODIFIED = "TOPIC_VALUATION/MODIFIED";
  /** {@value}. Fired when a valuation is created. */
  public final static String TOPIC_VALUATION_CREATED = "TOPIC_VALUATION/CREATED";
  /** {@value}. Fired when a valuation is deleted */
  public final static String TOPIC_VALUATION_DELETED = "TOPIC_VALUATION/DELETED";
  /** {@value}. Fired when a valuation is assigned. */
  public final static String TOPIC_VALUATION_ASSIGNED = "TOPIC_VALUATION/ASSIGNED";
  
  // Phases
  /** {@value}. All Topics regarding application phases */
  public final static String TOPIC_METHOD_ALLTOPICS = "TOPIC_METHOD/*"; 
  
  /** {@value}. Load all relevant data, Triggers loading mechanism  */
  public final static String TOPIC_METHOD_LOAD = "TOPIC_METHOD/LOAD"; 
  
  /** {@value}. Delivers information, that the phase should refresh itself based on data checks */
  public final static String TOPIC_METHOD_PHASE_REFRESH = "TOPIC_METHOD/PHASE/REFRESH"; 
  
  /** {@value}. Delivers information that the part should refresh its data and widgets becausee the method change  */
  public final static String TOPIC_METHOD_PHASE_POSTCONSTRUCT = "TOPIC_METHOD/PHASE/POSTCONSTRUCT";
  
  /** {@value}. Delivers information that the part should preview the phase */
  public final static String TOPIC_METHOD_PHASE_PHANTOM = "TOPIC_METHOD/PHASE/PHANTOM";
  
  /** {@value}. Delivers information that the part has data to preview in phantom mode. */
  public final static String TOPIC_METHOD_PHASE_PHANTOM_RESPONSE = "TOPIC_METHOD/PHASE/PHANTOM_RESPONSE";
  
  // Perspective Broker Events
  /** {@value}. Listening to all perspective events. */
  public final static String TOPIC_PERSPECTIVE_ALLTOPICS =  "TOPIC_PERSPECTIVE/*";
  /**
   * Covered by TOPIC_PERSPECTIVE_ALLTOPICS, since in OSGi event topics a trailing "*" matches
   * every topic below that prefix.
   */
  public final static String TOPIC_PERSPECTIVE_CHANGE =  "TOPIC_PERSPECTIVE/CHANGE";
  
  // Selection Broker Events
  /** {@value}. Selection of a valuation. */
  public final static String TOPIC_SELECTION_VALUATION = "TOPIC_SELECTION/VALUATION";
  public final static String TOPIC_SELECTION_FRAMEWORK_ALLTOPICS = "TOPIC_SELECTION/FRAMEWORK/*";
  public final static String TOPIC_SELECTION_FRAMEWORK_DOMAIN = "TOPIC_SELECTION/FRAMEWORK/DOMAIN";
  public final static String TOPIC_SELECTION_FRAMEWORK_PROBLEMELEMENT = "TOPIC_SELECTION/FRAMEWORK/PROBLEMELEMENT";
  public final static String TOPIC_SELECTION_METHOD = "TOPIC_SELECTION/METHOD";
  public final static String TOPIC_SELECTION_DOCUMENTATION = "TOPIC_SELECTION/DOCUMENTATION";
  
  /**
   * Builds event data with exactly one entry. For example, map("id", x) gives {id=x}. A fresh
   * HashMap is made on every call, so a receiver may add or remove entries without touching
   * another event's data.
   */
  static public Map<String, Object> map(final String key, final Object item){
    // HashMap accepts a null key and null values, so map(null, null) still returns a one-entry map
    // rather than failing.
    final Map<String, Object> m = new HashMap<>();
    m.put(key, item);
    return m;
  };

  /**
   * Returns a new, writable map on each call rather than a shared immutable empty map. Callers can
   * therefore put entries into it before sending, and no two callers ever share the same instance.
   */
  static public Map<String, Object> empty(){
    return new HashMap<>();
  }

  
}
