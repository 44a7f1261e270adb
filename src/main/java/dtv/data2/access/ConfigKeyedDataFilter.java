package dtv.data2.access;

import dtv.data2.access.impl.IDataModelImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filters rows that are kept per configuration element (column CONFIG_ELEMENT): only rows of the
 * elements on this station's configuration path are kept, and of rows that differ only in their
 * element the one of the most specific element wins. The path is the system property
 * {@code dtv.config.path}, elements separated by ":" from least to most specific (default "BASE");
 * "*" is the least specific element of all.
 */
public class ConfigKeyedDataFilter {

    private static final String CONFIG_ELEMENT = "ConfigElement";

    /**
     * @param argWorkstationId the workstation (every workstation shares the path)
     * @return the path elements with their priority (higher is more specific), a new map
     */
    public static Map<String, Integer> getPrioritizedConfigPathElements(Long argWorkstationId) {
        Map<String, Integer> result = new HashMap<>();
        String[] elements = System.getProperty("dtv.config.path", "BASE").split(":");
        for (int i = 0; i < elements.length; i++) {
            result.put(elements[i].trim(), i);
        }
        return result;
    }

    /**
     * Keeps the rows of this station's configuration elements, the most specific per row.
     * @param argRows the rows (data models with a ConfigElement property)
     * @param argWorkstationId the workstation
     * @return the kept rows, in their first order
     */
    public <T> Collection<T> filterResults(Collection<T> argRows, Long argWorkstationId) {
        Map<String, Integer> priorities = getPrioritizedConfigPathElements(argWorkstationId);
        priorities.put("*", Integer.MIN_VALUE);
        Map<String, T> best = new LinkedHashMap<>();
        Map<String, Integer> bestPriority = new HashMap<>();
        List<T> result = new ArrayList<>();
        for (T row : argRows) {
            if (!(row instanceof IDataModelImpl)) {
                result.add(row);
                continue;
            }
            Object element = ((IDataModelImpl) row).getValueSafe(CONFIG_ELEMENT);
            Integer priority = priorities.get((element == null) ? "*" : element.toString());
            if (priority == null) {
                continue;
            }
            String key = keyWithoutElement((IDataModelImpl) row);
            Integer current = bestPriority.get(key);
            if (current == null || priority > current) {
                best.put(key, row);
                bestPriority.put(key, priority);
            }
        }
        result.addAll(best.values());
        return result;
    }

    private static String keyWithoutElement(IDataModelImpl argRow) {
        AbstractObjectId id = (AbstractObjectId) argRow.getObjectId();
        StringBuilder sb = new StringBuilder(id.getClass().getName());
        String[] names = id.getKeyNames();
        for (int i = 0; i < names.length; i++) {
            if (!CONFIG_ELEMENT.equalsIgnoreCase(names[i])) {
                sb.append('|').append(id.getKeyValue(i));
            }
        }
        return sb.toString();
    }
}
