/*
 * Sets the entered bag quantity on the transaction's shopping bag line, and creates that line only
 * when none exists. An existing line gets the quantity, is un-voided and becomes the current sale
 * line, and the op completes without the base add-item logic. Otherwise a new sale line for the
 * current item and entry method is built, given the quantity and stored as the current sale line
 * before the base class adds it.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AddItemToSaleTranOp;
import dtv.pos.register.IItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Adds the shopping bag item to the transaction. If the shopping bag line already exists, just adjusts the quantity.
 */
public class HandleShoppingBagLineOp extends AddItemToSaleTranOp {
  @Inject private SelfCheckoutUtil _util;
  @Inject private IItemLocator _itemLocator;

  @SuppressWarnings("unchecked")
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
      Optional<ISaleReturnLineItem> possibleBagLine = _util.getShoppingBagLine(getTransaction());
      BigDecimal bagQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_BAG_QUANTITY);

      if (possibleBagLine.isPresent()) {
          ISaleReturnLineItem bagLine = possibleBagLine.get();
          bagLine.setQuantity(bagQuantity);
          // Un-voiding lets a bag line that was voided earlier be reused instead of adding a
          // second bag line.
          bagLine.setVoid(false);
          setScopedValue(ValueKeys.CURRENT_SALE_LINE, bagLine);
          return HELPER.completeResponse();
      } else {
          IItem bagItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
          IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
          ISaleReturnLineItem saleLine = _itemLocator.getSaleLineItem(bagItem, SaleItemType.SALE, entryMethod);
          saleLine.setQuantity(bagQuantity);
          setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
          return super.handleOpExec(argEvent);
      }
  }

  @Override
  public IOpResponse handleOpReverse(IXstEvent argEvent) {
      return super.handleOpReverse(argEvent);
  }
}
