package dtv.jmx;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gives the MBean server of this program (the platform MBean server) and registers its MBeans.
 */
public class JmxAgent {
    private static final Logger logger_ = LogManager.getLogger(JmxAgent.class);

    private JmxAgent() {
    }

    /** @return the MBean server */
    public static MBeanServer getServerInstance() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    /**
     * Registers an MBean (again, if one of that name was there).
     * @param argBean the bean
     * @param argName its object name
     */
    public static void register(Object argBean, String argName) {
        try {
            ObjectName name = new ObjectName(argName);
            MBeanServer server = getServerInstance();
            if (server.isRegistered(name)) {
                server.unregisterMBean(name);
            }
            server.registerMBean(argBean, name);
        } catch (JMException ex) {
            logger_.warn("cannot register MBean " + argName, ex);
        }
    }
}
