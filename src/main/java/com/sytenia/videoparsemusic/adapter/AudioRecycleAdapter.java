/*
 * Binds a list of AudioItem rows into audio_list_item views and switches between a selection mode
 * and a playback mode. In selection mode the favorite icon is hidden and the left icon shows
 * whether the item is in the shared selected list. In playback mode only the row at
 * selectedPosition shows a play or stop icon, chosen by playing, and every other row shows the
 * black start icon. setPlaying and setSelectedPosition change that state and rebind every row.
 * Three optional listeners receive the tapped position for row taps, select-icon taps and favorite
 * taps; each must be set before rows are bound to take effect.
 */
package com.sytenia.videoparsemusic.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenia.videoparsemusic.R;
import bean.AudioItem;
import com.zalrotia.adcommon.util.DensityUtil;

import java.util.List;

public class AudioRecycleAdapter extends RecyclerView.Adapter<AudioRecycleAdapter.MyViewHolder> {
    private Context context;
    /**
     * The constructor keeps the caller's list references, so changes made to either list appear at
     * the next rebind; selectedList membership is tested with contains, so it follows AudioItem's
     * equals.
     */
    private List<AudioItem> audioList, selectedList;
    private boolean playing, selectMode, showBottomMargin;
    /**
     * The default -1 is replaced by the constructor argument; -1 or any index outside the list
     * matches no row, so in playback mode every row then shows the black start icon.
     */
    private int selectedPosition = -1;

    public AudioRecycleAdapter(Context context, List<AudioItem> audioList, List<AudioItem> selectedList, boolean selectMode, int selectedPosition, boolean showBottomMargin) {
        // Playback starts stopped, so the current row shows start_icon until setPlaying(true) is
        // called.
        this.playing = false;
        this.context = context;
        this.audioList = audioList;
        this.selectedList = selectedList;
        this.selectMode = selectMode;
        this.selectedPosition = selectedPosition;
        this.showBottomMargin = showBottomMargin;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private OnFavoriteClickListener favoriteListener;

    public interface OnFavoriteClickListener {
        void onFavoriteClick(int postion);
    }

    public void setFavoriteClickListener(OnFavoriteClickListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    @NonNull
    @Override
    public AudioRecycleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.audio_list_item, parent, false);
        return new AudioRecycleAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioRecycleAdapter.MyViewHolder holder, int position) {
        holder.nameView.setText(audioList.get(position).getName());
        holder.sizeView.setText(audioList.get(position).getSize());
        holder.timeView.setText(audioList.get(position).getTime());
        // The favorite drawable is set on every bind in both branches because a recycled holder
        // still carries the previous row's icon.
        if (audioList.get(position).isCollected()) {
            holder.favoritesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favorites_icon));
        } else {
            holder.favoritesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favorites_icon_gray));
        }
        // In selection mode the favorite icon is hidden and audioIcon reflects membership in
        // selectedList; the play icon is not touched in this branch.
        if (selectMode) {
            holder.favoritesIcon.setVisibility(View.GONE);
            if (selectedList.contains(audioList.get(position))) {
                holder.audioIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_icon));
            } else {
                holder.audioIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_icon));
            }
        } else {
            // Example: selectedPosition 2 and playing true give row 2 stop_icon, while row 0 first
            // gets stop_icon and is then overwritten with start_black_icon because 0 differs from
            // 2.
            if (playing) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.stop_icon));
            } else {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.start_icon));
            }
            holder.favoritesIcon.setVisibility(View.VISIBLE);
            // only the current item shows the play/stop state
            if (selectedPosition != position)
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.start_black_icon));
        }
        // Only the last row gets a 105dp bottom margin, for example position 4 of 5 items; other
        // rows are reset to 0 because recycled holders keep the margin they were last given. The
        // root's params are read as LinearLayout.LayoutParams.
        if (showBottomMargin) {
            if (position == audioList.size() - 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
                params.setMargins(0, 0, 0, DensityUtil.dip2px(context, 105f));
                holder.rootLayout.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                holder.rootLayout.setLayoutParams(params);
            }
        }
        // Click handlers are attached only when a listener exists at bind time, and each captures
        // the position it was bound with, so a listener set later applies only to rows bound after
        // that.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("123456", audioList.get(position).getPath());
                    itemClickListener.onItemClick(position);
                }
            });
        }
        if (selectListener != null) {
            holder.audioIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onSelect(position);
                }
            });
        }
        if (favoriteListener != null) {
            holder.favoritesIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favoriteListener.onFavoriteClick(position);
                }
            });
        }
    }

    /**
     * The play/stop icon of the current row depends on this flag, so every row is rebound with
     * notifyDataSetChanged.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    /**
     * Moving the current row changes icons on both the old and the new row, hence the full rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView, sizeView, timeView;
        private final ImageView icon, favoritesIcon, audioIcon;
        private final LinearLayout rootLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll);
            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.audio_name);
            sizeView = itemView.findViewById(R.id.audio_size);
            audioIcon = itemView.findViewById(R.id.audio_iv);
            timeView = itemView.findViewById(R.id.audio_tv);
            favoritesIcon = itemView.findViewById(R.id.audio_favorites);
        }
    }
}
