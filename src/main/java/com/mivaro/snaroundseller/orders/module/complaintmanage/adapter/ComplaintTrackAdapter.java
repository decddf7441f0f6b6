/*
 * Shows the tracking history of a complaint as a vertical timeline, one row per record, with the
 * operation time, a description built by ComplaintUtils and any uploaded images. The image URL
 * field is a comma-separated string that is split and normalised to absolute URLs before reaching
 * an ImagePickerCompat. A row's position in the list picks its marker icon and which connecting
 * lines are drawn, so the first and last rows close the timeline.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.complaintmanage.util.ComplaintUtils;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackDataBody;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述:投诉单跟踪记录适配器
 *
 */
public final class ComplaintTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 投诉单跟踪记录集合
     */
    private List<SoComplainTrackDataBody> tracks;

    /**
     * @param aTracks  - 投诉单跟踪记录集合
     * @param aContext - 视图上下文
     */
    public ComplaintTrackAdapter(List<SoComplainTrackDataBody> aTracks, Context aContext) {
        // A null list becomes an empty one, so getItemCount can read the size directly.
        this.tracks = aTracks == null ? new ArrayList<SoComplainTrackDataBody>() : aTracks;
        this.context = aContext;
    }

    /**
     * 刷新数据
     *
     * @param aTracks 投诉跟踪记录集合项
     */
    public final void setTracks(List<SoComplainTrackDataBody> aTracks) {
        // The given list is kept as is, and every row binds again after the notify call.
        this.tracks = aTracks == null ? new ArrayList<SoComplainTrackDataBody>() : aTracks;
        notifyDataSetChanged();
    }

    /**
     * onCreateViewHolder
     * @return 为RecycleView创建的视图对象
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor one before the row layout is inflated.
        this.context = parent.getContext();
        return new ComplaintTrackViewHolder(
                LayoutInflater.from(context).inflate(R.layout.so_recycle_item_complaint_record_track, parent, false));
    }

    /**
     * onBindViewHolder
     * 绑定数据源
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is kept out of recycling while bound, like the complaint list adapter does.
        holder.setIsRecyclable(false);
        ComplaintTrackViewHolder viewHolder = (ComplaintTrackViewHolder) holder;
        if (this.tracks == null || this.tracks.isEmpty()) {
            return;
        }
        //  数据
        SoComplainTrackDataBody trackBody = this.tracks.get(position);

        viewHolder.trackTimeText.setText(trackBody.getOperateTime());
        // ComplaintUtils builds the displayed text from the whole track record, not from a single
        // field.
        String content = ComplaintUtils.getComplainDescription(trackBody);
        viewHolder.trackContentText.setText(content);


        // 上传图片加载
        ArrayList<String> fullImgArrayList = new ArrayList<>();
        // With no image string the list stays empty, which hides the picker below.
        if (!TextUtils.isEmpty(trackBody.getImgeUrl())) {
            String[] split = trackBody.getImgeUrl().split(",");
            ArrayList<String> imgUrlList = new ArrayList<>(Arrays.asList(split));
            fullImgArrayList = ComplaintTrackAdapter.toFullImageUrls(imgUrlList);
        }
        // The picker is used read-only: 60-unit items, 4 columns, at most 5 images, and no delete
        // button.
        viewHolder.imagePicker.setItemSize(60.0F);
        viewHolder.imagePicker.setColumnCount(4);
        viewHolder.imagePicker.setMaxCount(5);
        viewHolder.imagePicker.hideDeleteButton();
        viewHolder.imagePicker.setDefaultImage(R.drawable.so_default_small_pic);
        if (fullImgArrayList.isEmpty()) {
            viewHolder.imagePicker.setVisibility(View.GONE);
        } else {
            viewHolder.imagePicker.setVisibility(View.VISIBLE);
            // Old images are cleared before the new URLs are set so that they are not added to
            // what the picker already holds.
            viewHolder.imagePicker.clearImages();
            viewHolder.imagePicker.setImageUrls(fullImgArrayList);
        }
        // The first row gets the green marker and no line above. Its line below is hidden when it
        // is the only row.
        if (position == 0) {
            viewHolder.ovalIcon.setBackgroundResource(R.drawable.icon_combined_shape_green);
            viewHolder.verticalLineView.setVisibility(this.tracks.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            viewHolder.verticalLineUpView.setVisibility(View.INVISIBLE);
        } else if (position == this.tracks.size() - 1) {
            viewHolder.ovalIcon.setBackgroundResource(R.drawable.icon_oval_gray);
            viewHolder.verticalLineView.setVisibility(View.INVISIBLE);
            viewHolder.verticalLineUpView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ovalIcon.setBackgroundResource(R.drawable.icon_oval_gray);
            viewHolder.verticalLineView.setVisibility(View.VISIBLE);
            viewHolder.verticalLineUpView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取列表项数目
     *
     * @return item count
     */
    @Override
    public final int getItemCount() {
        // The list is never null here because of the null checks in the constructor and setTracks.
        return this.tracks.size();
    }

    /**
     * 完整图像
     *
     * @param imageUrls - 图片网络地址
     * @return the 图片网络地址集合
     */
    private static ArrayList<String> toFullImageUrls(ArrayList<String> imageUrls) {
        // Null and empty entries are dropped, so "a,,b" yields two URLs rather than three.
        ArrayList<String> fullImageUrl = new ArrayList<>();
        for (String url : imageUrls) {
            if (url != null && !"".equals(url)) {
                fullImageUrl.add(url.startsWith("http") ? url : "https:" + url);
            }
        }
        return fullImageUrl;
    }

    /**
     * 描述:记录跟踪视图对象
     */
    public final class ComplaintTrackViewHolder extends RecyclerView.ViewHolder {
        /**
         * 跟踪时间文本
         */
        private TextView trackTimeText;
        /**
         * 跟踪内容文本
         */
        private TextView trackContentText;
        /**
         * 图像视图
         */
        private ImagePickerCompat imagePicker;
        /**
         * 椭圆图标形
         */
        public ImageView ovalIcon;
        /**
         * 垂直线形
         */
        public View verticalLineView;
        /**
         * 垂直线上升视图
         */
        public View verticalLineUpView;

        /**
         * @param itemView - 跟踪记录项视图
         */
        public ComplaintTrackViewHolder(View itemView) {
            super(itemView);
            // Every id must exist in so_recycle_item_complaint_record_track, because
            // onBindViewHolder uses each field without a null check.
            this.trackTimeText = (TextView) itemView.findViewById(R.id.tv_trackTime);
            this.trackContentText = (TextView) itemView.findViewById(R.id.tv_trackContent);
            this.imagePicker = (ImagePickerCompat) itemView.findViewById(R.id.mip_uploadImage);
            this.ovalIcon = (ImageView) itemView.findViewById(R.id.iv_oval);
            this.verticalLineView = itemView.findViewById(R.id.iv_vertical_line);
            this.verticalLineUpView = itemView.findViewById(R.id.iv_vertical_line_up);

        }
    }
}
