/*
 * Prompts for a reason from the organization's TIME_OFF_REAS_CODE reason codes and records the
 * answer on the entry already stored as CURRENT_EMPLOYEE_TIME_OFF. The chosen code goes onto the
 * entry and into SELECTED_REASON_CODE. A non-empty comment is attached as a COMMENT property keyed
 * to the entry's organization, employee and sequence. The entry must therefore be in scope before
 * this operation runs.
 */
package dtv.pos.scheduling.timeoff;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.sch.IEmployeeTimeOff;
import dtv.xst.dao.sch.IEmployeeTimeOffProperty;

/**
 * Operation that prompts for a reason code for a time off entry.
 */
@SuppressWarnings("serial")
public class PromptTimeOffReasonOp
        extends AbstractPromptReasonCodeOp {
    /**
     * Property code under which the free-text comment is stored on the entry.
     */
    public static final String COMMENT = "COMMENT";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getEmptyListPromptKey() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] getPromptList(IXstEvent argEvent) {
        // The codes are read for the configured organization on every call and handed to the
        // prompt as an array.
        return CodeLocator.getReasonCodes(ConfigurationMgr.getOrganizationId(), "TIME_OFF_REAS_CODE").
                toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean showListIfOne() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getCommentPromptKey() {
        return "TIME_OFF_REASON_CODE_COMMENT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setComment(String argComment) {
        // A null or empty comment adds no property. Any other text creates a new property object
        // on each call.
        if (argComment != null && !argComment.isEmpty()) {
            IEmployeeTimeOff timeOff = (IEmployeeTimeOff)getScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF);
            IEmployeeTimeOffProperty prop =
                    (IEmployeeTimeOffProperty)DataFactory.createObject(IEmployeeTimeOffProperty.class);
            // The key fields are copied from the entry, so they hold whatever values it has at
            // this point, sequence included.
            prop.setOrganizationId(timeOff.getOrganizationId());
            prop.setEmployeeId(timeOff.getEmployeeId());
            prop.setTimeOffSeq(timeOff.getTimeOffSeq());
            prop.setPropertyCode(COMMENT);
            prop.setPropertyValue(argComment);
            timeOff.addEmployeeTimeOffProperty(prop);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setSelectedCode(IReasonCode argReason) {
        IEmployeeTimeOff timeOff = (IEmployeeTimeOff)getScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF);
        // Only the code string goes onto the entry; the whole IReasonCode object is kept in scope.
        timeOff.setReasonCode(argReason.getReasonCode());
        setScopedValue(ValueKeys.SELECTED_REASON_CODE, argReason);
    }
}
