/*
 * Shows a full-width popup that lists two text rows in a vertical RecyclerView and reports the
 * position of a tapped row to the caller's listener. Each overridden show method sets the host
 * activity's window alpha to 0.5 and adds FLAG_DIM_BEHIND before showing. dismiss sets the alpha
 * back to 1 and clears the flag. Both steps act on the activity captured in the constructor, so
 * show and dismiss must be called on the same instance.
 */
package com.mivaro.openplatform.component.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.openplatform.component.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPopupWindow extends PopupWindow {

    private Activity activity;

    private View contentView;

    private RecyclerView recyclerView;

    private PhotoAdapter adapter;

    private List<String> items = new ArrayList<>();

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException
     * here.
     */
    public PhotoPopupWindow(Context context, final OnItemClickListener listener) {
        super(context);

        activity = (Activity) context;

        // A throwaway LinearLayout is passed as the parent with attach set to false, so the root's
        // XML layout params are resolved but the view is not attached.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_photo, new LinearLayout(context), false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_photo);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        // Row order sets the reported positions: 0 for the first label added and 1 for the second.
        items.add("相册");
        items.add("拍照");
        adapter = new PhotoAdapter(items, listener);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back.
        setFocusable(true);
        setAnimationStyle(R.style.popupPhoto);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

    }

    /**
     * Alpha is restored before super.dismiss, so every path that reaches dismiss() also undims the
     * activity.
     */
    @Override
    public final void dismiss() {
        setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    /**
     * Every show overload dims the activity, and dismiss() resets the alpha to 1.
     */
    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public final void showAsDropDown(View anchor) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor);
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * An alpha of exactly 1 counts as undimmed and clears the flag; any other value adds it.
     * setAttributes applies the changed alpha to the window.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The adapter holds the same list the popup filled, so its rows are the popup's items.
     */
    private final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        private OnItemClickListener listener;

        private List<String> items;

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_photo, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        PhotoAdapter(List<String> items, OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            // A null list gives zero rows.
            return items == null ? 0 : items.size();
        }

        final class PhotoViewHolder extends RecyclerView.ViewHolder {

            private TextView textView;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_item);
            }

            /**
             * The click listener is set again on each bind because holders are reused for other
             * rows.
             */
            public final void bind(final String item) {
                textView.setText(item);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            OnItemClickListener clickListener = listener;
                            // getAdapterPosition reads the holder's position at click time rather
                            // than the position it had when it was bound.
                            int position = getAdapterPosition();
                            items.get(getAdapterPosition());
                            clickListener.onItemClick(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the index in items of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
