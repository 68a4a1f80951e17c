// Stand-in for androidx.viewbinding.ViewBinding, written for this project from its callers (the
// binding classes in com.talvatia.pay.saas.databinding); not the vendor's code.
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
    /** The outermost view of the layout. */
    View getRoot();
}
