package dtv.docbuilding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plain {@link IPosDocument}: a list of elements in a locale.
 */
public class PosDocument implements IPosDocument {

    private final List<IDocElement> _elements = new ArrayList<>();
    private final Locale _locale;

    /** @param argLocale the locale of the texts; may be null */
    public PosDocument(Locale argLocale) {
        _locale = argLocale;
    }

    /** {@inheritDoc} */
    @Override
    public void addElement(IDocElement argElement) {
        _elements.add(argElement);
    }

    /** {@inheritDoc} */
    @Override
    public IDocElement[] getElements() {
        return _elements.toArray(new IDocElement[0]);
    }

    /** {@inheritDoc} */
    @Override
    public Locale getLocale() {
        return _locale;
    }
}
