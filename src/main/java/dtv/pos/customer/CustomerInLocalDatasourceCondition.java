package dtv.pos.customer;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotPresentException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.crm.IParty;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Run condition that determines whether or not a Customer is available in the local data source. Note that this
 * conditions expects that the SELECTED_CUSTOMER value is already set in scope prior to the execution of this op.
 *
 */
public class CustomerInLocalDatasourceCondition
        extends AbstractRunCondition {

    private static final Logger logger_ = LogManager.getLogger(CustomerInLocalDatasourceCondition.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldRunImpl() {

        // SELECTED_CUSTOMER must already be in scope. A null value fails in the try block below,
        // and the catch-all turns that into false.
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        try {

            // The lookup is limited to the LOCAL_ONLY datasource. Returning normally means the
            // customer exists locally.
            DataFactory.getObjectById(customer.getObjectId(), "LOCAL_ONLY");
            return true;

        } catch (ObjectNotPresentException e) {
            return false;

        } catch (Exception e) {
            // Any other failure is logged and treated as not present.
            logger_.error(e);
        }

        return false;
    }

}
