/*
 * Presents header views, then the items of a wrapped adapter, then footer views as one
 * RecyclerView list. dataObserver forwards the wrapped adapter's change events, shifted past the
 * headers. getItemViewType gives header and footer rows synthetic types near Integer.MIN_VALUE and
 * records them. onCreateViewHolder turns those types back into list indexes to fetch the stored
 * View. Wrapped rows are created and bound by the wrapped adapter with header-adjusted positions,
 * while header and footer rows are only given layout params.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    private ClickListener clickListener;
    private LongClickListener longClickListener;

    /**
     * View types handed out for header and footer rows; onCreateViewHolder checks membership here
     * to tell them apart from wrapped-adapter types.
     */
    private ArrayList<Integer> headerTypes = new ArrayList();
    private ArrayList<Integer> footerTypes = new ArrayList();

    /**
     * Header and footer views in display order; a row's index in these lists is recovered from its
     * view type.
     */
    private ArrayList<View> headerViews = new ArrayList();
    private ArrayList<View> footerViews = new ArrayList();

    private RecyclerView.LayoutManager layoutManager;
    private int headerType;

    /**
     * Shifts each event by the header count; with 2 headers, an insert of 3 items at 0 becomes
     * notifyItemRangeInserted(2, 3).
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();
            HeaderFooterAdapter.this.notifyDataSetChanged();
        }

        @Override
        public final void onItemRangeChanged(final int positionStart, final int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            HeaderFooterAdapter.this.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public final void onItemRangeInserted(final int positionStart, final int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            HeaderFooterAdapter.this.notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public final void onItemRangeRemoved(final int fromPosition, final int toPosition) {
            super.onItemRangeRemoved(fromPosition, toPosition);
            HeaderFooterAdapter.this.notifyItemRangeRemoved(fromPosition + getHeadersCount(), toPosition);
        }

        @Override
        public final void onItemRangeMoved(final int positionStart, final int itemCount, final int payload) {
            super.onItemRangeMoved(positionStart, itemCount, payload);
            HeaderFooterAdapter.this
                    .notifyItemMoved(positionStart + getHeadersCount(), itemCount + getHeadersCount());
        }
    };

    /**
     * A null adapter is ignored. Otherwise the old adapter's rows are announced as removed and its
     * observer detached, then the new one is observed and its rows announced as inserted after the
     * headers.
     */
    public final void setWrappedAdapter(final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (adapter != null) {
            if (!(adapter instanceof RecyclerView.Adapter)) {
                throw new RuntimeException("A RecyclerView.Adapter is Need");
            }
            if (wrappedAdapter != null) {
                notifyItemRangeRemoved(getHeadersCount(), wrappedAdapter.getItemCount());
                wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            wrappedAdapter = adapter;
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
            notifyItemRangeInserted(getHeadersCount(), wrappedAdapter.getItemCount());
        }
    }

    /**
     * Returns false without notifying when the view is not a footer; otherwise removes it and
     * refreshes the whole list.
     */
    public final boolean removeFooterView(final View v) {
        if (footerViews.contains(v)) {
            footerViews.remove(v);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        // Rows are counted as headers, then wrapped items (none when no adapter is set), then
        // footers.
        if (wrappedAdapter != null) {
            return getHeadersCount() + getFootersCount() + wrappedAdapter.getItemCount();
        }
        return getHeadersCount() + getFootersCount();
    }

    /**
     * Only positions inside the wrapped range return the wrapped adapter's id; header and footer
     * rows get NO_ID.
     */
    @Override
    public final long getItemId(final int position) {
        final int headerCount = getHeadersCount();
        if (footerViews != null) {
            if (position >= headerCount) {
                final int adjPosition = position - headerCount;
                if (adjPosition < wrappedAdapter.getItemCount()) {
                    return wrappedAdapter.getItemId(adjPosition);
                }
            }
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public final int getItemViewType(final int position) {
        final int headersCount = getHeadersCount();
        if (position < getItemCount()) {
            final int adapterCount = wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
            if (position < headersCount) {
                // The header at position p gets type Integer.MIN_VALUE + p, so onCreateViewHolder
                // recovers index p by subtracting MIN_VALUE.
                headerType = Integer.MIN_VALUE + position;
                headerTypes.add(headerType);
                return headerType;
            } else if (position >= headersCount && position < headersCount + adapterCount) {
                final int type = wrappedAdapter.getItemViewType(position - headersCount);
                // Wrapped types at or below MIN_VALUE + headersCount are rejected because that
                // range is reserved for header types.
                if (type > Integer.MIN_VALUE + headersCount) {
                    return type;
                } else {
                    throw new IllegalArgumentException(
                            "your adapter's return value of getItemViewType() must > (Integer.MinValue + your headersCount)");
                }
            } else {
                // With 1 header and 5 wrapped items, the first footer at position 6 gets 6 -
                // MAX_VALUE - 5, which is MIN_VALUE + 2. onCreateViewHolder then computes
                // (MIN_VALUE + 2) - 1 + MAX_VALUE, which wraps to footer index 0.
                final int footerType = position - Integer.MAX_VALUE - adapterCount;
                footerTypes.add(footerType);
                return footerType;
            }
        }
        // Positions past the end get -2.
        return -2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Returns null when no adapter is set and the type is neither a recorded header type nor a
        // recorded footer type.
        if (wrappedAdapter != null || headerTypes.contains(viewType) || footerTypes.contains(viewType)) {
            if (headerTypes.contains(viewType)) {
                return new HeaderFooterViewHolder(headerViews.get(viewType - Integer.MIN_VALUE));
            } else if (footerTypes.contains(viewType)) {
                return new HeaderFooterViewHolder(
                        footerViews.get(viewType - getHeadersCount() + Integer.MAX_VALUE));
            } else {
                return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
            }
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (wrappedAdapter != null) {
            // Only wrapped rows are bound, at their position minus the header count; header and
            // footer views arrive ready-made.
            if (position >= getHeadersCount() && position < getHeadersCount() + wrappedAdapter.getItemCount()) {
                final int adjPosition = position - getHeadersCount();
                wrappedAdapter.onBindViewHolder(holder, adjPosition);
                if (clickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(final View view) {
                            final int adjPosition = position - getHeadersCount();
                        }
                    });
                }
                if (longClickListener != null) {
                    // The long-click listener's result is returned to Android, which treats true
                    // as consuming the event.
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public final boolean onLongClick(final View v) {
                            final int adjPosition = position - getHeadersCount();
                            return longClickListener.onItemLongClick();
                        }
                    });
                }
            } else {
                // Under StaggeredGridLayoutManager, header and footer rows get new MATCH_PARENT
                // params, after setFullSpan(true) is called on them. This replaces whatever params the view
                // already had.
                if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                    final StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT);
                    params.setFullSpan(true);
                    holder.itemView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Plain holder around a header or footer view, with no binding logic of its own.
     */
    public final class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public final Integer getHeadersCount() {
        if (headerViews != null) {
            return headerViews.size();
        } else {
            return 0;
        }
    }

    public final Integer getFootersCount() {
        if (footerViews != null) {
            return footerViews.size();
        } else {
            return 0;
        }
    }

    /**
     * Null is ignored. Adding a view that is already present moves it to the end of the footers,
     * and every call refreshes the whole list.
     */
    public final void addFooterView(final View view) {
        if (view == null) {
            return;
        }
        if (footerViews.contains(view)) {
            removeFooterView(view);
        }
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public interface ClickListener {
    }

    public interface LongClickListener {
        public boolean onItemLongClick();
    }

}
