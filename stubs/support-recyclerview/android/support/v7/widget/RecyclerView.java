/*
 * Stand-in for the old support library's RecyclerView (android.support.v7.widget), which material-dialogs 0.9's
 * MaterialDialog.Builder names in its signatures (the drarito eID page's error dialog): the types javac needs only.
 */
package android.support.v7.widget;

public class RecyclerView {
    public abstract static class Adapter<VH> {
    }

    public abstract static class LayoutManager {
    }
}
