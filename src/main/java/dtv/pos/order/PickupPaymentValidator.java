package dtv.pos.order;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;

/**
 * The payment due when a customer picks up order lines: for each line fulfilled in this transaction (a
 * fulfilled line that has its sale line here), its extended price plus its tax (unless the tax is in the
 * price, VAT) less the deposit it carries. The customer pays exactly that.
 */
public class PickupPaymentValidator implements IPaymentValidator {

    private static final String VAT_TAX_TYPE = "VatTax";

    @Override
    public BigDecimal getAmount(IOrder argOrder) {
        BigDecimal amount = BigDecimal.ZERO;
        if (argOrder == null) {
            return amount;
        }
        for (IOrderLine line : argOrder.getOrderLines()) {
            boolean taxInPrice = VAT_TAX_TYPE.equalsIgnoreCase(line.getTaxType());
            for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                if (detail.getVoid() || !OrderLineStatus.FULFILLED.matches(detail.getStatusCode())
                        || detail.getShadowedSaleItem() == null) {
                    continue;
                }
                BigDecimal lineTotal = NumberUtils.nonNull(detail.getExtendedPrice());
                if (!taxInPrice) {
                    lineTotal = lineTotal.add(NumberUtils.nonNull(detail.getTaxAmount()));
                }
                amount = amount.add(lineTotal.subtract(OrderUtils.getDepositAmount(detail)));
            }
        }
        return roundCurrency(amount);
    }

    @Override
    public IValidationResult validateAmount(IOrder argOrder, BigDecimal argAmount) {
        BigDecimal required = getAmount(argOrder);
        if (argAmount == null || argAmount.compareTo(required) != 0) {
            return SimpleValidationResult.getFailed("_orderPickupPaymentMustEqual", required);
        }
        return IValidationResult.SUCCESS;
    }

    private static BigDecimal roundCurrency(BigDecimal argAmount) {
        // made with new (OrderHelper.getPickupPaymentValidator), so nothing is injected
        return argAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(), ConfigurationMgr.getLocalCurrencyRoundingMode());
    }
}
