/*
 * Lists search record strings one per row and reports the clicked row's position through the click
 * listener type declared in AudioRecycleAdapter. The list is held by reference, so changes the
 * caller makes appear only after the adapter is notified.
 */
package com.sytenia.videoparsemusic.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.videoparsemusic.R;

import java.util.List;

public class SearchRecordAdapter extends RecyclerView.Adapter<SearchRecordAdapter.MyViewHolder> {

    private Context context;
    private List<String> records;
    /**
     * Uses AudioRecycleAdapter's listener interface; this adapter only calls its onItemClick(int).
     */
    private AudioRecycleAdapter.OnItemClickListener clickListener;

    public void setClickListener(AudioRecycleAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SearchRecordAdapter(Context context, List<String> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_record_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.recordText.setText(records.get(position));
        // The click handler is attached at bind time, so a listener set after rows are bound
        // reaches only rows bound afterwards.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The records list must not be null, since size() is called on it without a check.
        return records.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView recordText;

        public MyViewHolder(View itemView) {
            super(itemView);
            recordText = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
