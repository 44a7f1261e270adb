/*
 * Lets the user pick a file and writes the JavaPOS loader's entry registry to it. The constructor
 * preselects ./config/jpos.xml. call shows a save dialog over the service frame's dialog parent,
 * saves only on approval, then reports the path. main runs the action once and then exits.
 */
package dtv.pos.hardware.test;

import dtv.hardware.service.JposServiceFrame;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jpos.loader.JposServiceLoader;

/**
 * Saves the jpos.xml
 */
public class SaveJposXmlTestAction 
        extends AbstractTestAction {
    private static final long serialVersionUID = 1L;

    /**
     * Relative paths resolve against the working directory.
     */
    private final JFileChooser chooser_ = new JFileChooser(new File("./config"));
    
    public static void main(String[] args) throws Exception {
        new SaveJposXmlTestAction().call();
        // Exits explicitly because the Swing dialogs started by call can keep the JVM running.
        System.exit(0);
    }
    
    public SaveJposXmlTestAction() {
        super("reformat jpos.xml");
        chooser_.setSelectedFile(new File("./config/jpos.xml"));
    }

    /** 
     * {@inheritDoc}
     * @see dtv.pos.hardware.test.AbstractTestAction#call()
     */
    @Override
    public Void call() throws Exception {
        Component dialogParent = JposServiceFrame.getInstance().getDialogParent();

        // 0 is JFileChooser.APPROVE_OPTION. If the user cancels or the dialog fails, nothing is
        // written.
        if (0 == chooser_.showSaveDialog(dialogParent)) {
            File toFile = chooser_.getSelectedFile();

            JposServiceLoader.getManager().getEntryRegistry().saveToFile(toFile);

            JOptionPane.showMessageDialog(dialogParent, "Saved to " + toFile.toString());
        }

        return null;
    }

} // end of class SaveJposXmlTestAction
