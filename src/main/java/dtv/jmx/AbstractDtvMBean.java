package dtv.jmx;

/** TODO */
public abstract class AbstractDtvMBean {
}
