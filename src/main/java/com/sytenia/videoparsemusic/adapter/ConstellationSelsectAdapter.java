/*
 * Binds three parallel arrays, names, dates and icon resource ids, into constellation_selsect_item
 * rows, using the same index into each array. The row count comes from dates, so names and icons
 * must hold at least as many entries. A listener set with setListener before rows are bound
 * receives the tapped index.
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

public class ConstellationSelsectAdapter extends RecyclerView.Adapter<ConstellationSelsectAdapter.MyViewHolder> {
    private Context context;
    private String[] names, dates;
    /**
     * Drawable resource ids, passed straight to setImageResource.
     */
    private int[] icons;

    public ConstellationSelsectAdapter(Context context, String[] names, String[] dates, int[] icons) {
        this.context = context;
        this.names = names;
        this.dates = dates;
        this.icons = icons;
    }

    private OnConstellationClickListener listener;

    public interface OnConstellationClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnConstellationClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.constellation_selsect_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.nameView.setText(names[position]);
        holder.dateView.setText(dates[position]);
        holder.iconView.setImageResource(icons[position]);
        // Without a listener at bind time the row gets no click handler; the handler reports the
        // position captured when the row was bound.
        if (listener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
    }

    @Override
    public int getItemCount() {
        // Only dates decides the count, so with 12 dates and 11 names binding index 11 reads past
        // the end of names and throws ArrayIndexOutOfBoundsException.
        return dates.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView, dateView;
        private final ImageView iconView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            iconView = itemView.findViewById(R.id.icon);
            dateView = itemView.findViewById(R.id.date);
        }
    }
}
