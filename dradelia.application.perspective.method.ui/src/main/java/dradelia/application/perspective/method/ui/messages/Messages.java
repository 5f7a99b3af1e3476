/*
 * Holds the translated strings for the method perspective; the @Translation injection in the parts
 * fills each public field with the text for its key.
 */
package dradelia.application.perspective.method.ui.messages;

public class Messages {

    public String MethodSelectionPart_Methods;
    public String MethodInformationPart_Execution_conditions;
    public String MethodInformationPart_Start;
    public String MethodInformationPart_No_available_information;
    public String MethodInformationPart_Message;
    public String MethodInformationPart_Success;
    public String MethodInformationPart_Type;
    
}
