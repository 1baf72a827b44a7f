/*
 * Adapts an ArrayList to RecyclerView rows, each backed by a view binding. Subclasses name the
 * binding class per view type and fill it in onBindView, while this class inflates the binding by
 * reflection and wires the row clicks. A click goes through an AdapterClickListener built on the
 * adapter, the item and its position, and handleClick forwards to the item listener when one is
 * set. A long click goes straight to the long-click listener. context comes from the RecyclerView
 * on attach and from the parent when each holder is created.
 */
package com.ralverel.musicsearch.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralverel.musicsearch.adapter.AdapterClickListener;

import java.util.ArrayList;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BindingHolder> {

    public Context context;
    public ArrayList<T> data;
    private OnItemClickListener onItemClickListener;
    private OnLongItemClickListener onLongItemClickListener;

    public BaseAdapter(ArrayList<T> data) {
        // A null list becomes an empty one, so getItemCount and data.get never meet null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T data, int position, int viewType, ArrayList<T> list);

    public abstract int getItemViewType(int position, T data);

    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public BindingHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        try {
            // The class from onCreateView must have the static inflate(LayoutInflater, ViewGroup,
            // boolean) that generated bindings have. attachToParent is false because RecyclerView
            // adds the row itself, and any reflection failure is rethrown as a RuntimeException.
            ViewBinding binding = (ViewBinding) onCreateView(parent, viewType)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false);
            return new BindingHolder(binding);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        T item = data.get(position);
        // The item and position are captured at bind time, so a row reports its old position after
        // an insert or removal until it is rebound.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, item, position, 2));
        // Returns false when no listener is set, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> {
            if (onLongItemClickListener == null) {
                return false;
            }
            onLongItemClickListener.onLongItemClick(v, position, item);
            return true;
        });
        onBindView(holder.binding, item, position, holder.getItemViewType(), data);
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the item along with its position, so subclasses can choose the view type from the
        // data.
        return getItemViewType(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static void handleClick(BaseAdapter adapter, Object data, int position, View view) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(view, position, data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    public void addData(T item) {
        data.add(item);
        // After the add, the new item sits at size - 1; for example, index 3 once the list grows
        // to four.
        notifyItemInserted(data.size() - 1);
    }

    public void removeData(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rebinds the shifted rows so their captured positions are refreshed. Removing position 2
        // from five items leaves four and rebinds positions 2 and 3.
        notifyItemRangeChanged(position, data.size() - position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(ArrayList<T> list) {
        // The list itself is kept: callers share one instance with the player and MainActivity.
        data = list;
        notifyDataSetChanged();
    }
}
