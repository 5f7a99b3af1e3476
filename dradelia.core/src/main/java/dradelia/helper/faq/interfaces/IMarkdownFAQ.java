package dradelia.helper.faq.interfaces;

/**
 * Marks a class that has its own FAQ: the markdown file faq/<simple class name>.md of its bundle.
 */
public interface IMarkdownFAQ {
}
