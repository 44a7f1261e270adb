/*
 * Builds the selectable reason-code choices for a report parameter. It fetches the organization's
 * PAID_IN and PAID_OUT reason codes and wraps each one for display. The no-argument form resolves
 * the configured organization and delegates to the String overload.
 */
package dtv.pos.till.fundxfer;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the paid in and paid out reason codes as wrapped choices.
 */
public class PaidInOutReasonLoader implements IReportParamChoiceLoader {

    /**
     * One shared factory, so every choice is wrapped as a CodeEnumValueWrapper.
     */
    private static final IValueWrapperFactory WRAPPER_FACTORY =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);

    @Override
    public List<? extends Object> getInstances() throws Exception {
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }
    
    public final List<Object> getInstances(String argOrganizationId) {
        // A null id falls back to the configured organization; a non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        Long orgId = (argOrganizationId == null) ? ConfigurationMgr.getOrganizationId() : Long.parseLong(argOrganizationId);
        List<? extends IReasonCode> inCodes = CodeLocator.getReasonCodes(orgId.longValue(), "PAID_IN");
        List<? extends IReasonCode> outCodes = CodeLocator.getReasonCodes(orgId.longValue(), "PAID_OUT");
        // Paid-in codes come first, then paid-out codes; a code returned by both lookups appears
        // twice.
        List<IReasonCode> reasonCodes = new ArrayList<IReasonCode>();
        reasonCodes.addAll(inCodes);
        reasonCodes.addAll(outCodes);
        List<Object> results = new ArrayList<Object>(reasonCodes.size());
        for (IReasonCode ci : reasonCodes) {
            results.add(WRAPPER_FACTORY.wrapValue(ci));
        }
        return results;
    }
}
