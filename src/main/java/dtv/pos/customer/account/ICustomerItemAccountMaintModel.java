package dtv.pos.customer.account;

import dtv.xst.dao.hrs.IEmployee;

import java.math.BigDecimal;
import java.util.List;

/**
 * ICustomerItemAccountMaintModel
 */
public interface ICustomerItemAccountMaintModel extends ICustomerAccountMaintModel {

    /**
     * Get the associates from the Collection of assignments.
     * @return string containing a list of associates.
     */
    String getAssociateList();

    /**
     * Refresh the listItems.
     */
    void updateListItems();

    /**
     * Set the list of associates that should be assigned
     * to customer item accounts.
     *
     * @param employees
     */
    void setDefaultCommissionedAssociates(List<IEmployee> employees);

    /**
     * Needed exposed by the model for formatting the receipt.
     *
     * This can be charge, layaway, credit or checkout deposit amount depending on the transaction that is executing:
     *
     *
     * @return
     */
    BigDecimal getCurrentAccountDepositAmount();
}
