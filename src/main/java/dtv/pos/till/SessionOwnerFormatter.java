/*
 * Turns a session into the "Money Source" text shown for it, trying four forms in a fixed order: a
 * store safe label, the issued person's name under till accountability, an IP cash drawer's id and
 * description, or the id of the session's latest workstation. The store used for both the
 * accountability check and the drawer lookup is this station's own, not one read from the session.
 */
package dtv.pos.till;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.AbstractFormatter;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** 
 * This formatter is used to generate the displayed text for a {@link ISession} displayed as "Money Source"
 */
public class SessionOwnerFormatter extends AbstractFormatter {
    private static final Logger _logger = LogManager.getLogger(SessionOwnerFormatter.class);
    
    @Inject private ILocationFactory _locationFactory;
    @Inject private StationState _stationState;
    @Inject private FormattableFactory _formattables;
    @Inject private ITillHelper _tillHelper;

    public SessionOwnerFormatter() {
        super();
    }

    /**
     * Constructor
     */
    public SessionOwnerFormatter(FormatterType argFormatterType) {
        // The formatter type argument is not stored, so this builds the same formatter as the
        // no-argument constructor.
        super();
    }

    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }
        // Anything other than a session is logged and rejected with IllegalArgumentException; null
        // alone is let through as empty text.
        if (!(argObject instanceof ISession)) {
            String message =
                    "Attempting to format an object that is not an ISession [" + argObject
                            + "] with a session owner formatter!";
            _logger.error(message);
            throw new IllegalArgumentException(message);
        }
        
        
        String moneySource;
        ISession session = (ISession) argObject;
        IRetailLocation thisStore = _locationFactory.getStoreById(_stationState.getRetailLocationId());
        
        
        IIpCashDrawerDevice ipCashDrawer = null;
        // The IP drawer is looked up only when the session names a cash drawer, and it is fetched
        // before the branches even though only the third case uses it.
        if (session.getCashDrawerId() != null) {
           ipCashDrawer = IpCashDrawerUtil.retrieveDrawer(session.getCashDrawerId(), thisStore.getRetailLocationId(), thisStore.getOrganizationId());
        }
     // Formatting the Money Source for store safe sessions
       if(_tillHelper.isStoreSafeSession(session)) {
    	   // Store safe sessions take precedence, even in stores with till accountability.
    	   moneySource = _formattables.getSimpleFormattable("_storeSafe").toString(argContext);
       }
        
        else if (thisStore.getUseTillAccountability()) {
            // With till accountability the issued party's name, formatted as a basic name, is
            // shown.
            IParty issuedParty = session.getParty();
            IFormatter nameFormatter = FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_NAME);
            moneySource = nameFormatter.format(issuedParty, argContext);
        }
        else if (ipCashDrawer != null) {
            // Drawer id 3 with description X gives the text "3 - X".
            moneySource = _formattables.getSimpleFormattable(ipCashDrawer.getCashDrawerId() + " - " + ipCashDrawer.getDescription()).toString(argContext);
        }
        else {
            //Get the session workstation for this session that has the highest sequence number.
            //this is the most current session workstation
            Comparator<ISessionWorkstation> swComp = new Comparator<ISessionWorkstation>() {
                @Override
                public int compare(ISessionWorkstation argO1, ISessionWorkstation argO2) {
                    return Integer.compare(argO1.getSessionWorkstationSequenceNbr(), argO2.getSessionWorkstationSequenceNbr());
                }
            };
            // The highest sequence number marks the latest workstation: with sequences 1, 2 and 4,
            // number 4 is used. Collections.max throws NoSuchElementException when the session has
            // no workstations.
            ISessionWorkstation sw = Collections.max(session.getSessionWorkstations(), swComp);
            IFormattable workStationIdArg = _formattables.getLiteral(sw.getWorkstationId());
            // The workstation id goes in as a literal, so it is inserted into the
            // "_statusWorkstationId" text unchanged.
            IFormattable source = _formattables.getSimpleFormattable("_statusWorkstationId",new IFormattable[] {workStationIdArg});
            moneySource = source.toString(argContext);
        }

        return moneySource;
    }

    /**
     * {@inheritDoc}
     */
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
        throws ParseException {
        // Always returns null, so formatted text is never turned back into a session.
        return null;
    }

}
