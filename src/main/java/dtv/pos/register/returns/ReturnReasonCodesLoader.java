/*
 * Supplies report parameter choices: the reason codes of type RETURN for an organization, each
 * wrapped as a code enum value.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;

import java.util.ArrayList;
import java.util.List;

public class ReturnReasonCodesLoader implements IReportParamChoiceLoader {
    // There is no variance in formatting this parameter.
    private static final IValueWrapperFactory WRAPPER_FACTORY = ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);

    public List<? extends Object> getInstances() throws Exception {
        // Turns the configured organization ID into a string, which the overload parses back into
        // a number.
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    public final List<Object> getInstances(String argOrganizationId) {
        // A null ID falls back to the configured organization; a non-numeric string makes
        // parseLong throw NumberFormatException.
        Long orgId = argOrganizationId == null ? ConfigurationMgr.getOrganizationId()
                : Long.parseLong(argOrganizationId);
        List<? extends IReasonCode> reasonCodes = CodeLocator.getReasonCodes(orgId.longValue(), "RETURN");
        // One wrapper per reason code, in the order the locator returns them.
        List<Object> results = new ArrayList<>(reasonCodes.size());
        for (IReasonCode ci : reasonCodes) {
            results.add(WRAPPER_FACTORY.wrapValue(ci));
        }
        return results;
    }
}
