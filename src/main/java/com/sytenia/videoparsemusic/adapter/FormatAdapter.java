/*
 * Lists format strings as format_item rows with a single-choice marker. selectedIndex starts at 0,
 * so the first entry is marked before any tap. Tapping a row first reports the position to the
 * listener, then moves the marker and rebinds all rows if the position changed. The click handler,
 * and with it any change of selection, exists only when a listener was set before binding.
 */
package com.sytenia.videoparsemusic.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.videoparsemusic.R;

import java.util.List;

public class FormatAdapter extends RecyclerView.Adapter<FormatAdapter.MyViewHolder> {
    private Context context;
    private List<String> formats;
    /**
     * The only selection state; at most one row matches it, and none when the list is empty.
     */
    private int selectedIndex = 0;

    public FormatAdapter(Context context, List<String> formats) {
        this.context = context;
        this.formats = formats;
    }

    private OnFormatClickListener listener;

    public interface OnFormatClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnFormatClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.format_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.nameView.setText(formats.get(position));
        // Both icons are set explicitly because a recycled holder may still show the marker from
        // another row.
        if (selectedIndex == position)
            holder.iconView.setImageResource(R.drawable.selected_icon);
        else
            holder.iconView.setImageResource(R.drawable.unselected_icon);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                    // Tapping the already selected row only notifies the listener, with no rebind;
                    // for example, with selectedIndex 1, tapping row 2 sets it to 2 and redraws so
                    // row 1 loses the marker.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return formats.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView iconView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
