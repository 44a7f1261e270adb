package dtv.pos.register;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Refuses a row of the sale's list that Void line ({@link RouteVoidLineOp}) has no chain for (the transaction
 * discount's own row, a price rule's row, a row with nothing chosen): only an item line (or its commission or
 * comment row) and a line's discount, deal, coupon or entitlement are routed.
 */
public class VoidLineSelectionRule extends AbstractValidationRule {

    private static final List<RetailPriceModifierReasonCode> ROUTED = Arrays.asList(
            RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT, RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT,
            RetailPriceModifierReasonCode.GROUP_DISCOUNT, RetailPriceModifierReasonCode.DEAL,
            RetailPriceModifierReasonCode.MANUFACTURER_COUPON, RetailPriceModifierReasonCode.ENTITLEMENT);

    @Inject
    private Provider<IModeController> _modeProvider;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        List<?> selected = _modeProvider.get().getStationModel().getCurrentListModel().getSelectedElements();
        Object row = (selected == null || selected.isEmpty()) ? null : selected.get(0);
        if (row instanceof ISaleReturnLineItem || row instanceof ICommissionModifier
                || row instanceof IRetailTransactionLineItemNotes || (row instanceof IRetailPriceModifier
                        && ROUTED.contains(RetailPriceModifierReasonCode.forName(
                                ((IRetailPriceModifier) row).getRetailPriceModifierReasonCode())))) {
            return IValidationResult.SUCCESS;
        }
        return SimpleValidationResult.getFailed("_invalidItemSelectionMsg");
    }
}
