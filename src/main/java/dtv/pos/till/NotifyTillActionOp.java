/*
 * Builds the message shown after a till action, using the action name set through setParameter,
 * which must be set before the prompt is built. getPromptArgs reads the session from
 * CURRENT_SESSION and picks the session workstation that matches the action. It adds the IP cash
 * drawer description when there is one, then picks a translation key from the action and from
 * whether a described IP drawer was found. The message gets the till id, the operator's first and
 * last name and the drawer text. Any response to the prompt simply completes the op.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Notifies the user of a till action
 */
public class NotifyTillActionOp extends AbstractPromptOp {
    /**
     * Matched case-insensitively in setParameter, so "TillAction" and "TILLACTION" both set the
     * action.
     */
    private static final String TILL_ACTION = "tillAction";
    private static final Logger LOG = LogManager.getLogger(NotifyTillActionOp.class);
    /**
     * Read by the switch in getPromptArgs and by getSessionWorkstation; a switch on a String needs
     * a non-null value, so the parameter must be configured.
     */
    private String _tillAction;

    @Inject
    private TillHelper _tillHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "NOTIFY_TILL_ACTION";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The prompt only informs, so every event completes the op without looking at its data.
        return HELPER.completeResponse();
    }


    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if (TILL_ACTION.equalsIgnoreCase(argName)) {
            _tillAction = argValue;
        } else {
            // Parameters other than tillAction go to the superclass so its own settings still
            // apply.
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Requires a non-null session in scope, since its fields are read directly below.
        ISession session = (ISession)getScopedValue(ValueKeys.CURRENT_SESSION);
        String tillId = session.getTenderRepositoryId();
        // With no party on the session, both names stay null and are passed on as null literals.
        String firstName = session.getParty() != null ? session.getParty().getFirstName() : null;
        String lastName = session.getParty() != null ? session.getParty().getLastName() : null;
        // Which workstation is chosen depends on _tillAction; see getSessionWorkstation.
        ISessionWorkstation attachedSW = getSessionWorkstation(session);
        String cashDrawerId = attachedSW != null ? attachedSW.getCashDrawerId() : null;
        // Starts as the bare drawer id and stays null when there is no workstation or no drawer on
        // it.
        String cashDrawerDesc = cashDrawerId;
        boolean isIpCashDrawer = false;
        if (cashDrawerId != null) {
            // The drawer is looked up by drawer id, retail location and organization of the
            // workstation. Only a device with a non-empty description changes the text, for
            // example "D1" and "Front" give "D1 - Front", and marks the drawer as IP, which
            // selects the cash-drawer variants of the keys below.
            IIpCashDrawerDevice ipCashDrawer = IpCashDrawerUtil.retrieveDrawer(cashDrawerId,
                    attachedSW.getRetailLocationId(), attachedSW.getOrganizationId());
            if (ipCashDrawer != null && !StringUtils.isEmpty(ipCashDrawer.getDescription())) {
                cashDrawerDesc = cashDrawerDesc + " - " + ipCashDrawer.getDescription();
                isIpCashDrawer = true;
            }
        }

        String transKey = null;
        // Only TILL_REMOVED and TILL_OTHER_TILL_ATTACHED have cash-drawer variants; the match here
        // is case-sensitive.
        switch (_tillAction) {
            case "TILL_ISSUED":
                transKey = "_issueTillNotifyComplete";
                break;
            case "TILL_RETURNED":
                transKey = "_returnTillNotifyComplete";
                break;
            case "TILL_REMOVED":
                transKey = (isIpCashDrawer) ? "_removeTillCashDrawerNotifyComplete" : "_removeTillNotifyComplete";
                break;
            case "TILL_OTHER_TILL_ATTACHED":
                transKey = (isIpCashDrawer) ? "_attachOtherTillCashDrawerNotifyComplete" :
                        "_attachOtherTillNotifyComplete";
                break;
            default:
                // An unknown action still shows the issue message, and the value is logged so the
                // configuration can be traced.
                transKey = "_issueTillNotifyComplete";
                LOG.warn("Till action type [" + _tillAction + "] is not defined!");
                break;
        }

        // The translation refers to its arguments by position: till id, first name, last name,
        // drawer text, in that order.
        IFormattable msg = _formattables.getTranslatable(transKey,
                new IFormattable[]{
                        _formattables.getLiteral(tillId),
                        _formattables.getLiteral(firstName),
                        _formattables.getLiteral(lastName),
                        _formattables.getLiteral(cashDrawerDesc)});
        return new IFormattable[]{msg};
    }

    /**
     * Returns the active session workstation from the passed in argSession.
     *
     * @param argSession the session.
     * @return the active session workstation.
     */
    protected ISessionWorkstation getSessionWorkstation(ISession argSession) {
        ISessionWorkstation sessionWkstn = null;
        // This check ignores case, while the switch in getPromptArgs does not, so "till_removed"
        // picks the newest workstation here but falls to the default key there.
        if ("TILL_REMOVED".equalsIgnoreCase(_tillAction)) {
            List<ISessionWorkstation> list = argSession.getSessionWorkstations();
            if (list != null && list.size() > 1) {
                // Sorts the returned list in place, highest sequence number first; for example
                // sequences 1, 3, 2 become 3, 2, 1. A list of one needs no sort.
                Collections.sort(list, new Comparator<ISessionWorkstation>() {
                    @Override
                    public int compare(ISessionWorkstation argO1, ISessionWorkstation argO2) {
                        return argO2.getSessionWorkstationSequenceNbr() - argO1.getSessionWorkstationSequenceNbr();
                    }
                });
            }
            // Get the session workstation with the highest sequence number.
            if (list != null && list.size() > 0) {
                // After the sort, index 0 holds the highest sequence number; an empty or null list
                // leaves the result null.
                sessionWkstn = list.get(0);
            }
        } else {
            // Every other action asks TillHelper for the session's workstation, passing true.
            sessionWkstn = _tillHelper.getSessionWorkstation(argSession, true);
        }
        return sessionWkstn;
    }
}
