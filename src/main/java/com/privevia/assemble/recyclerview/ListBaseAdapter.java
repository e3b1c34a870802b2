/*
 * Base RecyclerView adapter that holds its rows in one ArrayList and leaves the row layout and
 * binding to subclasses. onCreateViewHolder inflates getLayoutId() into a SuperViewHolder, and
 * both onBindViewHolder overloads end in an onBindItemHolder method. The data methods change the
 * list in place and send the matching change notice. Several of them are alternate names for
 * setDataList, addAll and the getters.
 */
package com.privevia.assemble.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the row layout (getLayoutId) and bind a row
 * (onBindItemHolder). dataList, mDataList and items are the same list.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    public Context mContext;
    /**
     * context and mContext always receive the same value from the constructor.
     */
    public Context context;
    protected LayoutInflater mInflater;

    public List<T> dataList = new ArrayList<>();
    /**
     * Both aliases point to the same object. The methods here change it in place and never replace
     * it, so the aliases stay in step.
     */
    public List<T> mDataList = dataList;
    public List<T> items = dataList;

    /**
     * The no-argument constructor leaves both contexts and the inflater null. The inflater is then
     * made from the parent's context on the first onCreateViewHolder.
     */
    public ListBaseAdapter() {
    }

    public ListBaseAdapter(Context context) {
        this.mContext = context;
        this.context = context;
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    /**
     * The payload bind does nothing by default. Subclasses override it to apply partial updates.
     */
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind, so only non-empty payloads reach the payload
        // overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public int getDataCount() {
        return dataList.size();
    }

    public int getDataSize() {
        return getDataCount();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * Replaces the rows with a copy of the given list (null clears).
     */
    public void setDataList(Collection<T> list) {
        // The list is cleared and refilled instead of replaced, so the alias fields still see the
        // new rows. A null argument just empties it.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the given rows.
     */
    public void addAll(Collection<T> list) {
        if (list == null) {
            return;
        }
        int lastIndex = dataList.size();
        // addAll returns false for an empty collection, so no notice is sent then. For example, 10
        // rows plus 5 new ones report an insert of 5 starting at position 10.
        if (dataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void setItems(Collection<T> list) {
        setDataList(list);
    }

    public void replaceItems(Collection<T> list) {
        setDataList(list);
    }

    public void setData(Collection<T> list) {
        setDataList(list);
    }

    public void addData(Collection<T> list) {
        addAll(list);
    }

    /**
     * position must be a valid index. For example, removing position 2 of 5 rows leaves 4, and
     * rows 2 and 3 are rebound because their positions shifted. Removing the last row skips that
     * rebind.
     */
    public void remove(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
        if (position != dataList.size()) {
            notifyItemRangeChanged(position, dataList.size() - position);
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
