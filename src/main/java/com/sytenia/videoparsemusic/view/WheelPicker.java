/*
 * Stand-in for the wheel picker widget (not served by any registry): a vertical picker over a data
 * list, built on a ListView. Tapping an item, or letting a scroll come to rest (the item in the
 * middle), selects it and tells the listener; setSelectedItemPosition moves the selection without
 * telling it.
 */
package com.sytenia.videoparsemusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends FrameLayout {

    /**
     * The data argument is the element stored at that position in the list given to setData.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final ListView listView;
    /**
     * The adapter reads this same list, so changes show only after notifyDataSetChanged.
     */
    private final List<Object> data = new ArrayList<>();
    private final ArrayAdapter<Object> adapter;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        // Single choice mode with the activated row layout draws the checked row as activated,
        // which marks the selection on screen.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, data);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only once scrolling has fully stopped and rows are laid out. The row under
                // the view's centre is chosen: in a 300 px tall list, the row that covers y = 150.
                // If the centre falls where no row is, nothing is selected.
                if (scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0) {
                    int middle = view.pointToPosition(view.getWidth() / 2, view.getHeight() / 2);
                    if (middle != AdapterView.INVALID_POSITION) {
                        select(middle);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Copies the entries, so later edits to the caller's list are not seen; null leaves the picker
     * empty. The first row is then checked without telling the listener.
     */
    public void setData(List list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        setSelectedItemPosition(0, false);
    }

    /**
     * Positions outside the data are ignored. When animated is true the list scrolls smoothly to
     * the row; otherwise it jumps there.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        listView.setItemChecked(position, true);
        if (animated) {
            listView.smoothScrollToPosition(position);
        } else {
            listView.setSelection(position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by the tap and scroll-stop paths. It ignores out-of-range positions, checks the row,
     * then tells the listener if one is set.
     */
    private void select(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        listView.setItemChecked(position, true);
        if (listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }
}
