/*
 * Read-only prompt definition as returned by ItemModel.getItemPromptProperties. Message and title
 * keys, the method code and the code group are Strings.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemPromptProperty;

/**
 * Model of {@link IItemPromptProperty}.
 */
public class ItemPromptPropertyModel extends AbstractDataModelImpl implements IItemPromptProperty {

    private static final long serialVersionUID = 1L;
    public String getCodeGroup() { return getString("CODE_GROUP"); }
    public String getPromptMessageKey() { return getString("PROMPT_MESSAGE_KEY"); }
    public String getPromptMethodCode() { return getString("PROMPT_METHOD_CODE"); }
    public String getPromptPropertyCode() { return getString("PROMPT_PROPERTY_CODE"); }
    public String getPromptTitleKey() { return getString("PROMPT_TITLE_KEY"); }
    /**
     * Required and sort order are primitives, so neither can be null.
     */
    public boolean getRequired() { return getBooleanValue("REQUIRED"); }
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
}
