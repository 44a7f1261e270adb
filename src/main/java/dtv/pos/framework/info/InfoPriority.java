package dtv.pos.framework.info;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.util.ICodeInterface;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The priority of an information message (an employee message): HIGH, MEDIUM or LOW.
 */
public final class InfoPriority implements ICodeInterface {

    private static final Map<String, InfoPriority> VALUES = new LinkedHashMap<>();

    /** High priority, shown first. */
    public static final InfoPriority HIGH = new InfoPriority("HIGH", 1);
    /** Medium priority. */
    public static final InfoPriority MEDIUM = new InfoPriority("MEDIUM", 2);
    /** Low priority. */
    public static final InfoPriority LOW = new InfoPriority("LOW", 3);

    private final String _code;
    private final int _sortOrder;

    private InfoPriority(String argCode, int argSortOrder) {
        _code = argCode;
        _sortOrder = argSortOrder;
        VALUES.put(argCode, this);
    }

    /**
     * @param argCode a priority code (case and surrounding blanks are ignored)
     * @return the priority of the code, or null
     */
    public static InfoPriority valueOf(String argCode) {
        return (argCode == null) ? null : VALUES.get(argCode.trim().toUpperCase());
    }

    /** @return the priorities, highest first */
    public static InfoPriority[] getInstances() {
        InfoPriority[] values = VALUES.values().toArray(new InfoPriority[0]);
        Arrays.sort(values, (a, b) -> Integer.compare(a._sortOrder, b._sortOrder));
        return values;
    }

    @Override
    public String getCode() {
        return _code;
    }

    @Override
    public String getDescription() {
        return FormattableFactory.getInstance().getTranslatable("_infoPriority" + _code)
                .toString(OutputContextType.VIEW);
    }

    @Override
    public int getSortOrder() {
        return _sortOrder;
    }

    @Override
    public int compareTo(ICodeInterface argOther) {
        return Integer.compare(_sortOrder, argOther.getSortOrder());
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
