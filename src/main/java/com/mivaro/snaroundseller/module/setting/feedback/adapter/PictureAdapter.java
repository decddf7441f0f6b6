package com.mivaro.snaroundseller.module.setting.feedback.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.snaroundseller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 展示新增进去的图片的适配器
 */
public final class PictureAdapter extends BaseAdapter {
    /**
     * 需要展示的图片信息集合
     */
    private List<Map<String, Object>> items;
    /**
     * 删除按钮监听
     */
    private OnDeleteListener listener;

    /**
     * 删除图片的动作接口
     */
    public interface OnDeleteListener {
        /**
         * 删除某张图片
         *
         * @param index 图片下标
         */
        void onDelete(int index);
    }

    /**
     * 构造函数
     */
    public PictureAdapter(Context context, List<Map<String, Object>> items, OnDeleteListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so getCount and getItem never see null. A
        // non-null list is kept by reference, so the caller's later edits show after
        // notifyDataSetChanged.
        if (null != items) {
            this.items = items;
        } else {
            this.items = new ArrayList<Map<String, Object>>();
        }
    }

    private LayoutInflater inflater;

    private static final class ViewHolder {
        /**
         * 展示图片的ImageView
         */
        ImageView image;
        /**
         * 删除按钮
         */
        ImageView deleteButton;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        final ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_feedback, null);
        convertView.setTag(holder);
        holder.image = (ImageView) convertView.findViewById(R.id.imgView);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.delBtn);

        if (null != items && !items.isEmpty()) {
            final Object filePath = items.get(position).get("filePath");
            // An Integer under "filePath" is a drawable resource id (the add tile) and gets the add
            // word, no delete button. Any other value is a photo, which gets the delete button with
            // its word; it is turned into a path with String.valueOf and decoded at full size. An
            // unreadable path leaves the image empty.
            if (filePath instanceof Integer) {
                holder.image.setImageResource((int) filePath);
                holder.deleteButton.setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_picker_add).setVisibility(View.VISIBLE);
            } else {
                holder.image.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(filePath)));
                holder.deleteButton.setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.tv_feedback_del).setVisibility(View.VISIBLE);
            }
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row was bound with. The listener must be non-null
                    // by the time the button is tapped.
                    listener.onDelete(position);
                }
            });
        }
        return convertView;
    }

}
