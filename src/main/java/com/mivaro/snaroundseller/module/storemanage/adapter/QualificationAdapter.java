/*
 * Binds qualifications into rows, each with a title and a nested vertical list of certificate
 * pictures. The title format depends on the end date: the far-future sentinel date gets the
 * long-term text, a missing date shows only the name, and any other date is formatted beside the
 * name. The comma-separated picture links are split and handed to a new QualificationPicAdapter
 * for each bound row.
 */
package com.mivaro.snaroundseller.module.storemanage.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.storemanage.model.Qualification;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class QualificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Qualification> qualifications;

    public QualificationAdapter(Context context, List<Qualification> qualifications) {
        this.context = context;
        this.qualifications = qualifications;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.app_store_manage_item_business_info, parent, false);
        return new QualificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QualificationViewHolder qualificationViewHolder = (QualificationViewHolder) holder;
        Qualification qualification = qualifications.get(position);
        // A null entry returns early, leaving the recycled views with whatever the previous
        // binding set.
        if (qualification == null) {
            return;
        }
        // The sentinel is compared as an exact string, so the same date written in any other
        // format falls to the dated branch.
        if ("2099-12-31".equals(qualification.getQualificationEndDate())){
            qualificationViewHolder.titleText.setText(String.format(context
                    .getString(R.string.app_store_qualification_title_long_time),
                    qualification.getQualificationName()));
        } else if ("".equals(qualification.getQualificationEndDate()) || qualification.getQualificationEndDate() == null) {
            // Reached for an empty or null end date. The empty test runs first but tolerates null
            // because it calls equals on the literal.
            qualificationViewHolder.titleText.setText(qualification.getQualificationName());
        } else {
            qualificationViewHolder.titleText.setText(String.format(context
                            .getString(R.string.app_store_qualification_title),
                    qualification.getQualificationName(),qualification.getQualificationEndDate()));
        }
        if (!TextUtils.isEmpty(qualification.getQualificationCertiHref())) {
            // Splits on commas only and skips empty tokens, so "a.jpg,,b.jpg," yields two links,
            // a.jpg and b.jpg, while spaces around a link are kept.
            StringTokenizer stringTokenizer = new StringTokenizer(qualification.getQualificationCertiHref(), ",");
            List<String> pictureUrls = new ArrayList<>();
            while (stringTokenizer.hasMoreElements()) {
                pictureUrls.add((String) stringTokenizer.nextElement());
            }
            QualificationPicAdapter qualificationPicAdapter = new QualificationPicAdapter(context, pictureUrls);
            qualificationViewHolder.picList.setAdapter(qualificationPicAdapter);
        } else {
            // Clearing the adapter stops a recycled row from still showing the pictures of its
            // earlier qualification.
            qualificationViewHolder.picList.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return qualifications.size();
    }

    final class QualificationViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView picList;

        public QualificationViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_qualification_title);
            picList = (RecyclerView) itemView.findViewById(R.id.rv_qualification_pic);
            // The layout manager and spacing decoration are set once per holder rather than per
            // bind, so decorations do not pile up when the holder is reused.
            picList.setLayoutManager(new LinearLayoutManager(context));
            picList.setHasFixedSize(true);
            picList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Gives every picture a 10dp gap below it, converted to pixels for the current
                    // screen density.
                    outRect.bottom = DensityUtils.dp2px(parent.getContext(), 10f);
                }
            });
        }
    }
}
