// Stand-in for me.jessyan.autosize.internal.CancelAdapt, written for this project from its callers
// (ZZBLoginActivity implements it); not the vendor's code.
package me.jessyan.autosize.internal;

/** Marker: an activity that implements it asks to be left at its own screen density. */
public interface CancelAdapt {
}
