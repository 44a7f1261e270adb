/*
 * Supplies post-void reason text through one shared IPostVoidHelper instance. The static
 * initializer reads a system property keyed by this class's fully qualified name. If the property
 * names a class, that class is instantiated reflectively; if it is unset or instantiation fails, a
 * plain PostVoidHelper is used.
 */
package dtv.pos.ejournal.postvoid;

import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.StringUtils;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PostVoidHelper implements IPostVoidHelper {

    private static final Logger LOG = LogManager.getLogger(PostVoidHelper.class);

    private static final IPostVoidHelper INSTANCE;
    static {
        IPostVoidHelper temp = null;
        String className = System.getProperty(PostVoidHelper.class.getName());
        if(className!=null) {
            try {
                // The named class needs a public no-argument constructor and must implement
                // IPostVoidHelper. A failure of either kind is caught here, logged, and falls back
                // to the default.
                temp = (IPostVoidHelper)Class.forName(className).newInstance();
            } catch (Exception ex) {
                LOG.error(new StringBuilder(100).append("Error instantiating class [").append(className)
                    .append("] while initializing the [").append(PostVoidHelper.class.getName())
                    .append("] singleton"),ex);
                temp=null;
            }
        }
        
        INSTANCE = (temp==null) ? new PostVoidHelper() : temp;        
    }
    
    
    public static final IPostVoidHelper getInstance() {
        return INSTANCE;
    }
    
    
    /**
     * @param argCode the reason's identifier
     * @return the reason text for the passed in argument
     */
    @Override
    public String getPostVoidReasonFromCode(String argCode) {
        // A null or empty code returns null without a lookup.
        if (StringUtils.isEmpty(argCode)) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Attempted to get a reason from the invalid code [" + argCode + "]");
            }
            return null;
        }
        
        IReasonCode result;
        try {
            // The reason is looked up under the POST_VOID category for the configured
            // organization.
            result = CodeLocator.getReasonCode(ConfigurationMgr.getOrganizationId(), "POST_VOID", argCode);
        } catch(ObjectNotFoundException ex) {
            LOG.warn("Reason code [" + argCode + "] not found");
            return null;
        } catch(ClassCastException ex) {
            LOG.warn("DataFactory returned an invalid data type. Expected [" + IReasonCode.class.getName() + "]", ex);
            return null;
        }
        
        String description = result.getDescription();
        // An empty description is logged but still returned, so callers may receive an empty
        // string rather than null.
        if (StringUtils.isEmpty(description)) {
            LOG.warn("Retrieved an empty reason description [" + description + "] for reason code [" + argCode + "]");
        } else if (LOG.isDebugEnabled()) {
            LOG.debug("Retrieved reason description [" + description + "] for reason code [" + argCode + "]");
        }
        
        return description;
    }
}
