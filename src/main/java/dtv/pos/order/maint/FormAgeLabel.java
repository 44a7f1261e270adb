package dtv.pos.order.maint;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.component.FormLabelEmphasized;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.order.OrderUtil;
import dtv.util.temp.InjectionHammer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.inject.Inject;
import javax.swing.Timer;

/**
 * FormLabel that shows the amount of time that has elapsed since the order was created.  This runs a timer, started
 * on construction, to update the amount of time elapsed on an interval.
 */
public class FormAgeLabel extends FormLabelEmphasized<IFormModel> implements ActionListener {
    /**
     * The delay is in milliseconds: 60000 ms is one minute, so the displayed age can lag by up to
     * a minute.
     */
    private static final int DELAY = 60000; // Poll every minute
    private Date _beginDate = null;

    @Inject
    private OrderUtil _orderUtil;

    /**
     * Create a new instance of the <code>FormAgeLabel</code> class.
     */
    public FormAgeLabel() {
        // Injection is forced before the timer starts, so _orderUtil is set before updateAge can
        // run.
        InjectionHammer.forceAtInjectProcessing(this);

        Timer t = new Timer(DELAY, this);
        // A Swing Timer fires on the event dispatch thread, so setText runs there.
        t.start();
    }

    @Override
    public void actionPerformed(ActionEvent argEvent) {
        updateAge();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        // Implementing abstract method. Has no immediate use
    }

    @Override
    protected void setModelImpl(IFormModel argOldModel, IFormModel argNewModel) {
        if (argNewModel.getEditModel() instanceof IOrderEditModel) {
            IOrderEditModel newModel = (IOrderEditModel)argNewModel.getEditModel();
            Date oldDate = _beginDate;
            Date newDate = newModel.getModeledOrder() != null ? newModel.getModeledOrder().getOrderDate() : null;

            // The age is recomputed only for a non-null date that differs from the current one. A
            // null date keeps the previous begin date.
            if ((oldDate == null && newDate != null)
                || (oldDate != null && newDate != null && !oldDate.equals(newDate))) {
                _beginDate = newDate;
                updateAge();
            }
        }
    }

    @SuppressWarnings("MagicConstant")
    protected void updateAge() {
        // Until an order date is known, the label text is left unchanged.
        if (_beginDate != null) {
            IOrderAge age = _orderUtil.calculateOrderAge(_beginDate);
            IFormattable ageDesc = age.getDescription("_orderDetailAgeDescription");
            setText(ageDesc);
        }
    }
}
