/*
 * Decides whether a receipt copy applies by looking for a transaction property whose code and
 * string value both match configured parameters, ignoring case. setParameter fills the code, the
 * value and the voided-transaction flag from configuration and passes unknown names to the parent;
 * doesRuleApply then reads them. With the flag on, a post-void source is judged by the transaction
 * it voided rather than by itself.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.trn.IPostVoidTransaction;

import java.util.List;

public class HasTransactionPromptPropertyRule extends AbstractRcptCopyRule {

    private String transPropCode_ = "";
    private String transPropValue_ = "";
    private boolean useVoidedTrans_ = false;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("PROPERTY".equalsIgnoreCase(argName)) {
            transPropCode_ = argValue.toString();
        } else if ("VALUE".equalsIgnoreCase(argName)) {
            transPropValue_ = argValue.toString();
        } else if ("USE_VOIDED_TRANSACTION".equalsIgnoreCase(argName) || "useVoidedTrans".equalsIgnoreCase(argName)) {
            // Either of the two parameter spellings sets the flag, and ConfigUtils converts the
            // configured value to a boolean.
            useVoidedTrans_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        IPosTransaction trans = null;

        // For a post void, optionally check the voided transaction instead.
        if (useVoidedTrans_ && argSource instanceof IPostVoidTransaction) {
            IPostVoidTransaction voidTrans = (IPostVoidTransaction) argSource;
            // If no voided transaction is returned, trans stays null and the rule does not apply.
            trans = voidTrans.getVoidedTransaction();
        } else if (argSource instanceof IPosTransaction) {
            trans = (IPosTransaction) argSource;
        }

        if (trans != null) {
            List<IPosTransactionProperty> promptProps = trans.getProperties();
            for (IPosTransactionProperty properties : promptProps) {
                // Code and value must both match on the same property; the first such property
                // ends the scan with true.
                if (transPropCode_.equalsIgnoreCase(properties.getPropertyCode())
                        && transPropValue_.equalsIgnoreCase(properties.getStringValue())) {
                    return true;
                }
            }
        }
        return false;
    }
}
