/*
 * Supplies an order-specific panel model to the transaction list details form. When the cash total
 * display setting is on and the current order has NEW status, the panel's rounded amount due comes
 * from that order's total payment amount, rounded by the local-currency tender's rules for this
 * workstation. Otherwise the inherited calculation is used. The order manager injected here is
 * also handed to the base form through getOrderManager.
 */
package dtv.pos.order.ui;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.order.OrderMgr;
import dtv.pos.register.ui.FormTransactionListDetails;
import dtv.util.Money;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.xom.impl.order.OrderStatus;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Functionality not defined within the business layer. For ordering use only.
 * 
 */
public class FormOrderTransactionListDetails<T extends IFormModel> extends FormTransactionListDetails<T> {

    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private StationState _stationState;

    @Override
    protected dtv.pos.register.ui.FormTransactionListDetails<T>.PanelModel createPanelModel() {
        // Each panel built by this form uses the order-aware rounding below.
        return new OrderPanelModel();
    }

    @Override
    protected OrderMgr getOrderManager() {
        return _orderMgr;
    }

    public class OrderPanelModel extends FormTransactionListDetails<T>.PanelModel {

        @Override
        public Money getRoundedAmountDue() {
            // A null result means nothing is shown, so callers must handle null whenever the cash
            // total display setting is off.
            if (!_sysConfig.getCashTotalDisplay()) {
                return null;
            }

            // Requires a current order. Only NEW orders take this path; orders in any other status
            // fall through to the base calculation.
            if (OrderStatus.NEW.matches(_orderMgr.getCurrentOrder().getStatusCode())) {
                BigDecimal amt = _orderMgr.getCurrentOrder().getTotalPaymentAmount();
                // Looks up the local-currency tender for this workstation, so the rounding follows
                // that tender's rules.
                Tender localCurrency = _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(),
                        _stationState.getWorkstationId(), "");
                // The sign is dropped before rounding, so a total of -12.34 is rounded as 12.34.
                // The tender's rounding is applied first, then currency rounding, in the
                // configured currency.
                return new Money(_commonHelper.roundCurrency(
                        _tenderHelper.getRoundingAmountByTender(localCurrency, amt.abs(), Long.valueOf(_stationState.getWorkstationId()))), ConfigurationMgr.getCurrency());
            }

            return super.getRoundedAmountDue();
        }
    }
}
