package dtv.pos.framework;

import dtv.pos.framework.scope.TransactionScope;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Registers every bean that is an {@link IHasFlowEventListener} with the transaction scope (the
 * flow source) once the bean is made.
 */
public class FlowEventListenerRegistrar implements BeanPostProcessor, BeanFactoryAware {

    private BeanFactory _beanFactory;

    @Override
    public void setBeanFactory(BeanFactory argBeanFactory) {
        _beanFactory = argBeanFactory;
    }

    @Override
    public Object postProcessAfterInitialization(Object argBean, String argBeanName) throws BeansException {
        if (argBean instanceof IHasFlowEventListener) {
            ((IHasFlowEventListener) argBean).registerEventListener(_beanFactory.getBean(TransactionScope.class));
        }
        return argBean;
    }
}
