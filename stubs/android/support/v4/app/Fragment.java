package android.support.v4.app;

/**
 * Shim for the old support library (not served): ARouter 1.5.2 names this type, both in its route
 * processor and at run time, where it checks whether a route is a support fragment. The app's
 * fragments are androidx, so no instance of this class is ever made.
 */
public class Fragment {
    public void setArguments(android.os.Bundle args) {
    }
}
