package app.draw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skillinn.lottodubaiapp.R;

import java.util.ArrayList;

/**
 * Rows must come grouped by date: each row compares its date only with the row before it, and
 * prints the date label only when the date changes.
 */
public class TokenListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<DrawRecord> items; //data source of the list adapter

    public TokenListAdapter(Context context, ArrayList<DrawRecord> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Typed form of getItem; it throws IndexOutOfBoundsException outside 0 to getCount() - 1.
     */
    public DrawRecord getItemAt(int position) {
        return items.get(position);
    }
    @Override
    public int getCount() {
        return items.size(); // returns total of items in the list
    }
    @Override
    public Object getItem(int position) {
        return items.get(position); // returns list item at the specified position
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    // This is the backbone of the class, it handles the creation of single ListView item (row)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate the layout for a single ListView row
        if(convertView == null) {
            // A new row is inflated only when none is recycled. A recycled row keeps its old
            // date-label visibility, so every branch below sets it again.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
        }

        TextView datelabel =
                convertView.findViewById(R.id.drawn_token_date);
        TextView labelTime =
                convertView.findViewById(R.id.drawn_token_time);


        TextView labelTokens =
                convertView.findViewById(R.id.drawn_token_nos);


        String labelDateText;

        String labelTimeText;
        String labelTokensText;

        // the first row always shows its date label
        if( position == 0) {
            labelDateText = items.get(position).date;
            labelTimeText = items.get(position).time;
            labelTokensText = items.get(position).tokens;
            datelabel.setVisibility(View.VISIBLE);
            datelabel.setText(labelDateText);
            labelTime.setText(labelTimeText);
        }
        else {
            DrawRecord srcPrevItem = getItemAt(position - 1);
            String dateStrPrevItem = srcPrevItem.date;

            // current list item to display
            DrawRecord srcCurrItem = items.get(position);

            String dateCurrItem = srcCurrItem.date;

            // if previous group is same then don't display group title
            if (dateStrPrevItem.equals(dateCurrItem)) {
                labelTimeText = items.get(position).time;
                labelTokensText = items.get(position).tokens;
                // GONE rather than INVISIBLE, so rows sharing a date take no header space.
                datelabel.setVisibility(View.GONE);
                labelTime.setText(labelTimeText);
            }
            // else if new group then display the group title
            else {
                labelTimeText = items.get(position).time;
                labelTokensText = items.get(position).tokens;
                datelabel.setVisibility(View.VISIBLE);
                datelabel.setText(dateCurrItem);
                labelTime.setText(labelTimeText);
            }
        }
        // Every branch fills the tokens text, so it is set once here.
        labelTokens.setText(labelTokensText);
        return convertView; // returns the ListView item with specific data to be shown when we
        // scroll down the ListView
    }
}
