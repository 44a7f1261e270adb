package dtv.pos.framework;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.warranty.WarrantyManager;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Registers every bean that is an {@link IHasFlowEventListener} with the transaction scope (the
 * flow source) once the bean is made. The {@link WarrantyManager}, which has no listener of its
 * own, is cleared when the transaction ends, as the other managers clear themselves.
 */
public class FlowEventListenerRegistrar implements BeanPostProcessor, BeanFactoryAware {

    private BeanFactory _beanFactory;
    /** Held here: the event manager holds its handlers weakly. */
    private EventHandler _warrantyClearHandler;

    @Override
    public void setBeanFactory(BeanFactory argBeanFactory) {
        _beanFactory = argBeanFactory;
    }

    @Override
    public Object postProcessAfterInitialization(Object argBean, String argBeanName) throws BeansException {
        if (argBean instanceof IHasFlowEventListener) {
            ((IHasFlowEventListener) argBean).registerEventListener(_beanFactory.getBean(TransactionScope.class));
        }
        else if (argBean instanceof WarrantyManager) {
            _warrantyClearHandler = new EventHandler() {
                @Override
                protected void handle(Event argEvent) {
                    ((WarrantyManager) argBean).clear();
                }
            };
            EventManager.getInstance().registerEventHandler(_warrantyClearHandler,
                    _beanFactory.getBean(TransactionScope.class), OpChainEventHelper.getTransLifetimeConstraint());
        }
        return argBean;
    }
}
