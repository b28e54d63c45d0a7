package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the support design library's Snackbar, which is served only as an AAR that needs
 * appcompat and its theme: the message is shown as a long Toast.
 */
public class Snackbar {

    public static final int LENGTH_LONG = 0;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG));
    }

    public void show() {
        toast.show();
    }
}
