package dtv.pos.order;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.OrderType;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Add payments up and then subtract refunded canceled items to get order prepaid total Prepaid is
 * all payments made that remain on order Refunds are on cancelled orders
 */
public class TotalPaymentAmountDocField extends AbstractDocBuilderField {

  /**
   * Instantiates a new total payment amount doc field.
   *
   * @param argContents the contents
   * @param argStyle the style
   * @param argLocation the location
   * @param argAlignment the alignment
   * @param argPriority the priority
   * @param argFormatter the formatter
   */
  public TotalPaymentAmountDocField(String argContents, String argStyle, Integer argLocation,
      DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
    super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
  }

  /**
   * Returns the prepaid total of an order: the sum of all non-void payments, less the cancelled
   * items refund for a completed standard pickup order. Returns null when the source is neither an
   * OrderReceiptSource nor an IOrder.
   */
  @Override
  public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {

    IOrder order = null;

    if (argSource instanceof OrderReceiptSource) {
      order = ((OrderReceiptSource) argSource).getOrder();
    } else if (argSource instanceof IOrder) {
      order = (IOrder) argSource;
    }

    if (order != null) {
      BigDecimal total = BigDecimal.ZERO;

      for (IOrderPayment payment : order.getPayments()) {
        // Voided payments are skipped. For example, payments of 50.00 and 30.00 plus a voided
        // 20.00 give 80.00.
        if (!payment.getVoid()) {
          total = total.add(payment.getAmount());
        }
      }

      // The refund is taken off only for a standard pickup order whose completeOrderTransaction()
      // returns true. A null refund leaves the total unchanged.
      if (OrderType.STANDARD_PICKUP.getName().equals(order.getOrderType())
          && order.completeOrderTransaction()) {
        BigDecimal refundAmount = order.getCancelledItemsTotalRefund();
        if (refundAmount != null) {
          total = total.subtract(refundAmount);
        }
      }
      return getFormatter().format(total, argLocale);
    }

    return null;
  }
}
