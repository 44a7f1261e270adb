/*
 * List view rule that accepts only document definitions and returns false for any other data,
 * including null.
 */
package dtv.pos.document;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.doc.IDocumentDefinition;

public class DocumentListViewRule extends AbstractListViewRule {
	@Override
	public boolean checkListViewRule(Object argData) {
		if(argData instanceof IDocumentDefinition){
			return true;
		}
		else return false;
	}
}
