/*
 * Takes the task an earlier step stored under SELECTED_ASSOCIATE_TASK, looks up its customer by
 * party id plus relate id, and opens customer maintenance for it in a wait-stack chain. On success
 * the fetched customer is stored under SELECTED_CUSTOMER for that chain and the op moves to
 * AFTER_CUST_MAINT. A limited-read customer, an invalid user, an unknown customer or any other
 * lookup failure each ends in its own prompt, with INVALID_STATE set instead.
 */
package dtv.pos.tasks.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.crm.exceptions.InvalidUserException;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.crm.relate.impl.cust.ValueHelper;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("unused")
public class HandleViewCustomerActionsOp extends Operation {
    /** The logger instance */
    private static final Logger LOG = LogManager.getLogger(HandleTaskMaintActionsOp.class);

    /** State after customer maintenance was started */
    protected final IOpState AFTER_CUST_MAINT = new OpState("AFTER_CUST_MAINT");
    /**
     * Set on every path that returns an error prompt in place of opening maintenance.
     */
    private final IOpState INVALID_STATE = new OpState("INVALID_STATE");

    @Inject
    private CustomerHelper _customerHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        TaskQueryResult selectedTask = getScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK);

        IParty selectedCustomer = selectedTask.getCustomer();
        // The lookup key pairs the local party id with the customer's relate id under
        // ALTERNATE_ID, so both parts come from the customer held by the task.
        String relateId = ValueHelper.getInstance().getRelateCustomerId(selectedCustomer);
        PartyId id = new PartyId();
        id.setPartyId(selectedCustomer.getPartyId());
        id.put("ALTERNATE_ID", relateId);

        try {
            IParty retrievedCustomer = (IParty) DataFactory.getObjectById(id);

            String secPrivilege = retrievedCustomer.getSecurityPrivilege();
            // A null privilege counts as unrestricted; only a value matching LIMITED_READ blocks
            // viewing, and the fetched customer is then dropped without being stored.
            if (secPrivilege != null && SecurityPrivilegeType.LIMITED_READ.matches(secPrivilege)) {
                setOpState(INVALID_STATE);
                return HELPER.getPromptResponse("LIMITED_ACCESS_SECURITY_TASK_CUST");
            }

            // A populate failure is logged; the retrieved customer is still shown.
            try {
                // Details are filled in for the logged-in operator's employee id and this
                // station's retail location.
                String userId =
                        _stationState.getSystemUser().getOperatorParty().getEmployeeId();
                _customerHelper.populateCustomer(retrievedCustomer,
                        _stationState.getRetailLocationId(), userId);
            } catch (Exception ex) {
                LOG.warn("Unable to populate customer details", ex);
            }
            setScopedValue(ValueKeys.SELECTED_CUSTOMER, retrievedCustomer);
            // The state is set before the chain starts, so on return the op can tell that
            // maintenance was opened.
            setOpState(AFTER_CUST_MAINT);
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("CUSTOMER_MAINTENANCE_EDIT"));
        } catch (InvalidUserException ex) {
            LOG.error("Invalid user", ex);
            setOpState(INVALID_STATE);
            return HELPER.getPromptResponse("INVALID_RELATE_USER");
        } catch (ObjectNotFoundException ex) {
            LOG.error("Customer Not Found", ex);
            setOpState(INVALID_STATE);
            return HELPER.getPromptResponse("CUSTOMER_NOT_FOUND");
        } catch (Exception ex) {
            LOG.error("Unable to view customer", ex);
            setOpState(INVALID_STATE);
            return HELPER.getPromptResponse("VIEWING_CUSTOMER_ERROR");
        }
    }
}
