/*
 * Decides whether a return line item has one of up to two return types, configured by VALUE and
 * VALUE2. The source may be the line itself or a list whose first element is used. An empty list,
 * a non-return line or a line without a return type code fails.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReturnTypeCondition extends AbstractInvertableCondition {

    private static final String PARAM_VALUE = "VALUE";
    private static final String PARAM_VALUE2 = "VALUE2";
    private static final Logger logger_ = LogManager.getLogger(ReturnTypeCondition.class);

    /**
     * Required: while this is null, each evaluation logs a warning and fails.
     */
    private ReturnType returnType_;
    /**
     * When VALUE2 is never given, the first evaluation copies returnType_ here, so both fields
     * then match the same type.
     */
    private ReturnType returnType2_;

    @Override
    public void setParameter(String argName, Object argValue) {
        if (PARAM_VALUE.equalsIgnoreCase(argName)) {
            // valueOf needs the exact constant name, so the configured text must match a
            // ReturnType constant.
            returnType_ = ReturnType.valueOf(argValue.toString());
        } else if (PARAM_VALUE2.equalsIgnoreCase(argName)) {
            returnType2_ = ReturnType.valueOf(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (returnType_ == null) {
            logger_.warn("The return type specified in the rcpt config does not exits in ReturnType class.");
            return false;
        } else if (returnType2_ == null) {
            returnType2_ = returnType_;
        }

        ISaleReturnLineItem lineItem = null;
        if (argSource instanceof List) {
            List<?> list = (List<?>) argSource;
            // Only the first element is checked, and it is cast to a sale return line item.
            lineItem = list.isEmpty() ? null : (ISaleReturnLineItem) list.get(0);
        } else {
            lineItem = (ISaleReturnLineItem) argSource;
        }

        boolean conditionMet = false;
        if ((lineItem != null) && lineItem.getReturn() && (lineItem.getReturnTypeCode() != null)) {
            ReturnType compareType = ReturnType.valueOf(lineItem.getReturnTypeCode());
            conditionMet = ((compareType == returnType_) || (compareType == returnType2_));
        }
        return conditionMet;
    }
}
