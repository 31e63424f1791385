// Stand-in for Groupie (com.xwray.groupie): a RecyclerView adapter whose rows are Items.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked")
public class GroupAdapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Item<VH>> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Each Group is cast to Item, so a Group that is not an Item fails with a ClassCastException;
     * Groupie instead flattens a group's items into rows.
     */
    public void add(@NonNull Group group) {
        items.add((Item<VH>) group);
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        int start = items.size();
        for (Group g : groups) items.add((Item<VH>) g);
        notifyItemRangeInserted(start, groups.size());
    }

    public void remove(@NonNull Group group) {
        int i = items.indexOf(group);
        if (i < 0) return;
        items.remove(i);
        notifyItemRemoved(i);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public Item<VH> getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (Item<VH> item : items)
            if (item.getLayout() == viewType) return item.createViewHolder(view);
        return (VH) new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item<VH> item = items.get(position);
        // Set before bind, so an item that sets its own click listener in bind() overrides it.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null
                : v -> onItemClickListener.onItemClick((Item<ViewHolder>) (Item<?>) item, v));
        item.bind(holder, position);
    }
}
