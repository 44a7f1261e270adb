package dtv.pos.till.count.view;

import dtv.pos.common.ViewElementType;
import dtv.pos.framework.form.component.AbstractCustomFormComponent;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.till.count.CountViewSummaryType;
import dtv.pos.till.count.TillCountModel;
import dtv.ui.UIServices;
import dtv.ui.model.IListModel;
import dtv.ui.swing.DtvList;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * View component for Till/Drop count item list, intended for record total views. The edit model of the form model is
 * expected to be a {@link TillCountModel}.
 */
public class CountTotalsSummaryListView<T extends IFormModel> extends AbstractCustomFormComponent<T> {

    private final CountableView<T> countableView_;
    /**
     * The list is wrapped by countableView_, which supplies the title, header and footer rows
     * around it.
     */
    final XstList tenderList_ = XstViewComponentFactory.getInstance().createList();
    private TillCountModel countModel_;
    private ListSelectionListener selectionListener_;

    public CountTotalsSummaryListView() {
        // This component is passed as owner, so the view's setModel and focus calls delegate back
        // here.
        countableView_ = new CountableView<T>(this);
        countableView_.setContent(tenderList_);
    }

    @Override
    public JComponent getDisplayComponent() {
        return countableView_.getDisplayComponent();
    }

    @Override
    public JComponent getFocusComponent() {
        return tenderList_.getFocusComponent();
    }

    @Override
    public void setModel(T argModel) {
        // A non-null form model's edit model must be a TillCountModel, or the cast throws
        // ClassCastException. A null form model clears the list.
        if (countModel_ != null && selectionListener_ != null) {
            countModel_.getSelectionModel().removeListSelectionListener(selectionListener_);
        }
        countModel_ = argModel != null ? (TillCountModel) argModel.getEditModel() : null;
        tenderList_.setModel(countModel_);
        // Runs after countModel_ is assigned, because the renderer depends on the model's summary
        // type.
        update();
        if (countModel_ != null) {
            // Every setModel call with a non-null model adds a listener to that model's selection
            // model, after the listener on the previous model has been removed.
            selectionListener_ = new ListSelectionListener() {
                        @Override
                        public void valueChanged(ListSelectionEvent argE) {
                            UIServices.invoke(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty list is not repainted. Otherwise the list is
                                    // revalidated and repainted so rows reflect the new selection.
                                    IListModel model = tenderList_.getModel().getModel();
                                    if (!model.isEmpty()) {
                                        DtvList dList = tenderList_.getListComponent();
                                        dList.revalidate();
                                        dList.repaint();
                                    }
                                }
                            });
                        }
                    };
            countModel_.getSelectionModel().addListSelectionListener(selectionListener_);
        }
    }

    /**
     * Calculates the view element type based on the {@link CountViewSummaryType}
     * 
     * @return the view element type for the {@link XstList}
     */
    private ViewElementType getListViewElementType() {
        // A null model or an unlisted summary type falls back to DEFAULT_TILLSUMMARY_LIST.
        if (countModel_ != null) {
            CountViewSummaryType type = countModel_.getCountViewSummaryType();
            if (CountViewSummaryType.MINIMUM.equals(type)) {
                return ViewElementType.valueOf("TILLSUMMARY_LIST_MINIMUM");
            } else if (CountViewSummaryType.SIMPLE.equals(type)) {
                return ViewElementType.valueOf("TILLSUMMARY_LIST_SIMPLE");
            } else if (CountViewSummaryType.DETAILED.equals(type)) {
                return ViewElementType.valueOf("TILLSUMMARY_LIST_DETAILED");
            } else if (CountViewSummaryType.FULL.equals(type)) {
                return ViewElementType.valueOf("TILLSUMMARY_LIST_FULL");
            }
        }
        return ViewElementType.valueOf("DEFAULT_TILLSUMMARY_LIST");
    }

    /**
     * Sets up the list to be able to display the data
     */
    private void update() {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // Header and cells share one RendererDef, so column headers line up with cell
                // columns.
                RendererDef def = new RendererDef(getListViewElementType());
                tenderList_.setColumnHeaderRendererDef(def);
                tenderList_.setCellRendererDef(def);
            }
        });
    }
}
