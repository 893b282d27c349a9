package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler binding adapter: adds the divider a DividerDecorationFactory makes to the list.
 */
public class RecyclerBindingAdapters {

    public static void setItemDecoration(RecyclerView recyclerView, DividerDecorationFactory factory) {
        recyclerView.addItemDecoration(factory.newDecoration(recyclerView));
    }
}
