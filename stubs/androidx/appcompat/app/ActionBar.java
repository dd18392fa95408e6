// Stand-in for AndroidX AppCompat's action bar: shows the Up arrow on the framework's bar.
package androidx.appcompat.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }
}
