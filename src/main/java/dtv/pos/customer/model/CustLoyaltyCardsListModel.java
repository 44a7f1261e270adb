package dtv.pos.customer.model;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class CustLoyaltyCardsListModel.
 */
public class CustLoyaltyCardsListModel extends DefaultListInputModel {

    private List<ICustomerLoyaltyCard> resultList_;

    /**
     * Instantiates a new cust loyalty cards list model.
     *
     * @param argCards the arg cards
     * @param argIsNew the arg is new
     */
    public CustLoyaltyCardsListModel(List<ICustomerLoyaltyCard> argCards, boolean argIsNew) {
        // Keeps the caller's list itself, so addLoyaltyCard adds into it. It must not be null if
        // cards are to be added.
        resultList_ = argCards;

        // For a new customer the view stays unfilled until the first card is added.
        if (!argIsNew) {
            UIServices.invoke(new Runnable() {

                @Override
                public void run() {
                    getModel().setElements(resultList_);
                    getSelectionModel().selectFirst();
                }
            });
        }
    }

    /**
     * Adds the card to the list if no card with the same number is present yet, and sets
     * the list on the input model again after every added card.
     *
     * @param argCard the card to add
     */
    public void addLoyaltyCard(ICustomerLoyaltyCard argCard) {
        if (argCard != null && isNewLoyaltyCard(argCard)) {
            resultList_.add(argCard);
            // Unlike the constructor, this updates the model directly rather than through
            // UIServices.invoke.
            getModel().setElements(resultList_);
            getSelectionModel().selectFirst();
        }
    }

    /**
     * A card counts as new when no listed card has the same number. StringUtils.equals treats two
     * null numbers as equal.
     */
    private boolean isNewLoyaltyCard(ICustomerLoyaltyCard argCard) {
        for (ICustomerLoyaltyCard element : resultList_) {
            if (StringUtils.equals(element.getCardNumber(), argCard.getCardNumber())) {
                return false;
            }
        }
        return true;
    }
}
