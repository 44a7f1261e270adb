package dtv.pos.register.ui;

import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.PayloadConstraint;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.model.IFormModel;

/**
 * This special FormTransactionListDetails class limits its cleanup to form component
 * replacements in the customer transaction list area.
 *
 * @param <T> the form model type
 */
public class CustomerDisplayTransactionListDetails<T extends IFormModel> extends FormTransactionListDetails<T> {

    @Override
    protected IEventConstraint getCleanupConstraint() {
        // Both constraints must match: only form component replacements whose payload is the
        // customer transaction list area trigger cleanup. Replacements for other locations do not.
        IEventConstraint cleanupConstraint = Constraints.and(
                IUIController.REPLACE_FORM_COMPONENT.toConstraint(),
                new PayloadConstraint(FormLocationType.CUSTOMER_TRANSACTION_LIST_AREA));
        return cleanupConstraint;
    }
}
