/*
 * Extends the point-of-sale transaction with retail details: the customer party (as an id and as a
 * related object), a loyalty card number and its card object, a tax exemption, flight information
 * and inventory document modifiers. getInventoriedLineItems selects, from the lines the parent
 * class holds, those that move stock.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IInventoryDocumentModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionModel;
import dtv.xst.dao.trn.impl.PosTransactionModel;
import dtv.xst.daocommon.IInventoriedLineItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Model of {@link IRetailTransaction}.
 */
public class RetailTransactionModel extends PosTransactionModel implements IRetailTransaction, IRetailTransactionModel {

    private static final long serialVersionUID = 1L;
    public long getCustomerPartyId() { return getLongValue("CUSTOMER_PARTY_ID"); }
    public void setCustomerPartyId(long argCustomerPartyId) { setValue("CUSTOMER_PARTY_ID", argCustomerPartyId, null); }
    public IParty getCustomerParty() { return getRelated("CustomerParty"); }
    /**
     * This passes SET_CUSTOMERPARTY as the third setRelated argument, where the other setters here
     * pass null. It does not itself write CUSTOMER_PARTY_ID, which has its own setter.
     */
    public void setCustomerParty(IParty argCustomerParty) { setRelated("CustomerParty", argCustomerParty, SET_CUSTOMERPARTY); }
    public String getLoyaltyCard() { return getString("LOYALTY_CARD"); }
    public void setLoyaltyCard(String argLoyaltyCard) { setValue("LOYALTY_CARD", argLoyaltyCard, null); }
    /**
     * Only a getter for the card object exists in this class; the LOYALTY_CARD string is set on
     * its own.
     */
    public ICustomerLoyaltyCard getLoyaltyCardObject() { return getRelated("LoyaltyCardObject"); }
    public ITaxExemption getTaxExemption() { return getRelated("TaxExemption"); }
    public void setTaxExemption(ITaxExemption argTaxExemption) { setRelated("TaxExemption", argTaxExemption, null); }
    public IRetailTransactionFlightInfo getFlightInformation() { return getRelated("FlightInformation"); }
    public void setFlightInformation(IRetailTransactionFlightInfo argFlightInformation) { setRelated("FlightInformation", argFlightInformation, null); }
    public List<IInventoryDocumentModifier> getInventoryDocumentModifiers() { return getList("InventoryDocumentModifiers"); }
    public void setInventoryDocumentModifiers(List<IInventoryDocumentModifier> argInventoryDocumentModifiers) { setList("InventoryDocumentModifiers", argInventoryDocumentModifiers, null); }
    public void addInventoryDocumentModifier(IInventoryDocumentModifier argInventoryDocumentModifier) { addToList("InventoryDocumentModifiers", argInventoryDocumentModifier, null); }

    /** {@inheritDoc} The sale and return lines and the serial exchange lines that are not voided: they move the stock. */
    public List<? extends IInventoriedLineItem> getInventoriedLineItems() {
        // Lines keep the order getRetailTransactionLineItems gives them, and a line is taken only
        // when it implements IInventoriedLineItem and its getVoid is false. Example: a sale line
        // that is not voided, a voided sale line and a line that is not an IInventoriedLineItem
        // give a one-element list.
        List<IInventoriedLineItem> result = new ArrayList<>();
        for (IRetailTransactionLineItem line : getRetailTransactionLineItems()) {
            if (line instanceof IInventoriedLineItem && !line.getVoid()) {
                result.add((IInventoriedLineItem) line);
            }
        }
        return result;
    }
}
