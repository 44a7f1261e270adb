/*
 * Negates the inherited line-type check, so every source the parent rejects meets this condition.
 */
package dtv.pos.docbuilding.conditions;

/**
 * Deprecated. Inverts the result of <code>SaleLineItemTypeCondition</code>.
 */
@Deprecated
public class NotSaleLineItemTypeCondition extends SaleLineItemTypeCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        return !super.conditionMetImpl(argSource);
    }
}
