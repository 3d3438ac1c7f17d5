/*
 * Shows units in a RecyclerView list, each row with its name and a dollar-formatted price, and
 * filters the rows by a case-insensitive name match. The full list is kept in units and the shown
 * rows in filteredUnits. set makes both fields the same list, and the Filter later replaces
 * filteredUnits when it publishes results. A tap on a row passes that row's Unit to the
 * ActionCallback, while a long press records the row's position for getPosition.
 */
package com.example.adgsystems.pricereader.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.models.Unit;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder> implements Filterable {

    /**
     * Full, unfiltered list that the Filter searches; replaced by set.
     */
    private ArrayList<Unit> units = new ArrayList<>();
    /**
     * Rows currently displayed; every index the adapter uses (get, onBindViewHolder, clicks)
     * points into this list, not into units.
     */
    private ArrayList<Unit> filteredUnits = new ArrayList<>();
    private final ActionCallback callback;
    /**
     * Adapter position of the last long-pressed row; it stays 0 until a long press happens.
     */
    private int position;

    public UnitAdapter(ActionCallback callback){
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_unit, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The position is read when the click happens, not when the holder is created, because a
        // holder is reused for different rows.
        view.setOnClickListener(v -> callback.onEdit(filteredUnits.get(viewHolder.getAdapterPosition())));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Unit unit = filteredUnits.get(position);
        String price = formatPrice(unit.getPrice());

        holder.unitName.setText(unit.getUnit_name());
        holder.unitPrice.setText(price);
        // Returning false leaves the long press unconsumed, so the view's own long-click handling,
        // such as a context menu, still runs after the position is stored.
        holder.itemView.setOnLongClickListener(v -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return this.filteredUnits.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView unitName;
        TextView unitPrice;

        ViewHolder(View itemView) {
            super(itemView);
            unitName = itemView.findViewById(R.id.unitName);
            unitPrice = itemView.findViewById(R.id.unitPrice);
        }
    }

    /*Precio con el formato de la pantalla de precio.*/
    public static String formatPrice(double price) {
        // Uses the default locale's separators; for example 1234.5 gives "$1,234.50" and 0.5 gives
        // "$.50", since the integer part is optional in this pattern.
        return "$" + new DecimalFormat("#,###.00").format(price);
    }

    public Unit get(int position){return filteredUnits.get(position);}

    /**
     * Notifies removal of the range that was shown before clearing. After set, filteredUnits and
     * units are the same list, so this also empties units.
     */
    public void clear() {
        int size = this.filteredUnits.size();
        this.filteredUnits.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void set(ArrayList<Unit> units) {
        this.units = units;
        // Both fields hold the same list object until a filter publishes a different one.
        this.filteredUnits = units;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface ActionCallback {
        void onEdit(Unit unit);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                // Runs off the main thread: filteredUnits, which the list reads, changes only in publishResults.
                ArrayList<Unit> result;
                // An empty query returns units itself, so every unit is shown again.
                if (charString.isEmpty()) {
                    result = units;
                } else {
                    ArrayList<Unit> filteredList = new ArrayList<>();
                    for (Unit unit : units) {
                        // Both sides are lowercased, so "KG" matches a unit named "kg", and the
                        // query can match anywhere in the name.
                        if (unit.getUnit_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(unit);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredUnits = (ArrayList<Unit>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
