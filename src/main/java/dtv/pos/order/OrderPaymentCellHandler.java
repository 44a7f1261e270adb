/*
 * Builds a list-view cell showing an order payment's type description. It looks up the payment
 * type by its type code and falls back to a translated unknown-payment text.
 */
package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.PaymentType;

import javax.inject.Inject;

public class OrderPaymentCellHandler implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The model is checked against the order payment type before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IOrderPayment.class);
        IOrderPayment payment = (IOrderPayment) argModel;
     
        PaymentType paymentType = PaymentType.forName(payment.getTypeCode());
        String description = null;
        // When forName finds no type for the code, the cell shows the translated unknown text,
        // rendered for the view output context.
        if (paymentType == null) {
            description = _formattables.getTranslatable("_orderUnknownPaymentType")
                .toString(OutputContextType.VIEW);
        } else {
            description = paymentType.getDescription();
        }
        
        return new CellContent(description);
    }
}
