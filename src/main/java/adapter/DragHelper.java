package adapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binding list adapter whose items can be dragged to a new place: a drag callback reports each
 * move with onItemMove, and the listener reorders the data and calls notifyItemMoved.
 */
public class DragHelper<T> extends BindingRecyclerViewAdapter<T> {

    public interface OnMoveListener {
        void onMove(int fromPosition, int toPosition);
    }

    private OnMoveListener onMoveListener;

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public void onItemMove(int fromPosition, int toPosition) {
        if (onMoveListener != null) {
            onMoveListener.onMove(fromPosition, toPosition);
        }
    }
}
