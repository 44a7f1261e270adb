package dtv.xst.dao.itm;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;

/**
 * Data model attached items.
 */
public interface IAttachedItems
        extends IDataModel {

    /** @return the association type */
    ILineItemAssociationTypeCode getAssociationType();

    /** @return the attached item */
    IItem getAttachedItem();

    /** @return the attached item id */
    String getAttachedItemId();

    /** @return the level code */
    String getLevelCode();

    /** @return the level value */
    String getLevelValue();

    /** @return the prompt to add */
    boolean getPromptToAdd();

    /** @return the prompt to add msg key */
    String getPromptToAddMsgKey();

    /** @return the quantity to add */
    BigDecimal getQuantityToAdd();

    /** @return the attached item price */
    BigDecimal getAttachedItemPrice();

    /** @param argAttachedItemPrice the attached item price */
    void setAttachedItemPrice(BigDecimal argAttachedItemPrice);
}
