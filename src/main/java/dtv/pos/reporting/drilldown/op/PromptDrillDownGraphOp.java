/*
 * Builds a pie chart of drill-down items for the form keyed ITEM_DRILL_DOWN_GRAPH. Parameters pick
 * the measure, counts or amounts, and the key of the form whose edit model is reused. When data
 * arrives, handleAfterDataAction stores these settings on that model and attaches a chart model
 * whose dataset createDataset fills once. With one slice or none it prompts a no-data message
 * instead of showing the chart.
 */
package dtv.pos.reporting.drilldown.op;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.component.AbstractFormChart;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.reporting.drilldown.model.IDrillDownItem;
import dtv.pos.reporting.drilldown.model.ItemDrillDownEditModel;
import dtv.util.config.BooleanConfig;

import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

import org.jfree.data.general.Dataset;
import org.jfree.data.general.DatasetUtils;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class PromptDrillDownGraphOp extends AbstractFormOp<ItemDrillDownEditModel> {

	public static final String GROSS_SALES = "GROSS_SALES";
	public static final String RETURNS = "RETURNS";
	public static final String NET_SALES = "NET_SALES";
	public static final String DISCOUNTS = "DISCOUNTS";

	@Inject
	private FormattableFactory _ff;

	private boolean useQuantities_;
	/**
	 * Should match one of the four constants, since any other value leaves every amount zero and
	 * the chart empty; it must be set before createDataset runs, as a switch on a null String
	 * throws.
	 */
	private String dataType_;
	private String formKey_ = "ITEM_DRILL_DOWN_GRAPH";
	private String modelFormKey_ = "ITEM_DRILL_DOWN";

	@Override
	public void setParameter(String argName, String argValue) {
		// Names match case-insensitively; unknown names go to the superclass.
		switch (argName.toLowerCase()) {
			case "data":
				dataType_ = argValue;
				break;
			case "usequantities":
				useQuantities_ = new BooleanConfig(argValue).getBoolean();
				break;
			case "modelformkey":
				modelFormKey_ = argValue;
				break;
			default:
				super.setParameter(argName, argValue);
		}
	}

	protected AbstractFormChart.IChartModel createChartModel(final ItemDrillDownEditModel model) {
		return new AbstractFormChart.IChartModel() {

			// Filled once when the chart model is created, so later item changes appear only
			// through setDataset.
			private Dataset dataset_ = createDataset(model);
			private String title_ = null;
			private String _formatterType;

			@Override
			public Dataset getDataset() {
				return dataset_;
			}

			public String getDateFormatterType() {
				return _formatterType;
			}

			@Override
			public Map<String, Object> getProperties() {
				return null;
			}

			public String getTitle() {
				return title_;
			}

			@Override
			public void setDataset(Dataset argDataset) {
				dataset_ = argDataset;
			}

			public void setDateFormatterType(String argFormatter) {
				_formatterType = argFormatter;
			}

		};
	}

	protected PieDataset createDataset(ItemDrillDownEditModel model) {
		DefaultPieDataset dataSet = new DefaultPieDataset();
		for (IDrillDownItem item : model.getSelectableItems()) {
			BigDecimal amount = BigDecimal.ZERO;
			switch (dataType_) {
				case GROSS_SALES:
					// Gross, net and discount slices only take items with a positive sale amount;
					// returns are taken regardless.
					if (item.getSaleAmount().compareTo(BigDecimal.ZERO) > 0) {
						amount = (useQuantities_) ? item.getSaleCount() : item.getSaleAmount();
					}
					break;
				case RETURNS:
					// The larger of a value and its negation is its absolute value, so a return
					// amount of -12.50 charts as 12.50.
					amount = (useQuantities_) ? item.getReturnCount() : item.getReturnAmount().max(item.getReturnAmount()
							.negate());
					break;
				case NET_SALES:
					if (item.getSaleAmount().compareTo(BigDecimal.ZERO) > 0) {
						amount = (useQuantities_) ? item.getNetCount() : item.getNetAmount();
					}
					break;
				case DISCOUNTS:
					if (item.getSaleAmount().compareTo(BigDecimal.ZERO) > 0) {
						amount = (useQuantities_) ? item.getDiscountCount() : item.getDiscountAmount();
					}
					break;
			}

			// Zero and negative amounts make no slice.
			if (amount.compareTo(BigDecimal.ZERO) > 0) {
				switch (item.getHierarchyType()) {
					case "ITEM":
						// Two items with the same label share one key, so the later setValue
						// replaces the earlier value.
						String itemName = item.getId() + " - " + _ff.getLiteral(item.getDescription());
						dataSet.setValue(itemName, amount);
						break;
					default:
						// Title-cases the hierarchy type for the label, turning "ABC" into "Abc".
						String titleCase = Character.toUpperCase(item.getHierarchyType().charAt(0)) + item
								.getHierarchyType().toLowerCase().substring(1);
						String merchName = _ff.getLiteral(item.getDescription()) + " " + titleCase;
						dataSet.setValue(merchName, amount);
				}

			}
		}
		// Past 20 slices, those under 1% of the total merge into one slice named by the translated
		// rest label.
		if (dataSet.getItemCount() > 20) {
			return DatasetUtils.createConsolidatedPieDataset(dataSet, _formattables.getTranslatable(
					"_rpt.item.drilldown.graph.form.rest").toString(OutputContextType.VIEW), 0.01);
		}
		return dataSet;
	}

	@Override
	protected ItemDrillDownEditModel createModel() {
		// Reuses the edit model of the form under modelFormKey_, which must be an
		// ItemDrillDownEditModel for the cast to hold.
		return (ItemDrillDownEditModel) ((IModeController) _modeProvider.get()).getStationModel()
				.getFormModel(modelFormKey_).getEditModel();
	}

	protected String getFormKey() {
		return formKey_;
	}

	@Override
	protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
		ItemDrillDownEditModel model = getModel();
		model.setGraphDataType(dataType_);
		model.setGraphIsUsingQuantities(useQuantities_);
		model.setChartModel(createChartModel(model));
		PieDataset dataSet = (PieDataset) model.getChartModel().getDataset();
		// A single slice is treated like no data, since a one-slice pie shows no split.
		if (dataSet.getItemCount() <= 1) {
			return HELPER.getPromptResponse("DRILL_DOWN_GRAPH_WITH_NO_DATA");
		}
		return super.handleAfterDataAction(argEvent);
	}
}
