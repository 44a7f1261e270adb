package dtv.pos.framework;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.DependencyDescriptor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ContextAnnotationAutowireCandidateResolver;

import java.lang.reflect.Modifier;

/**
 * Makes an injected concrete class that has no bean a singleton bean on first demand, so that
 * helpers and managers need no bean definition (interfaces still do). Only classes outside
 * {@code java.*} and {@code javax.*} are made this way.
 */
public class OnDemandSingletons implements BeanFactoryPostProcessor {

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory argBeanFactory) {
        DefaultListableBeanFactory factory = (DefaultListableBeanFactory) argBeanFactory;
        factory.setAutowireCandidateResolver(new Resolver(factory));
    }

    /** Suggests the on-demand singleton as the value of a dependency that has no candidate. */
    private static final class Resolver extends ContextAnnotationAutowireCandidateResolver {
        private final DefaultListableBeanFactory _factory;

        Resolver(DefaultListableBeanFactory argFactory) {
            _factory = argFactory;
            setBeanFactory(argFactory);
        }

        @Override
        public Object getSuggestedValue(DependencyDescriptor argDescriptor) {
            Object value = super.getSuggestedValue(argDescriptor);
            if (value != null) {
                return value;
            }
            Class<?> type = argDescriptor.getDependencyType();
            if (!isOnDemand(type) || _factory.getBeanNamesForType(type, true, false).length > 0) {
                return null;
            }
            synchronized (_factory) {
                String name = "onDemand:" + type.getName();
                if (!_factory.containsBeanDefinition(name)) {
                    _factory.registerBeanDefinition(name, new RootBeanDefinition(type));
                }
                return _factory.getBean(name);
            }
        }

        private static boolean isOnDemand(Class<?> argType) {
            String name = argType.getName();
            return !argType.isInterface() && !argType.isArray() && !argType.isPrimitive()
                    && !Modifier.isAbstract(argType.getModifiers()) && !name.startsWith("java.")
                    && !name.startsWith("javax.") && !name.startsWith("org.springframework.");
        }
    }
}
