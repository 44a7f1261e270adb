package dtv.pos.register.selfcheckout.nextgen;

/**
 * Run condition: the station runs as a self checkout lane, its user being the configured self checkout
 * employee (signed in by SelfCheckoutLoginOp): no associate is signed in ({@link IsAssociateLoggedIn} inverted).
 */
public class IsSelfCheckoutUserLoggedIn extends IsAssociateLoggedIn {

    @Override
    public boolean shouldRunImpl() {
        return !super.shouldRunImpl();
    }
}
