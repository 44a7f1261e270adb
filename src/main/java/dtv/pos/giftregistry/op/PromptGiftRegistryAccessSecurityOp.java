/*
 * Shows the limited-access prompt only for a current registry whose security privilege matches
 * LIMITED_READ.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.crm.impl.registry.RegistryDataModel;

public class PromptGiftRegistryAccessSecurityOp extends PromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "GIFT_REGISTRY_LIMITED_ACCESS";
    }

    @Override
    public boolean isOperationApplicable() {
        RegistryDataModel registry = (RegistryDataModel) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY);
        // A missing registry or a missing privilege makes the prompt not applicable rather than
        // failing.
        if (registry != null && registry.getSecurityPrivilege() != null
            && SecurityPrivilegeType.LIMITED_READ.matches(registry.getSecurityPrivilege())) {
            return true;
        }
        return false;
    }
}
