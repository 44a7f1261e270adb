/*
 * Opens the ITEM_SUMMARY form for the first customer item in SELECTED_CUST_LIST_ITEMS, building an
 * ItemSummaryModel from that entry's item. The form's action group comes from the ActionGroupKey
 * parameter, with DataActionGroupKey.DEFAULT used when none is configured.
 */
package dtv.pos.customer.custitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.item.ItemSummaryModel;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/** Form Operation for displaying Item Summary form. */
public class ViewCustItemSummaryOp extends AbstractFormOp<ItemSummaryModel> {

    private DataActionGroupKey _actionGroupKey;

    @Override
    protected String getFormKey() {
        return "ITEM_SUMMARY";
    }

    @Override
    public void setParameter(String argName, String argValue) {
          if ("ActionGroupKey".equalsIgnoreCase(argName)) {
              // Other parameter names are ignored, so an unmatched key leaves the default group in
              // use.
              _actionGroupKey = DataActionGroupKey.createForName(argValue.toString());
          }
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        if (_actionGroupKey != null) {
            return _actionGroupKey;
        } else {
            return DataActionGroupKey.DEFAULT;
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    protected ItemSummaryModel createModel() {
        // Only index 0 is shown. GetSelectedCustItemOp stores a one-element list under this key.
        CustomerItem selectedCustItem = (CustomerItem) ((List<CustomerItem>) getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS)).get(0);
        ItemSummaryModel summaryModel = new ItemSummaryModel();
        summaryModel.setItem(selectedCustItem.getItem());
        return summaryModel;
    }

}
