package dtv.pos.register.tax;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation performs a (re)calculation of the taxes based on the ISaleReturnLineItem that is in scope for a
 * send sale return, using the send sale tax type to find the tax location when the original location is unknown.
 * 
 * 
 */
public class CalculateSendSaleReturnItemTaxOp
extends CalculateReturnItemTaxOp {
    private static final Logger logger_ = LogManager.getLogger(CalculateSendSaleReturnItemTaxOp.class);

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = saleLine.getItem();
        IParty party = null;

        // Get tax group id and retrieve tax location and tax rules
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            party = trans.getCustomerParty();
        }

        // Without a tax group the line is voided so it is not left untaxed.
        String taxGroupId = getCurrentSaleItemTaxGroup(item, party);
        if (taxGroupId == null) {
            saleLine.setVoid(true);
            return HELPER.getErrorResponse(_formattables.getTranslatable("_noTaxGroupOnItemError"));
        }

        if (saleLine.getTaxGroupId() == null) {
            saleLine.setTaxGroupId(taxGroupId);
        }

        // Any failure finding the location or rules voids the line and reports the postal-code
        // message.
        try {
            TaxLocation taxLocation = getTaxLocation();
            List<TaxGroupRule> taxGroupRules = _taxHelper.getGroupRules(taxGroupId, taxLocation);
            return createTaxObjects(saleLine, taxGroupRules);
        }
        catch (Exception ex) {
            saleLine.setVoid(true);
            return HELPER.getErrorResponse(_formattables.getTranslatable(
                    "_noTaxLocationsForPostalCodeMessage"));
        }
    }

    @Override
    protected TaxLocation getTaxLocation() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        String returnType = lineItem.getReturnTypeCode();

        TaxLocation location = null;
        // If the return isn't a blind return/unknown type, try to at least lookup a tax location based on the
        // original rlid.
        if (returnType != null && !ReturnType.BLIND.matches(returnType)) {
            // Lookup by original retail location mirrors the parent op, but the fallback below
            // depends on the send sale tax type.
            try {
                long retailLocId = lineItem.getOriginalRetailLocationId();
                location = _taxHelper.getTaxLocationByRetailLocation(retailLocId);
            }
            catch (NullPointerException ex) {
                logger_.info("CAUGHT EXCEPTION", ex);
            }
            catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
        }
        // Otherwise choose the location based on the send sale tax type
        if (location == null) {
            String taxType = _sysConfig.getSendSaleTaxType();
            // Destination tax types use the postal code entered on the transaction. Other types
            // use the default location.
            if (SendTaxType.DESTINATION.matches(taxType) || SendTaxType.DEST_INSTATE.matches(taxType)) {
                // look up tax locations for the entered postal code
                String postalCode = (String)_transactionScope.getValue(ValueKeys.ENTERED_POSTAL_CODE);
                List<PostalCodeMapping> taxLocations = _taxHelper.getTaxLocationByPostalCode(postalCode);
                if (taxLocations == null || taxLocations.size() < 1) {                    
                    // No mapping for the postal code returns null outright, bypassing the default
                    // location.
                    return null;
                }
                else {
                    try {
                        // Only the first mapping is used when several match the postal code.
                        location = taxLocations.get(0).getPostalTaxLocation();
                    }
                    catch (NullPointerException ex) {
                        logger_.info("CAUGHT EXCEPTION", ex);
                    }
                }
            }
            else {
                location = super.getTaxLocation();
            }
        }

        return location;
    }
}
