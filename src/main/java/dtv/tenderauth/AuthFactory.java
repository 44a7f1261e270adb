package dtv.tenderauth;

import dtv.tenderauth.config.AuthConfig;
import dtv.tenderauth.config.AuthConfigHelper;
import dtv.tenderauth.impl.AuthRequest;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.trl.IAuthorizableLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the authorization processes of the configured methods, and makes their requests.
 */
public class AuthFactory implements IAuthFactory, IPciScopeInfo {

    private static final AuthFactory INSTANCE = new AuthFactory();

    private final AuthConfigHelper _configHelper = new AuthConfigHelper();
    private final Map<String, IAuthProcess> _processes = new ConcurrentHashMap<>();

    /** @return the factory */
    public static AuthFactory getInstance() {
        return INSTANCE;
    }

    private AuthConfig getConfig() {
        return _configHelper.getRootConfig();
    }

    @Override
    public Collection<String> getAuthMethodCodes() {
        return new ArrayList<>(getConfig().getAuthMethods().keySet());
    }

    @Override
    public IAuthProcess getAuthProcess(String argAuthMethodCode) {
        if (argAuthMethodCode == null) {
            return null;
        }
        IAuthProcess process = _processes.get(argAuthMethodCode);
        if (process == null) {
            process = getConfig().makeAuthProcess(argAuthMethodCode);
            if (process != null) {
                _processes.putIfAbsent(argAuthMethodCode, process);
                process = _processes.get(argAuthMethodCode);
            }
        }
        return process;
    }

    @Override
    public boolean isAuthProcessEnabled(String argAuthMethodCode) {
        AuthConfig.AuthMethodConfig method = getConfig().getAuthMethods().get(argAuthMethodCode);
        return method != null && method.isEnabled();
    }

    @Override
    public boolean inScopeForPci() {
        for (Map.Entry<String, AuthConfig.AuthMethodConfig> method : getConfig().getAuthMethods().entrySet()) {
            Object inScope = method.getValue().getParameters().get("CardDataInScope");
            if (method.getValue().isEnabled() && inScope instanceof IConfigObject
                && ConfigUtils.toBoolean((IConfigObject) inScope)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes a request of a method about a line: the account, amount and currency come from the line.
     * @param argAuthMethodCode the method code
     * @param argRequestType the kind of request
     * @param argLineItem the line
     * @param argAutomatic whether the program makes it on its own (no cashier waits for it)
     * @return the request
     */
    public IAuthRequest makeAuthRequest(String argAuthMethodCode, AuthRequestType argRequestType,
        IAuthorizableLineItem argLineItem, boolean argAutomatic) {
        AuthRequest request = new AuthRequest(argAuthMethodCode, argRequestType, argLineItem, argAutomatic);
        if (argLineItem instanceof ITenderLineItem) {
            ITenderLineItem tender = (ITenderLineItem) argLineItem;
            request.setAmount(tender.getAmount());
            request.setCurrencyId(tender.getCurrencyId());
            request.setAccountNumber((tender instanceof ICreditDebitTenderLineItem)
                ? ((ICreditDebitTenderLineItem) tender).getAccountNumber() : tender.getSerialNumber());
        }
        return request;
    }

    /**
     * Returns a setting of a method, named "AuthMthdCode.&lt;code&gt;.&lt;parameter&gt;".
     * @param argKey the setting name
     * @return the value as text, or null
     */
    public String getProperty(String argKey) {
        String[] parts = argKey.split("\\.", 3);
        if (parts.length < 3) {
            return null;
        }
        AuthConfig.AuthMethodConfig method = getConfig().getAuthMethods().get(parts[1]);
        Object value = (method == null) ? null : method.getParameters().get(parts[2]);
        return (value == null) ? null : value.toString();
    }

    /** @return a description of the configured methods, for support */
    public String getConfigurationInformation() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, AuthConfig.AuthMethodConfig> method : getConfig().getAuthMethods().entrySet()) {
            sb.append(method.getKey()).append(method.getValue().isEnabled() ? " enabled " : " disabled ")
                .append(method.getValue().getParameters()).append('\n');
        }
        return sb.toString();
    }
}
