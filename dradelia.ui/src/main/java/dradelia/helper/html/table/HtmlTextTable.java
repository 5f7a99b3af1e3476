package dradelia.helper.html.table;

/**
 * A table of texts to show as HTML. Only named as the type of a field; no member of it is used.
 */
public class HtmlTextTable {
}
