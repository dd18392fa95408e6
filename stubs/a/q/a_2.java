// Stand-in for the shrunk WebSettings helper of the AndroidX webkit library: hands force dark on to
// the framework's WebSettings; the framework has no force-dark strategy, so that call does nothing.
package a.q;

import android.webkit.WebSettings;

public class a_2 {

    public static void b(WebSettings settings, int forceDark) {
        settings.setForceDark(forceDark);
    }

    public static void c(WebSettings settings, int strategy) {
    }
}
