/*
 * Read-only description of one item dimension. Text and ordering numbers come from keyed reads,
 * and the dimension's values come from a related list.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemDimensionType;
import dtv.xst.dao.itm.IItemDimensionValue;
import java.util.List;

/**
 * Model of {@link IItemDimensionType}.
 */
public class ItemDimensionTypeModel extends AbstractDataModelImpl implements IItemDimensionType {

    private static final long serialVersionUID = 1L;
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getDimension() { return getString("DIMENSION"); }
    /**
     * The values are a related list under "DimensionValues", separate from the scalar DIMENSION
     * key.
     */
    public List<IItemDimensionValue> getDimensionValues() { return getList("DimensionValues"); }
    public String getPromptMessage() { return getString("PROMPT_MESSAGE"); }
    /**
     * Sequence and sort order are separate int keys and come back as primitives, never null.
     */
    public int getSequence() { return getIntValue("SEQUENCE"); }
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
}
