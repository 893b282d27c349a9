/*
 * Shows AudioFile search results in item_layout_local_audio_search rows with the same cover,
 * duration-and-size line and selection marker as the plain list, and colours the search keyword
 * inside each name. The keyword is fixed at construction. A full bind sets every field, while a
 * bind with payloads only swaps the selection icon, so selection can be toggled by notifying an
 * item with a Boolean payload. Taps go to the constructor's listener, using the position stored as
 * the row's tag.
 */
package com.sytenia.videoparsemusic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class LocalAudioSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class SearchViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;

        ImageView coverView;

        TextView nameView;

        TextView timeView;

        ImageView selectIcon;

        SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_item_root);
            coverView = itemView.findViewById(R.id.iv_item_cover);
            nameView = itemView.findViewById(R.id.tv_item_name);
            timeView = itemView.findViewById(R.id.tv_item_time);
            selectIcon = itemView.findViewById(R.id.iv_item_select);
        }
    }

    private Context context;

    private List<AudioFile> audioList;

    /**
     * No setter exists, so a new keyword needs a new adapter instance.
     */
    private String keyword;

    private OnItemClickListener listener;

    public LocalAudioSearchAdapter(Context context, List<AudioFile> audioList, String keyword, OnItemClickListener listener) {
        this.context = context;
        this.audioList = audioList;
        this.keyword = keyword;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_local_audio_search, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads fall through to super, which runs the full bind; otherwise only the first
        // payload is read and must be a Boolean.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else {
            // partial update: the payload carries only the selection state
            boolean hasChose = (boolean) payloads.get(0);
            ((SearchViewHolder) holder).selectIcon.setImageResource(hasChose ? R.drawable.selected_icon : R.drawable.xuanzhong_icon3);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
        AudioFile audioFile = audioList.get(position);
        Glide.with(context).load(audioFile.getAudioPic()).error(R.drawable.cover_icon).placeholder(R.drawable.cover_icon).into(searchViewHolder.coverView);

        // An empty or null keyword or name shows the name as plain text with no highlight.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(audioFile.getName())) {
            searchViewHolder.nameView.setText(audioFile.getName());
        } else {
            // highlight the search keyword inside the name
            int index = audioFile.getName().indexOf(keyword);
            // Only the first case-sensitive match found by indexOf is coloured; for example, name
            // "Rain song" with keyword "song" gives index 5 and colours characters 5 to 9 with
            // #FF5134.
            SpannableString spannableString = new SpannableString(audioFile.getName());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF5134"));
            spannableString.setSpan(span, index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            searchViewHolder.nameView.setText(spannableString);
        }

        // Same line format as the plain list: the formatted time, two spaces, then the formatted
        // file size.
        searchViewHolder.timeView.setText(TextFormats.formatTime(audioFile.getTime(), "") + "  " + FileUtil2.formatFileSize(audioFile.getSize()));

        // Reset on every full bind because recycled holders keep the old marker.
        searchViewHolder.selectIcon.setImageResource(audioFile.isHasChose() ? R.drawable.selected_icon : R.drawable.xuanzhong_icon3);

        // Only the last row gets an 8.33dp bottom margin, for example position 2 of 3 results; the
        // others are set back to 0.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) searchViewHolder.rootLayout.getLayoutParams();

        if (position == getItemCount() - 1) {
            lp.bottomMargin = DensityUtil.dip2px(context, 8.33f);
        }
        else
            lp.bottomMargin = 0;

        searchViewHolder.rootLayout.setLayoutParams(lp);

        // A tap reports the position stored at the last full bind, read back from the tag.
        searchViewHolder.itemView.setTag(position);
        searchViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick((Integer) searchViewHolder.itemView.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null result list yields zero rows.
        return audioList == null ? 0 : audioList.size();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
