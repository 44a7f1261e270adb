package dtv.docbuilding;

import java.util.Locale;

/**
 * A document while it is built: the elements added so far and the locale it is built in.
 */
public interface IPosDocument {

    /**
     * @param argElement the element to append
     */
    void addElement(IDocElement argElement);

    /**
     * @return the elements added so far, in order
     */
    IDocElement[] getElements();

    /**
     * @return the locale the texts are built in; may be null for the default
     */
    Locale getLocale();
}
