package dtv.pos.register.cca.ui;

import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.framework.ui.context.UIContextDescriptor;
import dtv.pos.iframework.IModeController;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Helper for switching the UI to the context of a customer account type.
 */
public class ConfigurableCustomerAccountUIHelper {

    @Inject
    private ContextFactory _contextFactory;
    @Inject
    private Provider<IModeController> _modeProvider;

    /** Constructs a new {@code ConfigurableCustomerAccountUIHelper} instance. */
    protected ConfigurableCustomerAccountUIHelper() {
    }

    /**
     * Retrieves the current {@link UIContext} based on the argument {@link ICustomerAccountType}.
     * 
     * @param argAccountType the account type
     * @return the current {@code UIContext}
     */
    public UIContext getCurrentContext(ICustomerAccountType argAccountType) {
        // Contexts are looked up by account type name. A name with no context yields null, which
        // the method below treats as nothing to do.
        return _contextFactory.getContext(argAccountType.getName());
    }

    /** Transitions the UI to the context of the argument account type, if one exists. */
    public void injectConfigurableCustomerAccountInfo(ICustomerAccountType argAccountType) {
        UIContext context = getCurrentContext(argAccountType);
        if (context != null) {
            // The mode controller is fetched through the provider on each call rather than held,
            // so the current one handles the transition.
            IModeController modeController = _modeProvider.get();
            modeController.getUiController().handleContextTransition(new UIContextDescriptor(context), null);
        }
    }
}
