package dtv.pos.sendsale.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.LineItemAssociationType;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * AddWeightedShippingFeeOp determines the appropriate non-physical shipping fee item to use by
 * weight for the current sale line item. The operation runs when automatic and weighted send sale
 * shipping fees are configured and the current sale line item is not voided.
 * 
 */
public class AddWeightedShippingFeeOp extends AddShipOrderShippingFeeOp {

    /**
     * Key for the chain that updates the weighted send sale shipping fee.
     */
    public static final OpChainKey CHAIN_UPDATE_SEND_SALE_WEIGHTED_SHIPPING_FEE = OpChainKey
        .valueOf("UPDATE_SEND_SALE_WEIGHTED_SHIPPING_FEE");

    @Inject
    private SendSaleHelper _sendSaleHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The helper receives the scoped sale line before it is checked for null.
        ISaleReturnLineItem shippingFee = _sendSaleHelper.getShippingFeeLineItem(saleLine);

        // No sale line or no existing fee leads to adding a new fee; otherwise the existing fee is
        // updated.
        if (saleLine == null || shippingFee == null) {
            return handleAddShippingFee(saleLine);
        } else {
            return handleModifyShippingFee(saleLine, shippingFee);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        boolean result = false;
        if (_sysConfig.isAutoGenerateShippingFee()
                && _sysConfig.isGenerateWeightedSendSaleShippingFee()) {
            ISaleReturnLineItem saleLine =
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            // Voided lines never get a fee added or updated.
            if (saleLine != null && !saleLine.getVoid()) {
                ISaleReturnLineItem shippingFee =
                        _sendSaleHelper.getShippingFeeLineItem(saleLine);
                // Run when the line has no fee yet, or when the entered quantity differs from the
                // fee's quantity, e.g. 3 entered against a fee of quantity 2.
                if (shippingFee == null
                        || !NumberUtils.equivalent(
                                (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY),
                                shippingFee.getQuantity())) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Adds the {@link ILineItemAssociationModifier} to the sale line and link it to the shipping
     * fee item.
     * 
     * @param argLineItem the sale line to attach the modifier to.
     * @param argShippingFee the shipping fee to link to the sale line item.
     */
    protected void addLineItemAssociationModifier(ISaleReturnLineItem argLineItem,
            ISaleReturnLineItem argShippingFee) {
        ILineItemAssociationModifier mod = (ILineItemAssociationModifier) DataFactory
            .createObject(ILineItemAssociationModifier.class);
        ILineItemAssociationTypeCode modType = ItemLocator.getLocator()
            .getLineItemAsscTypeCode(LineItemAssociationType.SENDSALE_FEE);
        // The SENDSALE_FEE association, with the fee as child line, is what ties the fee to its
        // sale line.
        mod.setLineItemAssociationTypeCode(modType);
        mod.setChildLineItem(argShippingFee);
        argLineItem.addLineItemAssociationModifier(mod);
    }

    /**
     * Generate the new shipping fee.
     * 
     * @param argLineItem the sale line item to generate for.
     * @return the op response.
     */
    protected IOpResponse handleAddShippingFee(ISaleReturnLineItem argLineItem) {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // The helper returns the fee line at index 0 and its amount at index 1; null means no fee
        // could be determined, which is reported as an error.
        Object[] resultArray = _sendSaleHelper.getShippingFeeByWeight(argLineItem);
        if (resultArray == null) {
            return HELPER
                .getErrorResponse(_formattables.getSimpleFormattable("_sendSaleWeightedShippingFee_MissingFeeData"));
        }
        ISaleReturnLineItem newShippingFee = (ISaleReturnLineItem) resultArray[0];
        BigDecimal shippingFeeAmt = (BigDecimal) resultArray[1];

        // The modifier goes on the sale line, so it must be attached before the scoped line is
        // replaced by the fee line.
        addLineItemAssociationModifier(saleLine, newShippingFee);

        // Setup the scoped values for the "add shipping fee" chain.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, shippingFeeAmt);
        // The add chain reads the fee amount and fee line from these two scoped values;
        // AddShippingFeeItemToSaleTranOp uses them to price and add the line.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, newShippingFee);

        return HELPER.getCompleteStackChainResponse(
                OpChainKey.valueOf("ADD_SEND_SALE_WEIGHTED_SHIPPING_FEE"));
    }

    /**
     * Modify an existing shipping fee.
     * 
     * @param argLineItem the sale line item.
     * @param argShippingFee the existing shipping fee item.
     * @return op response
     */
    protected IOpResponse handleModifyShippingFee(ISaleReturnLineItem argLineItem,
            ISaleReturnLineItem argShippingFee) {
        // The entered item quantity contains the NEW item quantity.
        BigDecimal newQuantity =
                (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        // An unchanged quantity needs no update, so the op completes without starting a chain.
        if (!NumberUtils.equivalent(newQuantity, argShippingFee.getQuantity())) {
            // The update chain works on the fee line, so it replaces the sale line in scope.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, argShippingFee);
            return HELPER.getCompleteStackChainResponse(
                    CHAIN_UPDATE_SEND_SALE_WEIGHTED_SHIPPING_FEE);
        }

        return HELPER.completeResponse();
    }
}
