/*
 * Binds parallel titles and icon resource id arrays into home_item rows, using one index for both.
 * The row count comes from titles, so icons must be at least as long. A listener set before rows
 * are bound receives the tapped index.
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

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    private Context context;
    private String[] titles;
    /**
     * Drawable resource ids, passed to setImageResource.
     */
    private int[] icons;

    public HomeAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    private OnHomeItemClickListener listener;

    public interface OnHomeItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnHomeItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.titleView.setText(titles[position]);
        holder.iconView.setImageResource(icons[position]);
        // The click handler exists only if a listener was set before binding and reports the
        // position captured at bind time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 6 titles and 5 icons, binding index 5 reads past the end of icons and throws
        // ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            iconView = itemView.findViewById(R.id.image);
        }
    }
}
