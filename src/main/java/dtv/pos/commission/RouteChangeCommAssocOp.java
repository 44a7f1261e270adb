package dtv.pos.commission;

/**
 * Always routes to the commissioned associate prompt chains, regardless of configuration.
 */
public class RouteChangeCommAssocOp
        extends RouteCommAssocOp {

    /**
     * Forces prompting, so the default commission method is never applied here.
     */
    @Override
    protected boolean isPromptingForAssociates() {
        return true;
    }
}
