// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding library is not served on Maven Central).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A hand-kept binding of one layout: gives its root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
