/*
 * Met when the document builder holds non-empty keyed text for the configured code and subcode as
 * of the current transaction date. The source object is ignored. Both values are set through
 * setParameter with keys compared without case, and stay null until configured.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.DocBuilderFieldFactory;
import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.util.StringUtils;

import javax.inject.Inject;

public class ValidateActiveReceiptTextCondition extends AbstractInvertableCondition{
    @Inject
    private TransDateProvider _transDateProvider;

    private String code_;
    private String subCode_;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("code".equalsIgnoreCase(argName)) {
            code_ = argValue.toString();
        }
        else if ("subcode".equalsIgnoreCase(argName)) {
            subCode_ = argValue.toString();
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource ) {
        // The lookup uses the transaction date from the injected provider, so text active on that
        // date decides the result.
        String keyedText = DocBuilderFieldFactory.getInstance().getKeyedText(_transDateProvider
            .getDate(), code_, subCode_, null);
        return !StringUtils.isEmpty(keyedText);
    }

}
