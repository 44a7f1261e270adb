/*
 * Exposes one attached-item row. Scalar values come from keyed reads with upper-case names, while
 * the association type and the attached item come back as related objects through getRelated. Only
 * the price can be written.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import java.math.BigDecimal;

/**
 * Model of {@link IAttachedItems}.
 */
public class AttachedItemsModel extends AbstractDataModelImpl implements IAttachedItems {

    private static final long serialVersionUID = 1L;
    /**
     * Related objects are fetched by relationship name, not by a column key, so getAttachedItem
     * and getAttachedItemId are read independently of each other.
     */
    public ILineItemAssociationTypeCode getAssociationType() { return getRelated("AssociationType"); }
    public IItem getAttachedItem() { return getRelated("AttachedItem"); }
    public String getAttachedItemId() { return getString("ATTACHED_ITEM_ID"); }
    public String getLevelCode() { return getString("LEVEL_CODE"); }
    public String getLevelValue() { return getString("LEVEL_VALUE"); }
    public boolean getPromptToAdd() { return getBooleanValue("PROMPT_TO_ADD"); }
    public String getPromptToAddMsgKey() { return getString("PROMPT_TO_ADD_MSG_KEY"); }
    public BigDecimal getQuantityToAdd() { return getDecimal("QUANTITY_TO_ADD"); }
    public BigDecimal getAttachedItemPrice() { return getDecimal("ATTACHED_ITEM_PRICE"); }
    /**
     * The setter writes under the same "ATTACHED_ITEM_PRICE" key that getAttachedItemPrice reads,
     * so a price set here is what the getter returns.
     */
    public void setAttachedItemPrice(BigDecimal argAttachedItemPrice) { setValue("ATTACHED_ITEM_PRICE", argAttachedItemPrice, null); }
}
