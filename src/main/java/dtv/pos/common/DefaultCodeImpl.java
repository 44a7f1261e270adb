package dtv.pos.common;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.ICodeInterface;

/**
 * A code with a sort order and a formattable description.
 */
public class DefaultCodeImpl implements ICodeInterface {
    private final String code_;
    private final int sortOrder_;
    private final IFormattable description_;

    /**
     * @param argCode the code
     * @param argSortOrder the sort order
     * @param argDescription the description
     */
    public DefaultCodeImpl(String argCode, int argSortOrder, IFormattable argDescription) {
        code_ = argCode;
        sortOrder_ = argSortOrder;
        description_ = argDescription;
    }

    @Override
    public String getCode() {
        return code_;
    }

    @Override
    public String getDescription() {
        return description_.toString(OutputContextType.VIEW);
    }

    @Override
    public int getSortOrder() {
        return sortOrder_;
    }

    @Override
    public int compareTo(ICodeInterface argOther) {
        return Integer.compare(sortOrder_, argOther.getSortOrder());
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
