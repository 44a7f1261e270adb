package dtv.pos.tasks;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.CodeWrapperFactory;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.util.ICode;
import dtv.xst.dao.com.CodeLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the codes of the EMPLOYEE_TASK_TYPE group as wrapped values for report parameters and
 * form fields.
 */
public class TaskTypeLoader implements IReportParamChoiceLoader {

    private static final IValueWrapperFactory WRAPPER_FACTORY = CodeWrapperFactory.makeForCodeGroup("EMPLOYEE_TASK_TYPE");

    /**
     * Gets the instances of task types the loader returns. Also for use with form fields.
     * 
     * @return the instances from the loader
     * @throws Exception if an error occurs
     */
    public List<? extends Object> getInstances() throws Exception {
        // The organization id is turned into a string here and parsed back to a number in the
        // overload.
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    /**
     * Returns the task types. If <code>argOrganizationId</code> is
     * <code>null</code> the organization id will be derived from the
     * {@link ConfigurationMgr#getOrganizationId() current organization}.
     * 
     * @param argOrganizationId The organization Id
     * @return the list of task types for the specified organization
     */
    public final List<Object> getInstances(String argOrganizationId) {
        // A null id falls back to the current organization. A non-numeric string throws
        // NumberFormatException.
        Long orgId = (argOrganizationId == null) ? ConfigurationMgr.getOrganizationId() : Long
                .parseLong(argOrganizationId);
        // The codes are queried afresh on each call; nothing is cached by the loader.
        List<? extends ICode> VALUES = CodeLocator.getCodeValues(orgId, "EMPLOYEE_TASK_TYPE");

        List<Object> results = new ArrayList<Object>(VALUES.size());
        for (ICode type : VALUES) {
            // Each code is wrapped by a factory built for the same code group.
            results.add(WRAPPER_FACTORY.wrapValue(type));
        }

        return results;
    }
}
