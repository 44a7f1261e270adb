/*
 * Holds the process-wide IAttachedItemsHelper, which is created once when the class loads and is
 * returned by every getInstance call.
 */
package dtv.pos.register.attacheditems;

import dtv.util.StringUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AttachedItemsHelper {
    
    private static final Logger _logger = LogManager.getLogger(AttachedItemsHelper.class);
    
    private static final IAttachedItemsHelper _instance = createInstance();
    
    public static final IAttachedItemsHelper getInstance() {
        return _instance;
    }
    
    /**
     * A system property named by the interface's canonical name may give the implementation class,
     * which is built through its no-argument constructor. When the property is unset or empty, the
     * default implementation is used. When loading, instantiating or casting fails, the failure is
     * logged as a warning and the default is used.
     */
    private static IAttachedItemsHelper createInstance() {
        String className = System.getProperty(IAttachedItemsHelper.class.getCanonicalName());
        
        if (StringUtils.isEmpty(className)) {
            return new AttachedItemsHelperImpl();
        }
        try {
            return (IAttachedItemsHelper) Class.forName(className).newInstance();
        } catch (Exception ex) {
            _logger.warn("Could not instantiate " + className + " mapped as an implementation of " + IAttachedItemsHelper.class.getName() + ":", ex);
            return new AttachedItemsHelperImpl();
        }
    }

}
