/*
 * An ArrayAdapter that shows a searchable list of searchList rows and filters it by name. The list
 * passed in is the adapter's displayed list, which publishResults clears and refills. An unchanged
 * copy in allCustomers stays the source that every filter run searches. Filtering matches a
 * case-insensitive substring of the name, keeps at most 51 hits and shows notFoundText when none
 * match. Touching a row hides the soft keyboard.
 */
package hojo.playhojo.forU.movies;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hojo.playhojo.forU.R;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class CustomerAdapter extends ArrayAdapter<searchList> {
    private Activity context;
    private ArrayList<searchList> customers;
    private ArrayList<searchList> allCustomers;
    private ArrayList<searchList> suggestions;
    private TextView notFoundText;

    public CustomerAdapter(Activity context, ArrayList<searchList> customers, TextView notFoundText) {
        super(context, android.R.layout.simple_list_item_1, customers);
        this.context = context;
        this.customers = customers;
        // ArrayAdapter edits the list it was given, so clear() empties customers; this copy keeps
        // every item available for later searches.
        allCustomers = new ArrayList<>(customers);
        // Only an initial value; each non-null filter run replaces it.
        suggestions = new ArrayList<>(customers);
        this.notFoundText = notFoundText;
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reads from the current filtered list, not from allCustomers.
        searchList customer = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_customer_row, parent, false);
        }
        TextView lblName =  convertView.findViewById(R.id.tvCustomer);

       LinearLayout view = convertView.findViewById(R.id.rootLayout);
       view.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
                   hideSoftKeyboard(context);
               // Returning false leaves the touch unconsumed, so row clicks and scrolling still
               // work.
               return false;
           }
       });

        if (lblName != null && customer != null) {
            lblName.setText(customer.getName());
        }

        try {
            // Context.getColor(int) exists only from API 23; older devices throw
            // NoSuchMethodError, which is caught, so the row keeps its default background.
            convertView.setBackgroundColor(getContext().getColor(R.color.holo_light_primary));
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return convertView;
    }
    private void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus; the resulting
            // NullPointerException is caught below.
            if (inputMethodManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    @NonNull
    @Override
    public Filter getFilter() {
        return myFilter;
    }

    private Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Gives the text an AutoCompleteTextView writes into its field when a row is chosen.
            searchList customer = (searchList) resultValue;
            return customer.getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread. A null constraint returns results with null
            // values, which publishResults ignores, leaving the list as it is.
            if (constraint != null) {
                // Each run fills a new list, so a later run cannot change the list that
                // publishResults of an earlier run is still showing.
                suggestions = new ArrayList<>();
                int count = 0;
                for (searchList item : allCustomers) {
                    if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(item);
                        count++;
                    }
                    // The check comes after the add, so the 51st match raises count to 51 and
                    // stops the loop; at most 51 items are kept.
                    if (count > 50)
                        break;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread with the list from performFiltering.
            ArrayList<searchList> filterList = (ArrayList<searchList>) results.values;
            if (filterList != null) {
                try {
                    int count = filterList.size();

                    if (count > 0) {
                        notFoundText.setVisibility(View.GONE);
                    } else {
                        notFoundText.setVisibility(View.VISIBLE);
                    }
                    // The earlier rows go even with zero matches, where only the empty-state
                    // text is shown.
                    clear();
                    if (results.count > 0) {
                        try {
                            for (int i = 0; i < filterList.size(); i++) {
                                add(filterList.get(i));
                                notifyDataSetChanged();
                            }
                        } catch (ConcurrentModificationException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }
    };
}
