/*
 * Shows AudioFile entries in item_layout_local_audio rows with a cover, a name, a
 * duration-and-size line and a selection marker. A full bind loads the cover with Glide and sets
 * every field. A bind that carries payloads only swaps the selection icon, so a caller can toggle
 * selection without reloading the cover by notifying an item with a Boolean payload. Clicks go to
 * the listener passed to the constructor, using the position stored as the row's tag.
 */
package com.sytenia.videoparsemusic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytenia.videoparsemusic.R;
import bean.AudioFile;
import util.FileUtil2;
import util.TextFormats;
import com.zalrotia.adcommon.util.DensityUtil;

import java.util.List;

public class LocalAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    private List<AudioFile> audioList;

    private LocalAudioAdapter.OnItemClickListener listener;

    public LocalAudioAdapter(Context context, List<AudioFile> audioList, LocalAudioAdapter.OnItemClickListener listener) {
        this.context = context;
        this.audioList = audioList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)   {
        return new LocalAudioAdapter.LocalAudioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_local_audio, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads fall through to super, which calls the two-argument full bind. Otherwise
        // only the first payload is read, and it must be a Boolean or the cast throws.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else {
            // partial update: the payload carries only the selection state
            boolean hasChose = (boolean) payloads.get(0);
            ((LocalAudioAdapter.LocalAudioViewHolder) holder).selectIcon.setImageResource(hasChose ? R.drawable.selected_icon : R.drawable.xuanzhong_icon3);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LocalAudioAdapter.LocalAudioViewHolder localAudioViewHolder = (LocalAudioAdapter.LocalAudioViewHolder) holder;
        AudioFile audioFile = audioList.get(position);
        // cover_icon is shown while loading and whenever the picture cannot be loaded.
        Glide.with(context).load(audioFile.getAudioPic()).error(R.drawable.cover_icon).placeholder(R.drawable.cover_icon).into(localAudioViewHolder.coverView);
        localAudioViewHolder.nameView.setText(audioFile.getName());
        // Builds one line from TextFormats.formatTime with an empty second argument, two spaces,
        // and FileUtil2.formatFileSize of the byte size.
        localAudioViewHolder.timeView.setText(TextFormats.formatTime(audioFile.getTime(), "") + "  " + FileUtil2.formatFileSize(audioFile.getSize()));

        // Set on every full bind, since a recycled holder keeps the previous row's marker.
        localAudioViewHolder.selectIcon.setImageResource(audioFile.isHasChose() ? R.drawable.selected_icon : R.drawable.xuanzhong_icon3);

        // The root is a direct child of the RecyclerView, so its params are
        // RecyclerView.LayoutParams. Only the last row, for example position 9 of 10, gets an
        // 8.33dp bottom margin, and every other row is reset to 0.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) localAudioViewHolder.rootLayout.getLayoutParams();

        if (position == getItemCount() - 1) {
            lp.bottomMargin = DensityUtil.dip2px(context, 8.33f);
        }
        else
            lp.bottomMargin = 0;

        localAudioViewHolder.rootLayout.setLayoutParams(lp);

        // The tag holds the bind-time position, and the click reads it back, so a tap reports the
        // position the row had when it was last fully bound.
        localAudioViewHolder.itemView.setTag(position);
        localAudioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick((Integer) localAudioViewHolder.itemView.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return audioList == null ? 0 : audioList.size();
    }

    /**
     * Caches the five row views found once per inflated layout.
     */
    static class LocalAudioViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;

        ImageView coverView;

        TextView nameView;

        TextView timeView;

        ImageView selectIcon;

        LocalAudioViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_item_root);
            coverView = itemView.findViewById(R.id.iv_item_cover);
            nameView = itemView.findViewById(R.id.tv_item_name);
            timeView = itemView.findViewById(R.id.tv_item_time);
            selectIcon = itemView.findViewById(R.id.iv_item_select);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
