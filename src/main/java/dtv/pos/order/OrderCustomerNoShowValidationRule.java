package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * Validates if an order is a customer no show
 */
public class OrderCustomerNoShowValidationRule extends AbstractValidationRule {

    /**
     * Stays null until setFailedMessage is called, and is passed as is to the failed result.
     */
    private String _failedMessageKey = null;

    @Inject
    private OrderCustomerNoShowHelper _customerNoShowHelper;

    /**
     * Sets the message key of the failed message
     * @param argMessageKey The message key
     */
    public void setFailedMessage(String argMessageKey) {
        _failedMessageKey = argMessageKey;
    }

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IOrder selectedOrder = getScopedValue(ValueKeys.SELECTED_ORDER);

        // The rule passes only when the selected order is a no show. Otherwise it fails with the
        // configured message key.
        boolean customerNoShow = _customerNoShowHelper.isCustomerOrderNoShow(selectedOrder);
        if (customerNoShow) {
            return IValidationResult.SUCCESS;
        }

        return SimpleValidationResult.getFailed(_failedMessageKey);
    }
}
