// Stand-in for the device vendors' jpos service factories: it makes the device stand-ins of this
// folder (printer, cash drawer, line display, scanner, MSR, PIN pad, signature pad, scale) as jpos
// device services for the jpos loader.
package devicestub;

import java.lang.reflect.Proxy;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

/**
 * Makes a stand-in device service for a jpos.xml entry: the entry's serviceClass names the
 * stand-in (a subclass of {@link AbstractStandIn}) and the entry's jpos category picks the
 * service interface of UnifiedPOS 1.14 that it answers to.
 */
public class StandInServiceFactory implements JposServiceInstanceFactory {

    @Override
    public JposServiceInstance createInstance(String argLogicalName, JposEntry argEntry) throws JposException {
        try {
            String category = String.valueOf(argEntry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME));
            Class<?> service = Class.forName("jpos.services." + category + "Service114");
            AbstractStandIn standIn = (AbstractStandIn) Class.forName(
                    String.valueOf(argEntry.getPropertyValue(JposEntry.SERVICE_CLASS_PROP_NAME)))
                    .getDeclaredConstructor().newInstance();
            standIn.configure(argLogicalName, argEntry);
            return (JposServiceInstance) Proxy.newProxyInstance(StandInServiceFactory.class.getClassLoader(),
                    new Class<?>[] {service, JposServiceInstance.class}, standIn);
        }
        catch (ReflectiveOperationException ex) {
            throw new JposException(JposConst.JPOS_E_NOSERVICE, "no stand-in for " + argLogicalName, ex);
        }
    }
}
