/*
 * Form panel wrapping a panel that collapses to zero bounds while the loyalty manager has no
 * current card, hiding its contents, and is laid out normally otherwise. The inner panel is static
 * and built with new, so its constructor forces injection of the manager.
 */
package dtv.pos.register.ui;

import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.form.component.FormPanel;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosFormPanel;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

public class FormLoyaltyPanel<T extends IFormModel> extends FormPanel<T> {

    public FormLoyaltyPanel() {
        super(new CustomFormPanel(), false);
    }

    private static class CustomFormPanel extends PosFormPanel {
        private static final long serialVersionUID = 1L;

        @Inject private LoyaltyMgr _loyaltyMgr;

        public CustomFormPanel() {
            super();
            InjectionHammer.forceAtInjectProcessing(this);
        }

        @Override
        public void setBounds(int argX, int argY, int argWidth, int argHeight) {
            // If injection left the manager null, the panel keeps its normal bounds.
            if (this._loyaltyMgr != null && this._loyaltyMgr.getCurrentCard() == null) {
                super.setBounds(0, 0, 0, 0);
            } else {
                super.setBounds(argX, argY, argWidth, argHeight);
            }
        }
    }
}
