package dtv.cheetah.externalauth;

import dtv.util.temp.InjectionHammer;

/**
 * Gives the handler of an outside payment type: the class named by the system property dtv.cheetah.externalAuth.<type>, by default the credit card handler.
 */
public class ExternalAuthHandlerServiceFactory {
    private static final String DEFAULT_HANDLER = "dtv.pos.register.DefaultCreditCardExtAuthHandler";

    /**
     * @param argAuthType the outside payment type
     * @return a new handler with its injections done
     */
    public IExternalAuthHandler getExternalAuthHandler(String argAuthType) {
        String className = System.getProperty("dtv.cheetah.externalAuth." + argAuthType, DEFAULT_HANDLER);
        try {
            IExternalAuthHandler handler =
                    (IExternalAuthHandler) Class.forName(className).getDeclaredConstructor().newInstance();
            InjectionHammer.forceAtInjectProcessing(handler);
            return handler;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot make external auth handler " + className, ex);
        }
    }
}
