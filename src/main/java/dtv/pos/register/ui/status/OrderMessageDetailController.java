/*
 * Runnable started by a click on the status cell. Unless the store is closing, and only when an
 * order helper is bound, it fetches order detail pairs on the calling thread and then shows them
 * in an OrderMessagesSummaryPopUp dialog on the Swing event thread.
 */
package dtv.pos.register.ui.status;

import dtv.pos.common.EnvironmentHelper;
import dtv.pos.iframework.IModeController;
import dtv.pos.order.OrderHelper;
import dtv.pos.order.OrderUtil;
import dtv.util.KeyValuePair;
import dtv.util.temp.InjectionHammer;

import java.util.Collection;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.SwingUtilities;

public class OrderMessageDetailController implements Runnable {

    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private Optional<OrderHelper> _orderHelper;
    @Inject
    private EnvironmentHelper _environmentHelper;
    @Inject
    private OrderUtil _orderUtil;

    /**
     * Constructor.
     */
    public OrderMessageDetailController() {
        // Processes the @Inject fields of this instance, which the status cell creates with new,
        // so they are set before run uses them.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // When either check fails, run does nothing and no dialog is shown.
        if (!_environmentHelper.isStoreClosing() && _orderHelper.isPresent()) {
            Collection<KeyValuePair<String, String>> argDetails;
            argDetails = _orderUtil.getDetailData();
            showOrderSummaryPopup(argDetails);
        }
    }

    protected void showOrderSummaryPopup(final Collection<KeyValuePair<String, String>> argDetails) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The dialog is opened through the UI controller of the mode current at that
                // moment, looked up through the provider.
                _modeProvider.get().getUiController().showDialog(
                        new OrderMessagesSummaryPopUp(argDetails), "", null, true, false);
            }
        });
    }
}
