/*
 * Backs a RecyclerView of editable opening-time rows, each an OpenTimeBody holding HH:mm start and
 * end strings. Tapping a row's start or end cell opens a DatePickerDialog in hour-minute mode
 * through showTimePicker. isValidTimeRange then checks the chosen time against the row's other end
 * and against the other complete rows, and only an accepted value is written to the row. After an
 * accepted edit the shared list is sorted; after a confirmed delete it loses that row. In both
 * cases it is handed back to the hosting StoreEditFillInStoreInfoActivity's openTimes field and
 * every row is redrawn. The context must therefore be that activity, which is also used as an
 * AbsSnaroundsellerActivity for tips and dialogs.
 */
package com.mivaro.snaroundseller.login.settle.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;
import com.mivaro.snaroundseller.componentwiget.picktime.DatePickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.DateSelectListener;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.StoreEditFillInStoreInfoActivity;
import com.mivaro.snaroundseller.login.settle.entity.selectsaletime.OpenTimeBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * <p>Description  : OpenTimeAdapter. </p>
 */
public final class OpenTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List.
     */
    List<OpenTimeBody> timeList;

    /**
     * Used for inflation and strings, and cast to the hosting activity types for tips, dialogs and
     * openTimes, so a context that is not such an activity fails those casts.
     */
    Context context;

    public OpenTimeAdapter(List<OpenTimeBody> list, Context ctx) {
        // A null list becomes a new empty one; otherwise the caller's list is kept by reference,
        // so removals and sorts done here change the caller's list too.
        this.timeList = list == null ? new ArrayList<>() : list;
        this.context = ctx;
    }

    /**
     * 设置数据.
     *
     * @param list 数据集合
     */
    public void setData(List<OpenTimeBody> list) {
        // Same null rule as the constructor, followed by a redraw of every row.
        this.timeList = list == null ? new ArrayList<>() : list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(context).inflate(R.layout.login_item_store_edit_fill_in_store_info_time,
                parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The holder is marked as not recyclable, so RecyclerView does not hand it to another
        // position while this flag stands.
        viewHolder.setIsRecyclable(false);
        final TimeViewHolder holder = (TimeViewHolder) viewHolder;
        if (timeList != null && !timeList.isEmpty()) {
            final OpenTimeBody body = timeList.get(position);
            // Blank times leave the text view as it is, so the layout's own text stays visible.
            if (!StringUtils.isBlankOrNull((CharSequence) body.startTime)) {
                holder.startTimeText.setText(body.startTime);
            }
            if (!StringUtils.isBlankOrNull((CharSequence) body.endTime)) {
                holder.endTimeText.setText(body.endTime);
            }
            holder.startLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both cells call the same picker, which tells start from end by the id of the
                    // text view it is given.
                    showTimePicker(holder.startTimeText, body, position);
                }
            });
            holder.endLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker(holder.endTimeText, body, position);
                }
            });

            // Asks for confirmation first. Of the two listeners passed to showDialog, the first
            // does nothing; the second removes the row, gives the list back to the activity and
            // redraws.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsSnaroundsellerActivity) context).showDialog(context.getString(R.string.login_comfirm_message), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the index captured at bind time; notifyDataSetChanged
                            // rebinds every row, so later taps capture the shifted indexes.
                            timeList.remove(position);
                            ((StoreEditFillInStoreInfoActivity) context).openTimes = timeList;
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    /**
     * 时间选择.
     */
    public void showTimePicker(final TextView textView, final OpenTimeBody body, final int position) {
        DatePickerDialog dialog = new DatePickerDialog(this.context);
        // Pre-selects the time already shown in the cell. If that text does not parse as HH:mm,
        // the exception is ignored and the dialog keeps its own default.
        if (textView != null && !StringUtils.isBlankOrNull(textView.getText())) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String text = textView.getText().toString();
                dialog.setSelectedDate(sdf.parse(text));
            } catch (Exception e) {
            }
        }
        dialog.setTitle(this.context.getString(R.string.login_select_time_title));
        dialog.setDateType(DateType.TYPE_HM);
        dialog.setDateFormat("HH:mm");
        dialog.init();
        dialog.setOnDateSelectListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String text = simpleDateFormat.format(date);
                    // A new start is checked against the row's stored end, and a new end against
                    // its stored start. A rejected pick changes nothing, because isValidTimeRange
                    // has already shown its tip.
                    if (textView.getId() == R.id.tv_selectStartTime) {
                        if(isValidTimeRange(text, body.endTime, position)){
                            body.startTime = text;
                            textView.setText(text);
                            // Rows are reordered by OpenTimeBody's natural ordering, then the list
                            // is given back to the activity and every row is redrawn, which
                            // refreshes the positions captured by the listeners.
                            Collections.sort(timeList);
                            ((StoreEditFillInStoreInfoActivity) context).openTimes = timeList;
                            notifyDataSetChanged();
                        }
                    } else if (textView.getId() == R.id.tv_selectEndTime) {
                        if(isValidTimeRange(body.startTime, text, position)){
                            body.endTime = text;
                            textView.setText(text);
                            Collections.sort(timeList);
                            ((StoreEditFillInStoreInfoActivity) context).openTimes = timeList;
                            notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    // Failures here, such as a failing activity cast, are only printed.
                    e.printStackTrace();
                }

            }
        });
        dialog.show();
    }

    /**
     * Returns true if either time is blank. Otherwise start must be strictly before end, and the
     * range must neither overlap nor come within one hour of any other complete row; each
     * rejection shows a tip. The row at position is skipped so it is not compared with itself.
     * Both strings parse onto the same day, so comparing getTime values compares clock times.
     */
    public boolean isValidTimeRange(String startTime, String endTime, int position) {
        try {
            //第一条开始时间大于结束时间提示
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date startDate = null;
            if (!StringUtils.isBlankOrNull((CharSequence) startTime)) {
                startDate = simpleDateFormat.parse(startTime);
            }
            Date endDate = null;
            if (!StringUtils.isBlankOrNull((CharSequence) endTime)) {
                endDate = simpleDateFormat.parse(endTime);
            }
            if (startDate != null && endDate != null) {
                // Equal times count as invalid, so 10:00–10:00 is rejected.
                if (startDate.getTime() >= endDate.getTime()) {
                    ((AbsSnaroundsellerActivity) context).showTip(R.string.login_starttime_endtime_select_check_message);
                    return false;
                }
            } else {
                return true;
            }
            //选择时间判断，后面每条时间开始时间大于前面时间结束时间
            for (int i = 0; i <= timeList.size() - 1; i++) {
                // Rows missing either time are left out of both the overlap and the gap checks.
                if (!StringUtils.isBlankOrNull((CharSequence) timeList.get(i).startTime) && !StringUtils.isBlankOrNull((CharSequence) timeList.get(i).endTime)) {
                    Date rowStartDate = null;
                    Date rowEndDate = null;
                    if (i != position) {
                        rowStartDate = simpleDateFormat.parse(timeList.get(i).startTime);
                        rowEndDate = simpleDateFormat.parse(timeList.get(i).endTime);
                    } else {
                        continue;
                    }
                    // Together the four clauses flag any overlap, including shared endpoints. For
                    // example, a new 09:00–11:00 against a row 11:00–13:00 matches the last
                    // clause, since 11:00 is after 09:00 and not after 11:00.
                    boolean result = ((startDate.getTime() >= rowStartDate.getTime()) && (startDate.getTime() < rowEndDate.getTime()))
                            || ((startDate.getTime() > rowStartDate.getTime()) && (startDate.getTime() <= rowEndDate.getTime()))
                            || ((rowStartDate.getTime() >= startDate.getTime()) && (rowStartDate.getTime() < endDate.getTime()))
                            || ((rowStartDate.getTime() > startDate.getTime()) && (rowStartDate.getTime() <= endDate.getTime()));
                    if (result) {
                        ((AbsSnaroundsellerActivity) context).showTip(R.string.login_time_week_select_check_message);
                        return false;
                    }

                    // 两段时间之间的间隔至少一小时
                    long gapStart = 0;
                    long gapEnd = 0;

                    // The gap is measured on the side where the row lies: before it if the
                    // candidate ends no later than the row starts, otherwise after the row's end.
                    // For example, 09:00–11:00 against 11:30–14:00 leaves 30 minutes and is
                    // rejected, while against 12:00–14:00 it leaves exactly 60 minutes and passes.
                    if (endDate.getTime() <= rowStartDate.getTime()) {
                        gapStart = endDate.getTime();
                        gapEnd = rowStartDate.getTime();
                    } else {
                        gapStart = rowEndDate.getTime();
                        gapEnd = startDate.getTime();
                    }
                    long diff = gapEnd - gapStart;
                    if (diff < 1 * 60 * 60 * 1000) {
                        ((AbsSnaroundsellerActivity) context).showTip(R.string.login_time_week_select_check_message);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            ((AbsSnaroundsellerActivity) context).showTip(R.string.login_time_week_select_check_message);
            // Parse failures and failing casts inside the loop land here and are reported with the
            // same tip as an invalid range.
            return false;

        }
        return true;
    }


    /**
     * 开店时长.
     */
    public final class TimeViewHolder extends RecyclerView.ViewHolder {
        /**
         * 开始时间.
         */
        private RelativeLayout startLayout;
        TextView startTimeText;
        private RelativeLayout endLayout;
        TextView endTimeText;
        private RelativeLayout deleteLayout;

        /**
         * Looks up the five child views by id; showTimePicker compares the text view ids to tell
         * start from end.
         */
        public TimeViewHolder(View itemView) {
            super(itemView);
            startLayout = (RelativeLayout) itemView.findViewById(R.id.rl_selectStartTime);
            startTimeText = (TextView) itemView.findViewById(R.id.tv_selectStartTime);
            endLayout = (RelativeLayout) itemView.findViewById(R.id.rl_selectEndTime);
            endTimeText = (TextView) itemView.findViewById(R.id.tv_selectEndTime);
            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.rl_deleteSelectTime);
        }
    }
}
