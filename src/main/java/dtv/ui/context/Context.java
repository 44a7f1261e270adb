package dtv.ui.context;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A screen context (e.g. SALE, TRAINING): its name and the looks of components in it, which
 * override the common looks of the {@link DtvUIManager}.
 */
public class Context {

    private final String _name;
    private final Map<ComponentID, ComponentPropertySet> _propertySets = new ConcurrentHashMap<>();

    /** @param argName the name of the context */
    public Context(String argName) {
        _name = argName;
    }

    /** @return the name of the context */
    public String getName() {
        return _name;
    }

    /**
     * @param argId a kind of component
     * @param argSet its look in this context
     */
    public void putPropertySet(ComponentID argId, ComponentPropertySet argSet) {
        _propertySets.put(argId, argSet);
    }

    /**
     * @param argId a kind of component
     * @return its look in this context: the common look with the context's properties over it
     */
    public ComponentPropertySet getPropertySet(ComponentID argId) {
        ComponentPropertySet result = new ComponentPropertySet(DtvUIManager.getPropertySet(argId));
        result.putAll(_propertySets.get(argId));
        return result;
    }

    @Override
    public String toString() {
        return "Context[" + _name + "]";
    }
}
