package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model item prompt property.
 */
public interface IItemPromptProperty
        extends IDataModel {

    /** @return the code group */
    String getCodeGroup();

    /** @return the prompt message key */
    String getPromptMessageKey();

    /** @return the prompt method code */
    String getPromptMethodCode();

    /** @return the prompt property code */
    String getPromptPropertyCode();

    /** @return the prompt title key */
    String getPromptTitleKey();

    /** @return the required */
    boolean getRequired();

    /** @return the sort order */
    int getSortOrder();
}
