package dtv.util.temp;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * Fills the {@code @Inject} fields of an object that Spring did not create (made with new, or by
 * reflection from configuration). The bean of this class (spring/base.xml) takes hold of the bean
 * factory before any singleton is made, so the objects those singletons make are filled too.
 */
public class InjectionHammer implements BeanFactoryPostProcessor {
    private static final Logger logger_ = LogManager.getLogger(InjectionHammer.class);
    private static volatile AutowireCapableBeanFactory factory_;

    /**
     * Fills the injected fields of an object from the Spring beans. Before Spring started, the
     * object stays as it is.
     *
     * @param argObject the object
     */
    public static void forceAtInjectProcessing(Object argObject) {
        AutowireCapableBeanFactory factory = factory_;
        if (factory == null) {
            logger_.debug("no bean factory yet: {} not injected", argObject);
            return;
        }
        factory.autowireBean(argObject);
    }

    /**
     * Keeps the bean factory that fills the objects.
     *
     * @param argBeanFactory the factory of the application context
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory argBeanFactory) {
        factory_ = argBeanFactory;
    }
}
