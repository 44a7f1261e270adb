/*
 * Opens the URL of the selected employee message through a browser op chain. handleOpExec asks
 * getMessageUrl for the URL and stores it in the BROWSER_URL scoped value. It then runs the
 * BROWSER_START chain as a wait-stack chain when the operator party passes
 * CustomerUtil.isEmployee, and the EMPLOYEE_MESSAGE_URL_NOT_ALLOWED chain otherwise. getMessageUrl
 * reads the selection from the UI component named EMPLOYEE_MESSAGES.
 */
package dtv.pos.messages;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;

public class EmployeeMessagesOpenInBrowserOp extends dtv.pos.framework.op.Operation {
	@Override
	public dtv.pos.iframework.op.IOpResponse handleOpExec(dtv.pos.iframework.event.IXstEvent argEvent) {
		String sMessageUrl = getMessageUrl();
		if (sMessageUrl == null) {
			// Clears the key so that no URL from an earlier run stays in scope when nothing usable
			// is selected.
			clearScopedValue(ValueKeys.BROWSER_URL);
			return HELPER.completeResponse();
		}
		// The URL is stored before the employee check, so it is in scope whichever chain runs
		// next.
		setScopedValue(ValueKeys.BROWSER_URL, sMessageUrl);
		dtv.xst.dao.crm.IParty ipCurrentCustomer = _stationState.getSystemUser().getOperatorParty();
		if (dtv.pos.customer.CustomerUtil.isEmployee(ipCurrentCustomer)) {
			return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("BROWSER_START")); //$NON-NLS-1$
		} else {
			return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("EMPLOYEE_MESSAGE_URL_NOT_ALLOWED")); //$NON-NLS-1$
		}
	}
	
	/**
	 * Returns URL address included into selected employee message.
	 * 
	 * @return URL string; or <code>null</code> - in case no selected employee message or employee message does not contain URL address. 
	 */
	protected String getMessageUrl() {
		dtv.pos.iframework.IModeController imcModeController = _modeProvider.get();
		dtv.pos.iframework.ui.IUIController iucUiController = imcModeController.getUiController();
		java.awt.Component cUiComponent = iucUiController.getNamedComponent("EMPLOYEE_MESSAGES");
		java.util.List<?> lSelectedItems;
		// Only these two list types are read; any other component, or a missing one, gives a null
		// list and so a null URL.
		if (cUiComponent instanceof dtv.ui.swing.DtvList) {
			lSelectedItems = ((dtv.ui.swing.DtvList)cUiComponent).getSelectedValuesList();
		} else if ((Object)cUiComponent instanceof dtv.ui.swing.DtvTouchReadyList) {
			javax.swing.JList<?> jlList = ((dtv.ui.swing.DtvTouchReadyList)(Object)cUiComponent).getList();
			lSelectedItems = jlList.getSelectedValuesList();
		} else {
			lSelectedItems = null;
		}
		if (lSelectedItems != null && !lSelectedItems.isEmpty()) {
			// When several rows are selected, only the first is used, and a value that is not an
			// employee message yields null.
			Object oModelObject = lSelectedItems.get(0);
			if (oModelObject instanceof dtv.xst.dao.hrs.IEmployeeMessage) {
				dtv.xst.dao.hrs.IEmployeeMessage ipMessage = (dtv.xst.dao.hrs.IEmployeeMessage)oModelObject;
				return ipMessage.getMessageURL();
			}
		}
		return null;
	}
}
