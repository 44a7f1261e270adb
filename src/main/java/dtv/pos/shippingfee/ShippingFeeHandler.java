package dtv.pos.shippingfee;

import dtv.data2.access.IObjectId;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.sendsale.ShippingCostHelper;
import dtv.pos.shippingfee.aggregation.IAggregation;
import dtv.pos.shippingfee.config.ConfigHelper;
import dtv.pos.shippingfee.config.ShipAccountType;
import dtv.pos.shippingfee.rules.IShipRule;
import dtv.util.address.IAddress;
import dtv.xst.dao.com.IShippingFee;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Calculates shipping fees. The fee item is that of the first shipping fee rule (by priority) the
 * shipment meets; each shipped line costs the shipping cost of its shipping method (the shipping
 * cost category) for the line's amount; the configured aggregation combines the lines' costs into
 * the shipment's fee, and, when it is prorated, shares the fee out among the lines.
 */
public class ShippingFeeHandler {

    private static final Logger logger_ = LogManager.getLogger(ShippingFeeHandler.class);
    private static final ShippingFeeHandler INSTANCE = new ShippingFeeHandler();

    private final IShippingFeeRulesConfig _rulesConfig = new ShippingFeeRulesDatabaseConfig();

    /** @return the handler */
    public static ShippingFeeHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Calculates the fee of a shipment whose lines carry their own shipping methods.
     * @param argFromAddress where the shipment leaves from
     * @param argToAddress where it goes
     * @param argAccountType the kind of account shipping
     * @param argLines the lines shipped
     * @param argRetailLocationId the store
     * @return the result
     */
    public ShippingFeeCalcResponse getShippingFee(IAddress argFromAddress, IAddress argToAddress,
            ShipAccountType argAccountType, List<ShippableLineItem> argLines, long argRetailLocationId) {
        return getShippingFee(argFromAddress, argToAddress, argAccountType, argLines, null, argRetailLocationId);
    }

    /**
     * Calculates the fee of a shipment.
     * @param argFromAddress where the shipment leaves from
     * @param argToAddress where it goes
     * @param argAccountType the kind of account shipping
     * @param argLines the lines shipped
     * @param argShipMethod the shipping method of lines that have none (null: none)
     * @param argRetailLocationId the store
     * @return the result (a failed one when no rule gives a fee item)
     */
    public ShippingFeeCalcResponse getShippingFee(IAddress argFromAddress, IAddress argToAddress,
            ShipAccountType argAccountType, List<ShippableLineItem> argLines, String argShipMethod,
            long argRetailLocationId) {
        ShippingFeeCalcRequest request = new ShippingFeeCalcRequest(argFromAddress, argToAddress, argAccountType,
                argLines, argShipMethod, argRetailLocationId);
        String itemId = findFeeItemId(request);
        IAggregation aggregation = ConfigHelper.getInstance().getAggregationInstance(
                ConfigHelper.getInstance().getFeeAggregation());
        if (itemId == null || aggregation == null) {
            logger_.warn("no shipping fee rule or aggregation applies to a {} shipment", argAccountType);
            return new FailedShippingFeeCalcResponse();
        }

        Map<IObjectId, BigDecimal> lineFees = new LinkedHashMap<>();
        for (ShippableLineItem line : request.getShippableLineItems()) {
            String method = (line.getShipMethod() != null) ? line.getShipMethod() : argShipMethod;
            String category = (method != null) ? method : ConfigHelper.getInstance().getDefaultCostCategory();
            BigDecimal cost = ShippingCostHelper.getInstance().getShippingCostAmount(category, line.getAmount());
            if (cost == null) {
                cost = BigDecimal.ZERO;
            }
            aggregation.addValue(cost);
            lineFees.put(line.getLineItem().getObjectId(), cost);
        }
        BigDecimal fee = aggregation.getAggregateValue();
        fee = (fee == null) ? BigDecimal.ZERO
                : fee.setScale(ConfigurationMgr.getLocalCurrencyScale(), ConfigurationMgr.getLocalCurrencyRoundingMode());
        if (aggregation.isProratedAggregation()) {
            prorate(lineFees, fee);
        }

        ShippingFeeCalcResponse response = new ShippingFeeCalcResponse();
        response.setSuccess(true);
        response.setShippingFee(fee);
        response.setShippingFeeItemID(itemId);
        response.setItemToShipFee(lineFees);
        return response;
    }

    /**
     * @param argFromAddress where a shipment leaves from
     * @param argToAddress where it goes
     * @param argAccountType the kind of account shipping
     * @param argRetailLocationId the store
     * @return the id of the item the shipment's fee is sold with, null when no rule applies
     */
    public String getShippingFeeItemId(IAddress argFromAddress, IAddress argToAddress, ShipAccountType argAccountType,
            long argRetailLocationId) {
        return findFeeItemId(new ShippingFeeCalcRequest(argFromAddress, argToAddress, argAccountType, null, null,
                argRetailLocationId));
    }

    private String findFeeItemId(ShippingFeeCalcRequest argRequest) {
        for (IShippingFee fee : _rulesConfig.getShippingFees(ConfigurationMgr.getOrganizationId())) {
            IShipRule rule = ConfigHelper.getInstance().getRuleInstance(fee.getRuleName());
            if (rule != null && rule.evaluate(argRequest)) {
                return fee.getItemId();
            }
        }
        return null;
    }

    /** Shares the fee out among the lines in proportion to their costs; the last line takes the rest. */
    private void prorate(Map<IObjectId, BigDecimal> argLineFees, BigDecimal argFee) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal cost : argLineFees.values()) {
            total = total.add(cost);
        }
        int scale = ConfigurationMgr.getLocalCurrencyScale();
        BigDecimal rest = argFee;
        int left = argLineFees.size();
        for (Map.Entry<IObjectId, BigDecimal> e : argLineFees.entrySet()) {
            BigDecimal share;
            if (--left == 0) {
                share = rest;
            } else if (total.signum() == 0) {
                share = argFee.divide(BigDecimal.valueOf(argLineFees.size()), scale, RoundingMode.HALF_UP);
            } else {
                share = argFee.multiply(e.getValue()).divide(total, scale, RoundingMode.HALF_UP);
            }
            e.setValue(share);
            rest = rest.subtract(share);
        }
    }
}
