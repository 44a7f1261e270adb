package dtv.pos.warranty.conditions;

import dtv.xst.dao.trl.IWarrantyLineItem;

public class CustAccountLineItemListViewRule extends dtv.pos.shared.listview.rule.CustAccountLineItemListViewRule {
    @Override
    public boolean checkListViewRule(Object argData) {
        return argData instanceof IWarrantyLineItem && super.checkListViewRule(argData);
    }

}
