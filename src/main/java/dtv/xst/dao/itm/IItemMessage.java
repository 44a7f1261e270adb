package dtv.xst.dao.itm;

import java.util.List;

import dtv.data2.access.IDataModel;

/**
 * Data model item message.
 */
public interface IItemMessage
        extends IDataModel {

    /** @return the content type */
    String getContentType();

    /** @return the contents */
    byte[] getContents();

    /** @return the line item types */
    List<String> getLineItemTypes();

    /** @return the line item types strings */
    List<String> getLineItemTypesStrings();

    /** @return the message key */
    String getMessageKey();

    /** @return the title key */
    String getTitleKey();

    /** @param argMessageKey the message key */
    void setMessageKey(String argMessageKey);
}
