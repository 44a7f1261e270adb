package dtv.xst.crm.impl.task;

import dtv.util.ICodeInterface;
import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * A task type: its code, its description and where it sorts.
 */
public class TaskTypeResult extends AbstractQueryResult implements ICodeInterface {
    private static final long serialVersionUID = 1L;

    private String _typeCode;
    private String _description;
    private int _sortOrder;

    /** @return the type code */
    public String getTypeCode() {
        return _typeCode;
    }

    /** @param argTypeCode the type code */
    public void setTypeCode(String argTypeCode) {
        _typeCode = argTypeCode;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the sort order */
    public int getSortOrder() {
        return _sortOrder;
    }

    /** @param argSortOrder the sort order */
    public void setSortOrder(int argSortOrder) {
        _sortOrder = argSortOrder;
    }

    /** Creates an empty task type, to be filled by a query. */
    public TaskTypeResult() {
    }

    /**
     * Creates the task type.
     * @param argTypeCode the code
     * @param argDescription the description
     * @param argSortOrder where it sorts
     */
    public TaskTypeResult(String argTypeCode, String argDescription, int argSortOrder) {
        _typeCode = argTypeCode;
        _description = argDescription;
        _sortOrder = argSortOrder;
    }

    /** @return the code of the task type */
    @Override
    public String getCode() {
        return _typeCode;
    }

    /** Orders by sort order, then code. */
    @Override
    public int compareTo(ICodeInterface argOther) {
        int result = Integer.compare(_sortOrder, argOther.getSortOrder());
        return (result != 0) ? result : String.valueOf(_typeCode).compareTo(String.valueOf(argOther.getCode()));
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        return null;
    }
}
