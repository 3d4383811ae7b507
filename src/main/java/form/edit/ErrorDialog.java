package form.edit;

import java.awt.Frame;

/**
 * This is a variant of MessageDialog, for error conditions
 *
 */
public class ErrorDialog extends MessageDialog
{
    public ErrorDialog(Frame owner, String text)
    {
        // The title is always "Error" and the text is centred, since left is false.
        super(owner, "Error", text);
    }
}
