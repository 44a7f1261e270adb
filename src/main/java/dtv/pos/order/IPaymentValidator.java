package dtv.pos.order;

import dtv.pos.iframework.validation.IValidationResult;
import dtv.xst.dao.xom.IOrder;

import java.math.BigDecimal;

/**
 * Works out what the customer has to pay on an order at one step (the deposit when it is set up, the
 * balance when it is picked up) and checks an amount entered for it.
 */
public interface IPaymentValidator {

    /**
     * @param argOrder the order
     * @return the amount the customer has to pay now (zero if none), rounded to the local currency
     */
    BigDecimal getAmount(IOrder argOrder);

    /**
     * @param argOrder the order
     * @param argAmount the amount entered
     * @return whether the customer may pay that amount now
     */
    IValidationResult validateAmount(IOrder argOrder, BigDecimal argAmount);
}
