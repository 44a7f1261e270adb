package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.register.layaway.payment.schedule.SuggestedPayment;

/** Presents a collection of layaway/special order account payments. */
public class LayawayAccountPaymentListViewRule extends AbstractListViewRule {

    /**
     * This method performs the actual validation for data objects alleged to be <code>SuggestedPayment</code> objects.
     *
     * @param argData
     *            data object
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;
        // Only suggested payment entries are shown. The parameter is ignored and null is rejected.
        if (argData instanceof SuggestedPayment) {
            returnValue = true;
        }
        return returnValue;

    }

}
