package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog that shows any given layout. The content view is set in the constructor, so callers can
 * look up the layout's views with findViewById right after creating it.
 */
public class LayoutDialog extends Dialog {

    public LayoutDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
