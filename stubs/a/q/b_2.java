// Stand-in for the shrunk WebView feature check of the AndroidX webkit library. The WebView is a
// renderer that is not rebuilt: the force-dark features count as there from API 29 on.
package a.q;

import android.os.Build;

public class b_2 {

    public static boolean a(String feature) {
        return feature.startsWith("FORCE_DARK") && Build.VERSION.SDK_INT >= 29;
    }
}
