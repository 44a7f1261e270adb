/*
 * Runs the employee message search form. createModel supplies a MessageSearchModel.
 * handleFormResponse returns the form's validity response when there is one and otherwise uses the
 * inherited handling. runQueryWrapResults turns the entered fields into query parameters, runs the
 * employee message query and sorts the results with MessageComparator. requireCriteria returns
 * false, so a search with no criteria is accepted. The chosen message is stored under
 * SELECTED_EMPLOYEE_MESSAGE, the same key the delete prompt reads.
 */
package dtv.pos.employee.message;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.ICodeInterface;
import dtv.util.IKeyedValue;
import dtv.xst.dao.hrs.IEmployeeMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The operation used to search for messages.
 */
public class MessageSearchOp extends
    AbstractSearchFormOp<IEmployeeMessage, IEmployeeMessage, MessageSearchModel> {
    /**
     * {@inheritDoc}
     */
    @Override
    protected MessageSearchModel createModel() {
        return new MessageSearchModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getFormKey() {
        return "EMPLOYEE_MESSAGE_SEARCH";
    }

    /**
     * @return Prompt key shown when no messages are found.
     */
    protected String getNoResultsPromptKey() {
        return "NO_EMPLOYEE_MESSAGES";
    }

    /**
     * @return Prompt key used to show the found messages.
     */
    protected String getSearchResultsPromptKey() {
        return "EMPLOYEE_MESSAGE_RESULTS";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IOpResponse response = getFormValidityResponse((MessageSearchModel) getModel());
        // A non-null validity response is returned as is; only a null response lets the inherited
        // form handling go on.
        return response == null ? super.handleFormResponse(argEvent) : response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean requireCriteria() {
        return false;
    }

    /**
     * Runs the query.
     * @param argFields Search fields.
     * @return Results.
     */
    protected IQueryResultList<IEmployeeMessage> runQueryWrapResults(
        Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The organization id is always added, so even a search with no fields is limited to the
        // configured organization.
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        for (IKeyedValue<String, ?> field : argFields) {
            Object paramValue = null;

            // Values that implement ICodeInterface are passed as their code; any other value,
            // including null, is passed unchanged.
            if (field.getValue() instanceof ICodeInterface) {
                ICodeInterface code = (ICodeInterface) field.getValue();
                paramValue = code.getCode();
            } else {
                paramValue = field.getValue();
            }

            // Builds the parameter name by prefixing arg and upper-casing the key's first letter,
            // so startDate gives argStartDate; an empty key makes substring throw.
            String paramKey =
                "arg" + field.getKey().substring(0, 1).toUpperCase()
                    + field.getKey().substring(1);
            params.put(paramKey, paramValue);
        }

        // Run a query with the above parameters
        IQueryResultList<IEmployeeMessage> messages =
            DataFactory.getObjectByQuery(MessageConstants.EMPLOYEE_MESSAGES_QUERY, params);

        // Sort the found messages
        Collections.sort(messages, new MessageComparator());

        return messages;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setSelectedResult(IEmployeeMessage argDataModel) {
        // Stores the chosen message in scope under SELECTED_EMPLOYEE_MESSAGE, where later ops such
        // as the delete prompt read it.
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE_MESSAGE, argDataModel);

    }
}
