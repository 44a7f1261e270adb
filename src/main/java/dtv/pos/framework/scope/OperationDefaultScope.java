package dtv.pos.framework.scope;

/**
 * The default scope as the ops see it (the bean of {@link DefaultScope}).
 */
public class OperationDefaultScope extends DefaultScope {
}
