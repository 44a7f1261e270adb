package dtv.jmx;

/** TODO */
public class JmxAgent {
}
