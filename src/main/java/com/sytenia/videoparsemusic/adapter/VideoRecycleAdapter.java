/*
 * Shows video files given as path strings, each with a Glide-loaded thumbnail, the file name, the
 * formatted size and the last-modified time. In select mode the trailing icon shows whether the
 * path is in selectedPaths, and each row click toggles that membership and redraws the list.
 * Outside select mode the icon shows a "more" image instead. Row clicks and icon clicks go to two
 * separate listeners, both attached at bind time.
 */
package com.sytenia.videoparsemusic.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sytenia.videoparsemusic.R;
import util.FileUtil2;
import com.sytenia.videoparsemusic.view.RoundedCornersTransformation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoRecycleAdapter extends RecyclerView.Adapter<VideoRecycleAdapter.MyViewHolder> {

    private Context context;
    private List<String> paths;
    /**
     * Set only in the constructor; nothing here switches modes later.
     */
    private boolean selectMode;//多选模式标志
    /**
     * Selection is kept by path value, not by position, so it stays correct if the list is
     * reordered, and two identical paths share one selected state.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private OnVideoItemClickListener itemClickListener;
    private OnVideoFeatureClickListener featureClickListener;

    public VideoRecycleAdapter(Context context, List<String> paths, boolean selectMode) {
        this.context = context;
        this.paths = paths;
        this.selectMode = selectMode;
    }

    public void setItemClickListener(OnVideoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFeatureClickListener(OnVideoFeatureClickListener featureClickListener) {
        this.featureClickListener = featureClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_item1, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The thumbnail is center-cropped first and then given rounded corners. The same
        // placeholder drawable is used while loading and on failure.
        Glide.with(context).load(paths.get(position)).transform(new BitmapTransformation[]{new CenterCrop(),new RoundedCornersTransformation(context, 5)})
                .placeholder(R.drawable.loadpicture_icon1).error(R.drawable.loadpicture_icon1).into(holder.coverView);
        holder.nameText.setText(new File(paths.get(position)).getName());
        // The file size is read from disk on every bind, then formatted.
        holder.sizeText.setText(FileUtil2.formatFileSize(FileUtil2.getFileSize(paths.get(position))));
        // Uses the 24-hour clock with two spaces between date and time; for example, 3:05:09 PM
        // shows as 15:05:09 after the date. A missing file has a lastModified of 0, so it shows
        // the epoch time in the device time zone.
        holder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date(new File(paths.get(position)).lastModified())));
        if (selectMode) {
            if (selectedPaths.contains(paths.get(position))) {
                holder.featureIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_icon));
            } else {
                holder.featureIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_icon));
            }
        } else {
            holder.featureIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.more_icon3));
        }
        if (itemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the toggle, so during the callback it still sees
                    // the selection as it was before this click.
                    itemClickListener.onVideoItemClick(position);
                    if (selectMode) {
                        // This toggles the path: if present, remove(Object) drops its first
                        // occurrence; otherwise the path is added.
                        if (selectedPaths.contains(paths.get(position))) {
                            selectedPaths.remove(paths.get(position));
                        } else {
                            selectedPaths.add(paths.get(position));
                        }
                        // A full refresh rebinds every row so the trailing icons match the new
                        // selection.
                        notifyDataSetChanged();
                    }
                }
            });
        }
        if (featureClickListener != null){
            holder.featureIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports only the position; in select mode the same icon also shows the
                    // selection state.
                    featureClickListener.onVideoFeatureClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The paths list must not be null, since size() is called on it directly.
        return paths.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView nameText;
        private final TextView timeText;
        private final TextView sizeText;
        private final ImageView featureIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView)itemView.findViewById(R.id.video_list_iv);
            nameText = (TextView) itemView.findViewById(R.id.name);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            featureIcon = (ImageView) itemView.findViewById(R.id.feature_iv);
            sizeText = (TextView) itemView.findViewById(R.id.video_size);
        }
    }

    public interface OnVideoItemClickListener {
        void onVideoItemClick(int position);
    }

    public interface OnVideoFeatureClickListener {
        void onVideoFeatureClick(int position);
    }
}
