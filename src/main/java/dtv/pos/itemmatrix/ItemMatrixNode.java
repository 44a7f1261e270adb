/*
 * Tree node whose children are kept in an `ItemMatrixChildrenCollection`, which `ItemMatrixTree`
 * casts to when reading or updating children.
 */
package dtv.pos.itemmatrix;

import dtv.pos.itemmatrix.common.IItemMatrixButton;
import dtv.util.tree.IChildrenCollection;
import dtv.util.tree.INode;
import dtv.util.tree.Node;

public class ItemMatrixNode extends Node<IItemMatrixButton> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected IChildrenCollection<INode<IItemMatrixButton>> makeChildrenCollection() {
        return new ItemMatrixChildrenCollection();
    }
}
