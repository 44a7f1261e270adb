package dtv.pos.customer.loyalty;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.OpChainEventHelper;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import javax.inject.Inject;

/**
 * Holds the loyalty card of the current transaction (looked up, joined, resumed...). The card is dropped
 * when the transaction ends.
 */
public class LoyaltyMgr implements IHasFlowEventListener {

    private ICustomerLoyaltyCard _currentCard;

    @Inject
    private EventManager _eventManager;

    private final EventHandler _transTerminatedHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            clear();
        }
    };

    /** @return the loyalty card of the current transaction, or null if none */
    public ICustomerLoyaltyCard getCurrentCard() {
        return _currentCard;
    }

    /** @param argCard the loyalty card of the current transaction (null for none) */
    public void setCurrentCard(ICustomerLoyaltyCard argCard) {
        _currentCard = argCard;
    }

    /** Forgets the card. */
    public void clear() {
        _currentCard = null;
    }

    @Override
    public void registerEventListener(IEventSource argFlowEventSource) {
        _eventManager.registerEventHandler(_transTerminatedHandler, argFlowEventSource,
                OpChainEventHelper.getTransLifetimeConstraint());
    }
}
