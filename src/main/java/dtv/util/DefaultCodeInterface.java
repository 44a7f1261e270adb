package dtv.util;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

/**
 * A plain code: the description is a translation key or a literal text.
 */
public class DefaultCodeInterface implements ICodeInterface {
    private final String code_;
    private final String description_;
    private final int sortOrder_;

    /**
     * @param argCode the code
     * @param argDescription the description (translation key or text)
     * @param argSortOrder the sort order
     */
    public DefaultCodeInterface(String argCode, String argDescription, int argSortOrder) {
        code_ = argCode;
        description_ = argDescription;
        sortOrder_ = argSortOrder;
    }

    @Override
    public String getCode() {
        return code_;
    }

    @Override
    public String getDescription() {
        return FormattableFactory.getInstance().getSimpleFormattable(description_).toString(OutputContextType.VIEW);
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
    public boolean equals(Object argOther) {
        return argOther instanceof DefaultCodeInterface
                && java.util.Objects.equals(code_, ((DefaultCodeInterface) argOther).code_);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(code_);
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
