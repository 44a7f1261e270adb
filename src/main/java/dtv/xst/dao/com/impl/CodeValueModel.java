/*
 * Holds one code value record in the inherited column store and orders such records for sorting.
 * The accessors read and write columns by name. compareTo ranks by the integer sort order first
 * and falls back to the code text.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.ICodeInterface;
import dtv.xst.dao.com.ICodeValue;

/**
 * Model of {@link ICodeValue}.
 */
public class CodeValueModel extends AbstractDataModelImpl implements ICodeValue {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getCategory() { return getString("CATEGORY"); }
    public void setCategory(String argCategory) { setValue("CATEGORY", argCategory, null); }
    public String getCode() { return getString("CODE"); }
    public void setCode(String argCode) { setValue("CODE", argCode, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
    public void setSortOrder(int argSortOrder) { setValue("SORT_ORDER", argSortOrder, null); }
    public int getRank() { return getIntValue("RANK"); }
    public void setRank(int argRank) { setValue("RANK", argRank, null); }
    public boolean getHidden() { return getBooleanValue("HIDDEN"); }
    public void setHidden(boolean argHidden) { setValue("HIDDEN", argHidden, null); }
    public String getImageUrl() { return getString("IMAGE_URL"); }
    public void setImageUrl(String argImageUrl) { setValue("IMAGE_URL", argImageUrl, null); }

    /** {@inheritDoc} By sort order, then by code. */
    public int compareTo(dtv.util.ICodeInterface argOther) {
        // Integer.compare avoids the overflow a subtraction could hit. For sort orders 3 and 7 it
        // gives a negative result, so this record sorts first.
        int c = Integer.compare(getSortOrder(), argOther.getSortOrder());
        // On a tie the codes are compared as text. String.valueOf turns a null code into "null",
        // so no exception is thrown. For equal sort orders, codes "A" and "B" give a negative
        // result.
        return (c != 0) ? c : String.valueOf(getCode()).compareTo(String.valueOf(argOther.getCode()));
    }
}
