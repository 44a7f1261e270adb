/*
 * Holds one commission entry that belongs to a sale/return line: its position fields, the employee
 * party it names, and its amount values. Each value sits in the inherited value store under an
 * upper-case column name. The employee party and the parent line are kept apart from these, under
 * camel-case relation names, and are read back with getRelated. Getters for the numeric position
 * fields return primitives, so they never hand back null.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ICommissionModifier}.
 */
public class CommissionModifierModel extends AbstractDataModelImpl implements ICommissionModifier {

    private static final long serialVersionUID = 1L;
    /**
     * The organization, location, business date, workstation, transaction sequence and line
     * sequence fields come first, with the commission modifier sequence last. This matches, in
     * name and order, the key fields of the modifier id classes in this package, such as
     * WarrantyModifierId.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public int getRetailTransactionLineItemSequence() { return getIntValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) { setValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argRetailTransactionLineItemSequence, null); }
    public int getCommissionModifierSequence() { return getIntValue("COMMISSION_MODIFIER_SEQUENCE"); }
    public void setCommissionModifierSequence(int argCommissionModifierSequence) { setValue("COMMISSION_MODIFIER_SEQUENCE", argCommissionModifierSequence, null); }
    /**
     * The employee party id column and the EmployeeParty relation have separate setters, one
     * writing by column name and one by relation name. Calling one here does not call the other.
     */
    public long getEmployeePartyId() { return getLongValue("EMPLOYEE_PARTY_ID"); }
    public void setEmployeePartyId(long argEmployeePartyId) { setValue("EMPLOYEE_PARTY_ID", argEmployeePartyId, null); }
    public IParty getEmployeeParty() { return getRelated("EmployeeParty"); }
    public void setEmployeeParty(IParty argEmployeeParty) { setRelated("EmployeeParty", argEmployeeParty, null); }
    public String getUnverifiableEmployeeId() { return getString("UNVERIFIABLE_EMPLOYEE_ID"); }
    public void setUnverifiableEmployeeId(String argUnverifiableEmployeeId) { setValue("UNVERIFIABLE_EMPLOYEE_ID", argUnverifiableEmployeeId, null); }
    /**
     * The type code is a free string that nothing here restricts. Amount, percentage and
     * percentage of item are three separate decimal columns, and this class derives none of them
     * from another.
     */
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public BigDecimal getPercentage() { return getDecimal("PERCENTAGE"); }
    public void setPercentage(BigDecimal argPercentage) { setValue("PERCENTAGE", argPercentage, null); }
    public BigDecimal getPercentageOfItem() { return getDecimal("PERCENTAGE_OF_ITEM"); }
    public void setPercentageOfItem(BigDecimal argPercentageOfItem) { setValue("PERCENTAGE_OF_ITEM", argPercentageOfItem, null); }
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
