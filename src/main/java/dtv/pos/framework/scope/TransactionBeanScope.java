package dtv.pos.framework.scope;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.OpChainEventHelper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;

/**
 * The Spring scope {@code transaction}: a bean of this scope lives while one transaction is current (the retail
 * transaction manager, whose listeners run the calculators of the sale that started it). When the transaction
 * leaves the {@link TransactionScope}, the beans go and their destroy methods run.
 */
public class TransactionBeanScope implements Scope {

    private final Map<String, Object> _beans = new HashMap<>();
    private final Map<String, Runnable> _destroyers = new HashMap<>();

    private final EventHandler _endHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            end();
        }
    };

    /** @param argTransactionScope the scope whose current transaction the beans live with */
    public TransactionBeanScope(TransactionScope argTransactionScope) {
        EventManager.getInstance().registerEventHandler(_endHandler, argTransactionScope.getEventSource(),
                OpChainEventHelper.getTransLifetimeConstraint());
    }

    @Override
    public synchronized Object get(String argName, ObjectFactory<?> argObjectFactory) {
        Object bean = _beans.get(argName);
        if (bean == null) {
            bean = argObjectFactory.getObject();
            _beans.put(argName, bean);
        }
        return bean;
    }

    @Override
    public synchronized Object remove(String argName) {
        _destroyers.remove(argName);
        return _beans.remove(argName);
    }

    @Override
    public synchronized void registerDestructionCallback(String argName, Runnable argCallback) {
        _destroyers.put(argName, argCallback);
    }

    /** {@inheritDoc} There are no contextual objects: null. */
    @Override
    public Object resolveContextualObject(String argKey) {
        return null;
    }

    /** {@inheritDoc} The transaction has no id of its own here: null. */
    @Override
    public String getConversationId() {
        return null;
    }

    /* The transaction has ended: its beans are destroyed. */
    private synchronized void end() {
        _destroyers.values().forEach(Runnable::run);
        _destroyers.clear();
        _beans.clear();
    }
}
