/*
 * Adapts the shared picked-item processing for layaways. Each processed account detail and each
 * new pickup sale line gets an ORIGINAL_LINE property holding the object id of the layaway sale
 * line it came from. In both cases the parent's changes run first, and then the property is
 * attached. Configuration decides whether prices are adjusted automatically at pickup and whether
 * only deals applied at setup are honoured. ReversePickedItemsOp later looks for the ORIGINAL_LINE
 * tag to void pickup lines and relink details.
 */
package dtv.pos.register.layaway.pickup;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractProcessPickedItemsOp;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountDetailProperty;
import dtv.xst.dao.trl.IRetailTransactionLineItemProperty;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Processes all layaway items that should be picked up for account/layaway pickups.
 */
public class ProcessPickedItemsOp extends AbstractProcessPickedItemsOp {

    /**
     * This must match the property code in ReversePickedItemsOp, or reversal will not find the
     * tagged lines and details.
     */
    private final static String ORIGINAL_LINE = "ORIGINAL_LINE";

    @Inject
    private SysConfigAccessor _sysConfig;
    /** {@inheritDoc} */
    @Override
    public boolean isAutoAdjustPrice() {
        return _sysConfig.autoAdjustLayawayItemPriceAtPickup();
    }

    /**
     * Modifies the account item detail entity.
     * 
     * @param argOriginalSaleLine
     *            Layaway transaction sale line
     * @param argDetail
     *            Customer account item detail
     */
    @Override
    protected void modsToAccItemDetail(ISaleReturnLineItem argOriginalSaleLine,
            ICustomerItemAccountDetail argDetail) {
        // The parent's changes to the detail are applied before the property is added.
        super.modsToAccItemDetail(argOriginalSaleLine, argDetail);

        ICustomerItemAccountDetailProperty originalTransProp = createTempAccDetailProperty(argDetail);
        originalTransProp.setPropertyCode(ORIGINAL_LINE);
        // The id is stored as a string; reversal turns it back into a RetailTransactionLineItemId
        // to reload the original line.
        originalTransProp.setStringValue(argOriginalSaleLine.getObjectIdAsString());
        argDetail.addCustomerItemAccountDetailProperty(originalTransProp);
    }

    /**
     * Modifies new pickup line.
     * 
     * @param argOriginalSaleLine
     *            Layaway transaction sale line
     * @param argNewSaleLine
     *            New pickup sale line
     */
    @Override
    protected void modsToNewSaleLine(ISaleReturnLineItem argOriginalSaleLine, ISaleReturnLineItem argNewSaleLine) {
        // The parent's changes to the new line are applied before the property is added.
        super.modsToNewSaleLine(argOriginalSaleLine, argNewSaleLine);

        // The new pickup line carries the same ORIGINAL_LINE tag, which lets reversal find and
        // void it.
        IRetailTransactionLineItemProperty originalTransProp = createTempTranLineProperty(argNewSaleLine);
        originalTransProp.setPropertyCode(ORIGINAL_LINE);
        originalTransProp.setStringValue(argOriginalSaleLine.getObjectIdAsString());
        argNewSaleLine.addRetailTransactionLineItemProperty(originalTransProp);
    }

    /**
     * Whether only deals applied at layaway setup are applicable.
     * 
     * @return {@code true} if they are.
     */
    @Override
    protected boolean onlySetupDealIsApplicable() {
        return ConfigurationMgr.isLayawayApplyDealAtSetup();
    }

    /**
     * Builds a transient property keyed to the detail by copying its organization, account code,
     * detail number and account id, so it is stored under that detail.
     */
    private ICustomerItemAccountDetailProperty createTempAccDetailProperty(ICustomerItemAccountDetail argDetail) {
        ICustomerItemAccountDetailProperty tmpLineProp =
                (ICustomerItemAccountDetailProperty) DataFactory.createTransientObject(
                        ICustomerItemAccountDetailProperty.class);

        tmpLineProp.setOrganizationId(argDetail.getOrganizationId());
        tmpLineProp.setCustAccountCode(argDetail.getCustAccountCode());
        tmpLineProp.setCustAccountDetailNum(argDetail.getCustAccountDetailNum());
        tmpLineProp.setCustAccountId(argDetail.getCustAccountId());
        return tmpLineProp;
    }

    /**
     * Builds a transient line property keyed to the new sale line by copying its organization,
     * business date, location, line sequence, transaction sequence and workstation.
     */
    private IRetailTransactionLineItemProperty createTempTranLineProperty(ISaleReturnLineItem argNewSaleLine) {
        IRetailTransactionLineItemProperty tmpLineProp =
                (IRetailTransactionLineItemProperty) DataFactory.createTransientObject(
                        IRetailTransactionLineItemProperty.class);

        tmpLineProp.setOrganizationId(argNewSaleLine.getOrganizationId());
        tmpLineProp.setBusinessDate(argNewSaleLine.getBusinessDate());
        tmpLineProp.setRetailLocationId(argNewSaleLine.getRetailLocationId());
        tmpLineProp.setRetailTransactionLineItemSequence(argNewSaleLine.getRetailTransactionLineItemSequence());
        tmpLineProp.setTransactionSequence(argNewSaleLine.getTransactionSequence());
        tmpLineProp.setWorkstationId(argNewSaleLine.getWorkstationId());
        return tmpLineProp;
    }

}
