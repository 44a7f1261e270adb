package dtv.pos.customer.blackbookcustomer.model;

import dtv.pos.framework.form.BasicEditModel;
import dtv.xst.crm.cust.ICustomerQueryResult;

import java.util.List;

/**
 * This edit model is used in the {@link ViewBlackBookCustomersOp} operation.
 */
public class BlackBookCustomerEditModel extends BasicEditModel {

    /**
     * The unique identifier for the customer
     */
    public static final String CUSTOMER_FIELD = "custModel";

    /**
     * The unique identifier for the associate name
     */
    public static final String ASSOCIATE_NAME_FIELD = "associateName";

    private String _associateName;
    private BlackBookCustomerListModel _blackBookCustListModel;

    /**
     * Instantiates a new black book customer edit model.
     */
    public BlackBookCustomerEditModel() {
        // Field names come from the constants above.
        addField(CUSTOMER_FIELD, BlackBookCustomerListModel.class, 10);
        addField(ASSOCIATE_NAME_FIELD, String.class, 2);
        // A single list model is created per edit model. setCustomers replaces its contents and
        // never the list model itself, so the UI stays bound to this instance.
        _blackBookCustListModel = new BlackBookCustomerListModel();
    }

    /**
     * Gets the associate name.
     *
     * @return the associate name
     */
    public String getAssociateName() {
        return _associateName;
    }

    /**
     * Gets the customers.
     *
     * @return the customers
     */
    public BlackBookCustomerListModel getCustModel() {
        return _blackBookCustListModel;
    }

    /**
     * Sets the associate name.
     *
     * @param argAssociateName the new associate name
     */
    public void setAssociateName(String argAssociateName) {
        _associateName = argAssociateName;
    }

    /**
     * Sets the customers.
     *
     * @param argResult the new customers
     */
    public void setCustomers(List<ICustomerQueryResult> argResult) {
        // Elements are set and the first one selected through the list model, which runs this
        // inside UIServices.invoke.
        _blackBookCustListModel.setCustomers(argResult);
    }
}
