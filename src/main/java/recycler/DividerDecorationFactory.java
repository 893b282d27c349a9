package recycler;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the divider a bound list draws between its rows: the theme's list divider, one per
 * vertical row gap.
 */
public class DividerDecorationFactory {

    public static DividerDecorationFactory create() {
        return new DividerDecorationFactory();
    }

    public RecyclerView.ItemDecoration newDecoration(RecyclerView recyclerView) {
        return new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
    }
}
