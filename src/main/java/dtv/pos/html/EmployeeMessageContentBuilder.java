/*
 * Supplies today's employee messages for a list view. retrieveResultData queries messages for the
 * configured organization, this workstation's id and the current transaction date. It sorts them
 * with MessageComparator and pairs the list with the EMPLOYEE_MESSAGE_SUMMARY view element type.
 */
package dtv.pos.html;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ViewElementType;
import dtv.pos.employee.message.MessageComparator;
import dtv.pos.employee.message.MessageConstants;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.util.CompositeObject;
import dtv.util.spring.IgnoreSingletonValidation;
import dtv.xst.dao.hrs.IEmployeeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class EmployeeMessageContentBuilder extends AbstractListContentBuilder {

    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    /**
     * Resolved through a Provider on each call, so the date comes from the instance get() returns
     * at query time rather than at injection.
     */
    @IgnoreSingletonValidation(
            justification = "This will be accessed from session-bound thread on mobile. The provider will return the appropriate instance.")
    @Inject
    private Provider<TransDateProvider> _transDateProvider;

    @Override
    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argWorkstationId", _persistenceDefaults.getWorkstationId());
        Date currentDate = _transDateProvider.get().getDate();
        // Start and end are the same date, so the query covers only the current transaction date.
        params.put("argStartDate", currentDate);
        params.put("argEndDate", currentDate);
        List<IEmployeeMessage> messages = null;
        try {
            messages = DataFactory.getObjectByQuery(MessageConstants.EMPLOYEE_MESSAGES_QUERY,
                    params);
        } catch (ObjectNotFoundException ex) {
            // No matching messages is reported by exception; an empty list lets sorting and the
            // returned pair proceed normally.
            messages = new ArrayList<>();
        }
        Collections.sort(messages, new MessageComparator());
        return CompositeObject.make(messages, ViewElementType.valueOf("EMPLOYEE_MESSAGE_SUMMARY"));
    }

}
