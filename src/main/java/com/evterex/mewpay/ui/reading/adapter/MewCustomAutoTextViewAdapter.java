/*
 * Feeds an auto-complete text view with meter entries, showing and matching each one by its meter
 * number. The full list is copied at construction so every search runs over all entries, while
 * publishResults refills the shown list with the matches. getView draws rows from that shown list,
 * and convertResultToString sets the text placed in the field when a row is picked.
 */
package com.evterex.mewpay.ui.reading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.evterex.mewpay.R;
import com.evterex.mewpay.ui.reading.CustomModelClassForAdap;

import java.util.ArrayList;

public class MewCustomAutoTextViewAdapter extends ArrayAdapter<CustomModelClassForAdap> {
    private final String MY_DEBUG_TAG = "CustomerAdapter";

    private ArrayList<CustomModelClassForAdap> items;
    private ArrayList<CustomModelClassForAdap> itemsAll;
    private int viewResourceId;

    public MewCustomAutoTextViewAdapter(Context context, int viewResourceId, ArrayList<CustomModelClassForAdap> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // The superclass keeps this same list object, so clear() and add() in publishResults
        // change items too; this shallow copy keeps the unfiltered entries for later searches.
        this.itemsAll = (ArrayList<CustomModelClassForAdap>) items.clone();
        this.viewResourceId = viewResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; reused views skip this step.
            view = vi.inflate(viewResourceId, null);
        }
        // Reads from items, the list the last filter run filled, so position counts within the
        // current matches.
        CustomModelClassForAdap customer = items.get(position);
        if (customer != null) {
            TextView customerNameLabel = (TextView) view.findViewById(R.id.spinner_tv);
            if (customerNameLabel != null) {
                customerNameLabel.setText(customer.getMeter().getMeterNo());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    // Matches meters whose number starts with the typed text, ignoring case.
    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // When a suggestion is chosen, its meter number becomes the field's text.
            return ((CustomModelClassForAdap) (resultValue)).getMeter().getMeterNo();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<CustomModelClassForAdap> suggestions = new ArrayList<CustomModelClassForAdap>();
                for (CustomModelClassForAdap customer : itemsAll) {
                    // Both sides are lowercased, so typing "ab" matches meter "AB12" but not
                    // "XAB1".
                    if (customer.getMeter().getMeterNo().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // Hands out the list built for this run only.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<CustomModelClassForAdap> filterList = (ArrayList<CustomModelClassForAdap>) results.values;
            // With zero matches nothing changes, so the previously shown entries stay; otherwise
            // the shown list is replaced with this run's matches in itemsAll order.
            if (results != null && results.count > 0) {
                clear();
                for (CustomModelClassForAdap c : filterList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };
}
