package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;

/**
 * A condition of a shipping fee rule: whether a shipping fee calculation request qualifies.
 */
public interface IShipRule {

    /**
     * @param argRequest the shipping fee calculation request
     * @return whether the request meets the rule
     */
    boolean evaluate(ShippingFeeCalcRequest argRequest);

    /**
     * @param argIndex a parameter position
     * @return the configured parameter there, null when there is none
     */
    String getParameter(int argIndex);

    /** @return the configured parameters */
    String[] getParameters();

    /**
     * @param argParams the configured parameters
     */
    void setParameters(String... argParams);
}
