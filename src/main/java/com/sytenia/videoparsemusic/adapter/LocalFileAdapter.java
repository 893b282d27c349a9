/*
 * Binds a list of AudioFile entries to file rows in a RecyclerView: directories get a folder icon
 * and their time, and audio files also get their size and a selection marker. When select mode is
 * on, positions 0 and 1 become "back to root" and "up one level" rows, and the list entries at
 * those positions are read but not shown. Row clicks pass only the position to the listener. A
 * partial rebind with a boolean payload updates just the selection icon. The list is held by
 * reference, so the caller edits it and then notifies the adapter.
 */
package com.sytenia.videoparsemusic.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenia.videoparsemusic.R;
import bean.AudioFile;
import util.FileUtil2;
import util.TextFormats;
import com.zalrotia.adcommon.util.DensityUtil;

import java.util.List;

public class LocalFileAdapter extends RecyclerView.Adapter<LocalFileAdapter.FileViewHolder> {

    private Context context;
    private List<AudioFile> fileList;
    private OnFileItemClickListener itemClickListener;

    private boolean isSelectMode = false;//为true时前两项显示返回根目录、返回上一层

    public boolean getSelectMode() {
        return isSelectMode;
    }

    /**
     * Only rows bound after this call see the new mode; rows already on screen keep their old look
     * until the adapter is notified.
     */
    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    public LocalFileAdapter(Context context, List<AudioFile> fileList, OnFileItemClickListener itemClickListener) {
        this.context = context;
        this.fileList = fileList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_local_file, parent, false);
        FileViewHolder holder = new FileViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, final int position) {
        AudioFile fileItem = fileList.get(position);
        // A row is drawn as a normal entry when select mode is off, or when its position is 2 or
        // higher; for example, with select mode off, position 0 shows fileList.get(0) as usual.
        if (!isSelectMode || (position != 0 && position != 1)) {
            if (fileItem.isDirectory()) {
                holder.typeIcon.setImageResource(R.drawable.file_icon);
                holder.nameText.setText(fileItem.getName());
                holder.timeText.setText(TextFormats.formatTime(fileItem.getTime(), ""));
                // GONE lets the row collapse the icon's space, while the navigation rows below use
                // INVISIBLE and keep that space.
                holder.selectIcon.setVisibility(View.GONE);
            } else {
                holder.typeIcon.setImageResource(R.drawable.music_icon1);
                // The description is the formatted time, two spaces, then the formatted size.
                String desc = TextFormats.formatTime(fileItem.getTime(), "");
                desc += "  " + FileUtil2.formatFileSize(fileItem.getSize());
                holder.nameText.setText(fileItem.getName());
                holder.timeText.setText(desc);
                // Selection state lives in each AudioFile through isHasChose, so it survives
                // recycling of rows.
                holder.selectIcon.setImageResource(fileItem.isHasChose() ? R.drawable.selected_icon : R.drawable.xuanzhong_icon3);
                holder.selectIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == 0) {
                holder.typeIcon.setImageResource(R.drawable.root_icon);
                holder.nameText.setText("返回根目录");
                holder.timeText.setText("");
                holder.selectIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.typeIcon.setImageResource(R.drawable.file_icon);
                holder.nameText.setText("返回上一层");
                holder.timeText.setText("");
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
        }
        // Only the last row gets an 8.33 dp bottom margin. Other rows are reset to 0 because a
        // recycled holder that was once the last row would otherwise keep the extra margin.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
        if (position == getItemCount() - 1) {
            lp.bottomMargin = DensityUtil.dip2px(context, 8.33f);
        } else {
            lp.bottomMargin = 0;
        }
        holder.rootLayout.setLayoutParams(lp);
        // The position is stored in the tag at bind time and read back on click, so the listener
        // gets the position this row was last bound to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onFileItemClick((int) holder.itemView.getTag());
                }
            }
        });
    }

    /**
     * An empty payload list falls through to the full bind. Otherwise the first payload must be a
     * Boolean, or the cast throws ClassCastException, and only the selection icon is redrawn.
     */
    @Override
    public void onBindViewHolder(FileViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            boolean selected = (boolean) payloads.get(0);
            holder.selectIcon.setImageResource(selected ? R.drawable.selected_icon : R.drawable.xuanzhong_icon3);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return fileList == null ? 0 : fileList.size();
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        ImageView typeIcon;
        TextView nameText;
        TextView timeText;
        ImageView selectIcon;

        FileViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_root);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_item_type);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_item_time);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_item_select);
        }
    }

    /**
     * Called with the clicked row's position, including positions 0 and 1 in select mode; telling
     * navigation rows from entries is left to the implementer.
     */
    public interface OnFileItemClickListener {
        void onFileItemClick(int position);
    }
}
