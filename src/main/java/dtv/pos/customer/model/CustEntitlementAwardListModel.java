/*
 * Collects the customer deal coupons of every loyalty card a customer holds into one sorted list
 * and hands it to the list model through UIServices.invoke.
 */
package dtv.pos.customer.model;

import dtv.pos.customer.award.AwardCouponComparator;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The Class CustEntitlementAwardListModel.
 */
public class CustEntitlementAwardListModel extends DefaultListInputModel {

    private List<Object> listItems_;

    /**
     * Instantiates a new cust entitlement award list model.
     *
     * @param argLoyaltyCards the arg loyalty cards
     * @param argIsNew the arg is new
     */
    public CustEntitlementAwardListModel(List<? extends ICustomerLoyaltyCard> argLoyaltyCards, boolean argIsNew) {
        // For a new customer, or a null or empty card list, the stream is skipped. Otherwise null
        // cards, null deal lists and null coupons are dropped, and the coupons of all cards are
        // merged and sorted by AwardCouponComparator.
        if (!argIsNew && !CollectionUtils.isEmpty(argLoyaltyCards)) {

            listItems_ = argLoyaltyCards.stream().filter(Objects::nonNull).map(
                    card -> card.getCustomerDeals()).filter(Objects::nonNull).flatMap(
                            dealCouponList -> dealCouponList.stream()).filter(
                                    Objects::nonNull).sorted(new AwardCouponComparator()).collect(Collectors.toList());
        }

        // collect always returns a list, so this branch applies only when the stream was skipped,
        // and it makes sure setElements never receives null.
        if (listItems_ == null) {
            listItems_ = new ArrayList<>();
        }

        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // The field itself is handed to the model.
                getModel().setElements(listItems_);
            }
        });
    }
}
