package dtv.pos.framework.ui.listview.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A configured list view: how its elements are drawn, and its header.
 */
public class ListViewConfig {

    private final String _name;
    private final List<ViewElementConfig> _elements = new ArrayList<>();
    private ViewElementConfig _header;

    /**
     * @param argName the name (the view element type)
     */
    public ListViewConfig(String argName) {
        _name = argName;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @return the element configurations, in order */
    public List<ViewElementConfig> getElements() {
        return Collections.unmodifiableList(_elements);
    }

    /** @param argElement an element configuration to add */
    public void addElement(ViewElementConfig argElement) {
        _elements.add(argElement);
    }

    /** @return the header configuration, or null for no header */
    public ViewElementConfig getHeader() {
        return _header;
    }

    /** @param argHeader the header configuration */
    public void setHeader(ViewElementConfig argHeader) {
        _header = argHeader;
    }

    /**
     * @param argData a list element
     * @return the first element configuration drawing it, or null
     */
    public ViewElementConfig getElementConfig(Object argData) {
        for (ViewElementConfig e : _elements) {
            if (e.matches(argData)) {
                return e;
            }
        }
        return null;
    }
}
