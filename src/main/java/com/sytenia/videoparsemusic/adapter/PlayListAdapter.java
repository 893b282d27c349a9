/*
 * Shows playlist entries with their name, size and time, and marks the entry at selectedIndex with
 * a play icon and pink name text. Clicking a row reports its position and, if that row was not
 * already highlighted, moves the highlight and redraws every row. The delete icon only reports the
 * position and leaves changing the list to the listener. Both listeners are attached during
 * binding, so rows bound before a listener is set do not get it until they are bound again.
 */
package com.sytenia.videoparsemusic.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.videoparsemusic.R;
import bean.AudioItem;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.MyViewHolder> {

    private Context context;
    private List<AudioItem> playLists;
    private OnPlayItemClickListener itemClickListener;
    private OnPlayItemDeleteListener deleteListener;
    /**
     * Position of the highlighted row, first taken from the constructor; a value outside 0 to
     * size-1 highlights no row.
     */
    private int selectedIndex;

    public void setItemClickListener(OnPlayItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(OnPlayItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public PlayListAdapter(Context context, List<AudioItem> playLists, int selectedIndex) {
        this.context=context;
        this.playLists=playLists;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.play_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nameText.setText(playLists.get(position).getName());
        // Size and time are shown exactly as the AudioItem supplies them, with no formatting here.
        holder.sizeText.setText(playLists.get(position).getSize());
        holder.timeText.setText(playLists.get(position).getTime());
        // The highlighted row gets a visible play icon and color #FF5084; every other row gets
        // GONE and #333333, which also resets recycled holders.
        if (selectedIndex==position){
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#FF5084"));
        }else {
            holder.playIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#333333"));
        }
        if (itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before the highlight moves. notifyDataSetChanged then
                    // rebinds all rows so the previously highlighted row loses its icon.
                    itemClickListener.onPlayItemClick(position);
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }
        if (deleteListener != null) {
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is reported; removing the item and notifying the adapter
                    // are up to the listener.
                    deleteListener.onPlayItemDelete(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list from the constructor must not be null, since size() is called on it directly.
        return playLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView timeText;
        private final TextView sizeText;
        private final ImageView playIcon;
        private final ImageView deleteIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.list_name);
            sizeText = (TextView) itemView.findViewById(R.id.size);
            timeText = (TextView) itemView.findViewById(R.id.time);
            playIcon = (ImageView) itemView.findViewById(R.id.play_image);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete);
        }
    }

    public interface OnPlayItemClickListener {
        void onPlayItemClick(int position);
    }

    public interface OnPlayItemDeleteListener {
        void onPlayItemDelete(int position);
    }
}
