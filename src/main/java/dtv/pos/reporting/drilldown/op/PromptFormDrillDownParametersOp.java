package dtv.pos.reporting.drilldown.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.pos.reporting.drilldown.DrillDownFormParams;
import dtv.pos.reporting.fill.FillReportEditModel;
import dtv.util.StringUtils;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts to get the parameters for a reporting.
 */
public class PromptFormDrillDownParametersOp extends AbstractFormOp<FillReportEditModel> {
	/** Never null */
	private static final Logger logger_ = LogManager.getLogger(PromptFormDrillDownParametersOp.class);
	private String title_;
	private String message_;

	/**
	 * Utility to construct an Invoked field name from the initial field key, and the method chain that produces it. The
	 * result cannot be used to re-create the method chain.
	 *
	 * @param argFieldKey Not null
	 * @param argMethodChain Not null
	 *
	 * @return Not null
	 */
	private static final String makeInvokedFieldName(String argFieldKey, String argMethodChain) {
		// E.g. field "DATE" with chain "getTime.toString" gives "DATE_getTime_toString"; the
		// chains "a.b" and "a_b" give the same name.
		StringBuilder sb = new StringBuilder();
		sb.append(argFieldKey).append('_').append(argMethodChain);

		StringUtils.replaceAll(sb, ".", "_");

		return sb.toString();
	}

	/** {@inheritDoc} */
	@Override
	public void setParameter(String argName, String argValue) {
		if ("title".equalsIgnoreCase(argName)) {
			// A null value is stored as the text "null".
			title_ = String.valueOf(argValue);
		} else if ("message".equalsIgnoreCase(argName)) {
			message_ = String.valueOf(argValue);
		} else {
			super.setParameter(argName, argValue);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected FillReportEditModel createModel() {
		IReportParams params = new DrillDownFormParams();
		IFormattable title = _formattables.getSimpleFormattable(title_);
		IFormattable message = _formattables.getSimpleFormattable(message_);

		return new FillReportEditModel(params, title, message);
	}

	protected String getFormKey() {
		return "ITEM_DRILL_DOWN_GET_RANGE";
	}

	/**
	 * On accept, stores the entered report parameters as the scoped report info; any other event keeps the form
	 * waiting.
	 */
	@Override
	protected IOpResponse handleFormResponse(IXstEvent argEvent) {
		if (argEvent instanceof IXstDataAction) {
			IXstDataAction action = (IXstDataAction) argEvent;
			IXstActionKey key = action.getActionKey();

			// Identity check; only the ACCEPT constant itself completes the op.
			if (key == XstDataActionKey.ACCEPT) {
				ReportInfo reportInfo = new ReportInfo();
				reportInfo.setFormattableFactory(_formattables);
				FillReportEditModel em = (FillReportEditModel) argEvent.getData();
				IReportParam[] params = em.getParams().getReportParams();
				Map<String, Object> map = reportInfo.getParameterMap();

				for (IReportParam p : params) {
					Object v = p.getActualValue();

					// An empty parameter drops its own key and every derived invoked-field key, so
					// nothing from it stays in the map.
					if (v == null) {
						map.remove(p.getFieldKey());

						for (String m : p.getInvokeMethods()) {
							map.remove(makeInvokedFieldName(p.getFieldKey(), m));
						}
					} else {
						// Only the plain field key is set here; derived invoked-field keys are not
						// added.
						map.put(p.getFieldKey(), v);
					}
				}

				setOpState(null);

				setScopedValue(ValueKeys.REPORT_INFO, reportInfo);

				return HELPER.completeResponse();
			}
		}

		logger_.warn("Unexpected response from form: " + argEvent);

		return HELPER.waitResponse();
	}

}
