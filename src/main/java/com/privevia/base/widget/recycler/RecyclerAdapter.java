/*
 * Backs a RecyclerView with a list held by reference and uses each row's layout id as its view
 * type. onCreateViewHolder inflates that layout, asks the subclass for a holder and stores the
 * holder in the root's tag. onBindViewHolder hands the row's item to the holder through bind. The
 * add, clear and replace methods change the list and send the matching insert or full-refresh
 * notice. Changes made straight through getItems are not announced.
 */
package com.privevia.base.widget.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list. getItemViewType(position, data) returns the row's layout id,
 * which is inflated and handed to onCreateViewHolder(root, viewType). A row tap or long press
 * goes to the listener with the row's holder and data.
 */
public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The list given to the three-argument constructor is used directly, not copied, and is read
     * on every bind and click.
     */
    private final List<Data> mDataList;
    private AdapterListener<Data> mListener;

    public RecyclerAdapter() {
        this(null);
    }

    public RecyclerAdapter(AdapterListener<Data> listener) {
        this(new ArrayList<Data>(), listener);
    }

    public RecyclerAdapter(List<Data> dataList, AdapterListener<Data> listener) {
        this.mDataList = dataList;
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Looks the item up by position so subclasses can choose a layout from the data itself.
        return getItemViewType(position, mDataList.get(position));
    }

    /**
     * @return the layout id of the row
     */
    public abstract int getItemViewType(int position, Data data);

    @NonNull
    @Override
    public ViewHolder<Data> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id here, so every distinct type must be a valid layout.
        // attachToRoot false leaves adding the row to RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        // One adapter is the click listener for every row; the tag set below lets it find the
        // row's holder.
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);
        root.setTag(holder);
        return holder;
    }

    public abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<Data> holder, int position) {
        // bind stores the item in mData before calling onBind, so onBind and later code read the
        // same item.
        holder.bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<Data> getItems() {
        return mDataList;
    }

    public void add(Data data) {
        mDataList.add(data);
        // The notified position is the new last index: 3 rows grow to 4 and position 3 is
        // announced.
        notifyItemInserted(mDataList.size() - 1);
    }

    @SafeVarargs
    public final void add(Data... dataList) {
        if (dataList != null && dataList.length > 0) {
            // The start is taken before adding, so 3 existing rows plus 2 new ones announce the
            // range (3, 2).
            int startPos = mDataList.size();
            Collections.addAll(mDataList, dataList);
            notifyItemRangeInserted(startPos, dataList.length);
        }
    }

    public void add(Collection<Data> dataList) {
        if (dataList != null && dataList.size() > 0) {
            int startPos = mDataList.size();
            mDataList.addAll(dataList);
            notifyItemRangeInserted(startPos, dataList.size());
        }
    }

    public void clear() {
        mDataList.clear();
        // Sends a full refresh because every row goes at once.
        notifyDataSetChanged();
    }

    /**
     * Replaces every row with the given ones (null clears).
     */
    public void replace(Collection<Data> dataList) {
        // Clears first, then refills; a null or empty collection leaves no rows.
        mDataList.clear();
        if (dataList != null && dataList.size() > 0) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setDataList(Collection<Data> dataList) {
        replace(dataList);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        ViewHolder<Data> holder = (ViewHolder<Data>) v.getTag();
        if (mListener != null) {
            // The position is read at click time, not bind time, so it follows moved rows.
            // NO_POSITION, seen while a row is removed or before layout catches up, drops the
            // click.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                mListener.onItemClick(holder, mDataList.get(pos));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onLongClick(View v) {
        ViewHolder<Data> holder = (ViewHolder<Data>) v.getTag();
        if (mListener != null) {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                mListener.onItemLongClick(holder, mDataList.get(pos));
                // Consumes the long press only when the listener received it; returning false
                // leaves the press unconsumed.
                return true;
            }
        }
        return false;
    }

    public void setListener(AdapterListener<Data> listener) {
        this.mListener = listener;
    }

    public interface AdapterListener<Data> {
        void onItemClick(RecyclerAdapter.ViewHolder holder, Data data);

        void onItemLongClick(RecyclerAdapter.ViewHolder holder, Data data);
    }

    /**
     * Holder that binds one row's data in onBind; mView is the row view.
     */
    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {

        /**
         * Holds the last item given to bind and stays set until the holder is bound again.
         */
        public Data mData;
        public View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
        }

        void bind(Data data) {
            this.mData = data;
            onBind(data);
        }

        public abstract void onBind(Data data);
    }

    /**
     * Listener with empty actions, to override only the ones needed.
     */
    public static abstract class AdapterListenerImpl<Data> implements AdapterListener<Data> {
        @Override
        public void onItemClick(RecyclerAdapter.ViewHolder holder, Data data) {
        }

        @Override
        public void onItemLongClick(RecyclerAdapter.ViewHolder holder, Data data) {
        }
    }
}
