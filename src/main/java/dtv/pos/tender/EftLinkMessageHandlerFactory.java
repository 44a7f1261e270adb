package dtv.pos.tender;

import javax.inject.Inject;

import org.springframework.beans.factory.BeanFactory;

/**
 * Finds the EFT link message handler of a message type: the bean named
 * <code>eftLinkMessageHandler.&lt;message type&gt;</code>.
 */
public class EftLinkMessageHandlerFactory
    implements IEftLinkMessageHandlerFactory {

    private static final String BEAN_PREFIX = "eftLinkMessageHandler.";

    @Inject
    private BeanFactory _beanFactory;

    /**
     * {@inheritDoc}
     * @throws org.springframework.beans.factory.NoSuchBeanDefinitionException when no handler is
     * declared for the message type
     */
    @Override
    public Runnable getMessageHandler(String argMessageType) {
        return _beanFactory.getBean(BEAN_PREFIX + argMessageType, Runnable.class);
    }
}
