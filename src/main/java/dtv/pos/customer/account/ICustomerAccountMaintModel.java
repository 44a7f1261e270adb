package dtv.pos.customer.account;

import dtv.pos.register.layaway.payment.schedule.SuggestedPayment;
import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.util.IReceiptSource;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 *
 * ICustomerAccountMaintModel
 */
public interface ICustomerAccountMaintModel extends IReceiptSource {

    /**
     * An id for identifying the transaction that originated this customer account for grouping
     * together multiple transaction for the same customer account.
     *
     * @return
     */
    String getTransactionSequence();

    /**
     * Gets the customer account
     *
     * @return
     */
    <M extends ICustomerAccount> M getAccount();

    /**
     * The type of the account maintained by this model.
     *
     * @return
     */
    ICustomerAccountType getAccountType();

    /**
     * The payment schedule, if required.
     *
     * @return
     */
    List<SuggestedPayment> getPaymentSchedule();

    /**
     * Gets the current transaction for processing and persistence
     *
     * @return
     */
    IPosTransaction getCurrentTransaction();

    /**
     * Assigns payment schedule, if required.
     *
     * @param paymentSchedule
     */
    void setPaymentSchedule(List<SuggestedPayment> paymentSchedule);

    /**
     * get the Name of the customer for the Account Model.
     *
     * @return - customer full name includes first middle and last name concatenated
     */
    String getCustomerName();

    /**
     * Reset internal state.
     *
     */
    void clearValues();

    /**
     * Shipping form data kept with this account model, next to the account and transaction it
     * describes.
     */
    ShippingFormModel getShippingInfo();

    /**
     * Replaces the shipping form data held by this model.
     */
    void setShippingInfo(ShippingFormModel argShippingInfo);
}
