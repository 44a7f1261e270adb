package dtv.xst.dao.trl;

import dtv.event.EventEnum;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IInventoriedItemTransaction;

import java.util.List;

/**
 * Data model RetailTransaction: a sale/return transaction with customer, tax exemption and loyalty data.
 */
public interface IRetailTransaction
        extends IPosTransaction, IInventoriedItemTransaction {

    /** Event posted when set CustomerParty runs. */
    EventEnum SET_CUSTOMERPARTY = new EventEnum("set CustomerParty");

    /** Returns the customer party id. */
    long getCustomerPartyId();

    /** Sets the customer party id. */
    void setCustomerPartyId(long argCustomerPartyId);

    /** Returns the customer party. */
    IParty getCustomerParty();

    /** Sets the customer party. */
    void setCustomerParty(IParty argCustomerParty);

    /** Returns the loyalty card. */
    String getLoyaltyCard();

    /** Sets the loyalty card. */
    void setLoyaltyCard(String argLoyaltyCard);

    /** Returns the loyalty card whose number is this transaction's loyalty card, or null. */
    ICustomerLoyaltyCard getLoyaltyCardObject();

    /** Returns the tax exemption. */
    ITaxExemption getTaxExemption();

    /** Sets the tax exemption. */
    void setTaxExemption(ITaxExemption argTaxExemption);

    /** Returns the flight information. */
    IRetailTransactionFlightInfo getFlightInformation();

    /** Sets the flight information. */
    void setFlightInformation(IRetailTransactionFlightInfo argFlightInformation);

    /** Returns the inventory document modifiers. */
    List<IInventoryDocumentModifier> getInventoryDocumentModifiers();

    /** Sets the inventory document modifiers. */
    void setInventoryDocumentModifiers(List<IInventoryDocumentModifier> argInventoryDocumentModifiers);

    /** Adds to the inventory document modifier. */
    void addInventoryDocumentModifier(IInventoryDocumentModifier argInventoryDocumentModifier);
}
