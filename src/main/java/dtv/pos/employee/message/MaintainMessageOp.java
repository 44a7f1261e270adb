/*
 * Supplies the employee-message specifics to the generic maintain-info operation: the edit model,
 * form and cancel-prompt keys, and the scoped value that holds the selected message.
 * createInformation builds a new store-owned message and stores it as the selected value, which
 * getSelectedInfoValue then returns. After each form response the EMPLOYEE_MESSAGES tab is flagged
 * as updated.
 */
package dtv.pos.employee.message;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.info.AbstractMaintainInfoOp;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.mapping.IEditModelKey;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.IEmployeeMessage;

import javax.inject.Inject;

public class MaintainMessageOp extends AbstractMaintainInfoOp {
    @Inject
    private InfoTabHelper _tabHelper;

    // Organization code marking a message as owned by the store.
    private static final String _storeCode = "STORE";

    @Override
    protected void clearSelectedInfoValue() {
        // Clears the same scoped key that createInformation sets and getSelectedInfoValue reads.
        clearScopedValue(ValueKeys.SELECTED_EMPLOYEE_MESSAGE);
    }

    @Override
    protected IDataModel createInformation() {
        IEmployeeMessage message = DataFactory.createObject(IEmployeeMessage.class);

        message.setOrganizationId(ConfigurationMgr.getOrganizationId());

        // The message is created at the store and owned by the current retail location.
        message.setStoreCreated(true);

        // sequence generation and the primary key

        long messageId = SequenceFactory.getNextLongValue(MessageConstants.MESSAGE_SEQUENCE_ID);
        message.setMessageId(messageId);

        message.setOrgCode(_storeCode);
        // Ownership is recorded as the STORE code plus the retail location id as text, so location
        // 101 gives the org value "101".
        message.setOrgValue(String.valueOf(_stationState.getRetailLocationId()));

        // set "selected" information so we can calculate properties for it
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE_MESSAGE, message);

        return message;
    }

    @Override
    protected String getCancelChangesPromptKey() {
        return "CONFIRM_CANCEL_MESSAGE_CHANGES";
    }

    @Override
    protected IEditModelKey getEditModelKey() {
        return EditModelKey.valueOf("EMPLOYEE_MESSAGE");
    }

    @Override
    protected String getFormKey() {
        return "EMPLOYEE_MESSAGE_MAINTENANCE";
    }

    @Override
    protected IDataModel getSelectedInfoValue() {
        return getScopedValue(ValueKeys.SELECTED_EMPLOYEE_MESSAGE);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // The tab is flagged only after the superclass has processed the response, and whatever
        // response it returns is passed back unchanged.
        IOpResponse response = super.handleFormResponse(argEvent);
        _tabHelper.setTabUpdated("EMPLOYEE_MESSAGES");
        return response;
    }
}
