/*
 * Gathers the award coupons of every award account on a customer's loyalty cards, sorts them with
 * AwardCouponComparator, and places them in the list model through UIServices.invoke.
 */
package dtv.pos.customer.model;

import dtv.pos.customer.award.AwardCouponComparator;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Class CustLoyaltyAwardListModel.
 */
public class CustLoyaltyAwardListModel extends DefaultListInputModel {

    /**
     * Initialized at declaration, so the list handed to the model is never null, even for a new
     * customer.
     */
    private List<Object> listItems_ = new ArrayList<>();

    /**
     * Instantiates a new cust loyalty award list model.
     *
     * @param argLoyaltyCards the arg loyalty cards
     * @param argIsNew the arg is new
     */
    public CustLoyaltyAwardListModel(List<? extends ICustomerLoyaltyCard> argLoyaltyCards, boolean argIsNew) {
        // When argIsNew is false, argLoyaltyCards must not be null because isEmpty is called on
        // it. Cards, accounts and coupons are not null-filtered here.
        if (!argIsNew && !argLoyaltyCards.isEmpty()) {
            for (ICustomerLoyaltyCard card : argLoyaltyCards) {
                for (IAwardAccount awardAccount : card.getAwardAccounts()) {
                    for (IAwardAccountCoupon coupon : awardAccount.getAwardCoupons()) {
                        listItems_.add(coupon);
                    }
                }
            }
        }

        // Sorting runs after every card has been collected, so the order spans coupons from all
        // cards and accounts.
        Collections.sort(listItems_, new AwardCouponComparator());

        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(listItems_);
            }
        });
    }
}
